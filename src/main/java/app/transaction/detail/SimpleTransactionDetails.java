/*
 * Builds display rows for a plain transaction: amount, fee and money source for the summary, and
 * only time and transaction id for the details. Each builder iterates the inherited transactions
 * list in order and returns a fresh list.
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

public class SimpleTransactionDetails extends TransactionItemBuilder {

    public SimpleTransactionDetails(List<TransactionResponse> list, Context context) {
        super(list);
    }

    /**
     * Adds amount, fee and source rows per transaction. The bank name and icon come from
     * getViettelBankCode and stay blank when Toolbox.isEmpty reports them empty.
     */
    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> list = new ArrayList<OptionItem> ();

        for (int i = 0; i < transactions.size(); i++) {
            Bank bankAt = Bank.fromCode(transactions.get(i).getViettelBankCode());
            String bankName = "";
            if (!Toolbox.isEmpty(bankAt.getName())) {
                bankName = bankAt.getName();
            }
            String bankIcon = "";
            if (!Toolbox.isEmpty(bankAt.getIconName())) {
                bankIcon = bankAt.getIconName();
            }

            list.add(new OptionItem("Số tiền giao dịch", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionAmount())+ " đ", ""));
            list.add(new OptionItem("Phí giao dịch", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionFee())+ " đ", ""));
            list.add(new OptionItem("Nguồn tiền", bankName, bankIcon));
        }

        return list;
    }

    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> list = new ArrayList<SelectItem>();
        for (int i = 0; i < transactions.size(); i++) {
            // This output pattern separates day, month and year with dashes, unlike the slashes in
            // the other builders here. Only two rows are added per transaction, so three
            // transactions give six rows.
            list.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd-MM-yyyy")));
            list.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));
        }

        return list;
    }
}
