package event;

import java.util.List;

import app.peltarix.model.TransactionResponse;

/** The history list and the position of the transaction the user opened. */
public class TransactionSelectedEvent {
    public List<TransactionResponse> transactions;
    public int selectedIndex;

    public TransactionSelectedEvent(List<TransactionResponse> transactions, int selectedIndex) {
        this.transactions = transactions;
        this.selectedIndex = selectedIndex;
    }
}
