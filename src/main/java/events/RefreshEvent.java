package events;

/**
 * Posted on the event bus after the wallet data changed (login, register, a source added or paid
 * with); reset asks the listeners to reload the account info. The register flow adds the phone
 * number and user name it logged in with.
 */
public class RefreshEvent {
    public boolean reset;
    public String phoneNumber;
    public String username;

    public RefreshEvent() {
    }

    public RefreshEvent(boolean reset) {
        this.reset = reset;
    }

    public RefreshEvent(boolean reset, String phoneNumber, String username) {
        this.reset = reset;
        this.phoneNumber = phoneNumber;
        this.username = username;
    }
}
