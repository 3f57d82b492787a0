/*
 * Turns transaction responses into display rows for a detail screen, choosing the detail rows by
 * whether a beneficiary card number is present. createSummaryItems and createDetailItems each walk
 * the inherited transactions list in order and build a new list. Calling either one again rebuilds
 * its rows instead of adding to an earlier result.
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

public class CardOrDateDetails extends TransactionItemBuilder {

    public CardOrDateDetails(List<TransactionResponse> list, Context context) {
        super(list);
    }

    /**
     * Adds three rows per transaction in a fixed order: amount, fee, money source. Two
     * transactions give six rows, and an empty list gives an empty result.
     */
    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> list = new ArrayList<OptionItem> ();

        for (int i = 0; i < transactions.size(); i++) {
            // The source bank is found from getViettelBankCode. The name and icon start as empty
            // strings and take the bank's values only when Toolbox.isEmpty reports them present.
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
            // With a card number the time comes in ISO format
            if(!Toolbox.isEmpty(transactions.get(i).getBenAccountNumber())){
                list.add(new SelectItem("Mã thẻ", transactions.get(i).getBenAccountNumber()));
                // In SimpleDateFormat-style syntax the quoted 'Z' is a literal letter, so it must
                // appear in the text but is not read as a time zone. The output keeps only hour,
                // minute and date.
                list.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "HH:mm dd/MM/yyyy")));
                list.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));
            }else{
                list.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")));
                list.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));
            }

        }

        return list;
    }
}
