/*
 * Builds display rows for a student payment: a summary of amount, fee and money source, and
 * details with the student code, time and transaction id. Both builders walk the inherited
 * transactions list in order and return a new list.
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

public class StudentDetails extends TransactionItemBuilder {

    public StudentDetails(List<TransactionResponse> list, Context context) {
        super(list);
    }

    /**
     * Three rows per transaction in the order amount, fee, source. The source bank comes from
     * getViettelBankCode, with empty-text fallbacks for name and icon.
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

            // The student code is taken from getBillCode. Time and request id follow, so each
            // transaction adds three detail rows.
            list.add(new SelectItem("Mã sinh viên ",  transactions.get(i).getBillCode()));
            list.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")));
            list.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));
        }

        return list;
    }
}
