package app.event;

/** Data posted on the event bus; a non-null data asks the payment screen to refresh the balances. */
public class DataEvent {
    public Object data;
}
