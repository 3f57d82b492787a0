package events;

/**
 * A named action on the event bus ("FINISH", "RELOAD", "PAYMENT_NAPAS", "PAYMENT_NAPAS_SAVE_TOKEN")
 * with an optional value (the Napas order id).
 */
public class ActionEvent {
    public String action;
    public String value = "";

    public ActionEvent(String action) {
        this.action = action;
    }

    public ActionEvent(String action, String value) {
        this.action = action;
        this.value = value;
    }
}
