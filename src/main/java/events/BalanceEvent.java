package events;

/** The wallet balance as shown text ("" when it could not be read). */
public class BalanceEvent {
    public String balance;

    public BalanceEvent(String balance) {
        this.balance = balance;
    }
}
