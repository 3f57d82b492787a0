/*
 * Builds display rows for a fee payment. createSummaryItems gives amount, fee and money-source
 * rows for each transaction, and createDetailItems gives only time and request id rows. Both work
 * from the transactions list held by the TransactionItemBuilder parent.
 */
package app.transaction.detail;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.Bank;
import app.peltarix.model.OptionItem;
import app.peltarix.model.SelectItem;
import app.peltarix.model.TransactionResponse;

import vn.dalriza.sdk.utils.Toolbox;

public class FeeDetails extends TransactionItemBuilder {

    public FeeDetails(List<TransactionResponse> transactionResponses, Context context) {
        super(transactionResponses);
    }

    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> options = new ArrayList<>();
        // Three summary rows are produced per transaction and appended in transaction order. An
        // empty list yields no rows.
        for (int i = 0; i < transactions.size(); i++) {
            // The money-source name and icon become empty strings when Toolbox.isEmpty reports
            // them empty.
            Bank bankSource = Bank.fromCode(transactions.get(i).getMoneySourceBankCode());
            String bankName = Toolbox.isEmpty(bankSource.getName()) ? "" : bankSource.getName();
            String bankIcon = Toolbox.isEmpty(bankSource.getIconName()) ? "" : bankSource.getIconName();

            options.add(new OptionItem("Số tiền giao dịch", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionAmount()) + " đ", ""));  // Số tiền giao dịch
            options.add(new OptionItem("Phí giao dịch", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionFee()) + " đ", ""));  // Phí giao dịch
            options.add(new OptionItem("Nguồn tiền", bankName, bankIcon));
        }

        return options;
    }

    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> options = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // No payee or bill field is shown here. The time is reformatted to hour:minute then
            // day/month/year, and the request id is turned into text with String.valueOf.
            options.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")));  // Thời gian giao dịch
            options.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));  // Mã giao dịch
        }

        return options;
    }
}
