/*
 * Base for the row builders: it stores the transactions list reference it is given, and subclasses
 * produce summary and detail rows from it on request.
 */
package app.transaction.detail;

import app.peltarix.model.OptionItem;
import app.peltarix.model.SelectItem;
import app.peltarix.model.TransactionResponse;

import java.util.List;

public abstract class TransactionItemBuilder {
    protected List<TransactionResponse> transactions;

    public TransactionItemBuilder(List<TransactionResponse> transactions) {
        this.transactions = transactions;
    }
    public abstract List<OptionItem> createSummaryItems();
    public abstract List<SelectItem> createDetailItems();
}
