/*
 * Builds display rows for a transfer to a beneficiary. createSummaryItems lists amount, fee and
 * money source for each transaction, and createDetailItems lists beneficiary name, time and
 * request id. Both take their data from the transactions list held by the TransactionItemBuilder
 * parent and can be called in any order.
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

public class TransferDetails2 extends TransactionItemBuilder {

    public TransferDetails2(List<TransactionResponse> transactionResponses, Context context) {
        super(transactionResponses);
    }

    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> options = new ArrayList<>();
        // Three summary rows are appended per transaction in list order. An empty list returns an
        // empty list.
        for (int i = 0; i < transactions.size(); i++) {
            // The money-source bank comes from its code. The name and icon fall back to an empty
            // string when Toolbox.isEmpty reports them empty.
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
            // The beneficiary name is shown as returned, with no empty check. The time row goes
            // from the year-first pattern with seconds to hour:minute day/month/year.
            options.add(new SelectItem("Tên người thụ hưởng", transactions.get(i).getCustomerName()));  // Tên người thụ hưởng
            options.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")));  // Thời gian giao dịch
            options.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));  // Mã giao dịch
        }

        return options;
    }
}
