/*
 * Turns a list of card transactions into two flat lists of display rows. createSummaryItems gives
 * amount, fee and money-source rows, and createDetailItems gives cardholder, issuing bank, card
 * number, time and request id rows. Both methods take their data from the transactions list held
 * by the TransactionItemBuilder parent, so they can be called in any order and more than once.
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

public class CardDetails extends TransactionItemBuilder {

    public CardDetails(List<TransactionResponse> transactionResponses, Context context) {
        super(transactionResponses);
    }

    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> options = new ArrayList<>();
        // Rows are appended one transaction after another, so two transactions give six rows in
        // the order amount, fee, source, amount, fee, source. An empty list gives an empty result.
        for (int i = 0; i < transactions.size(); i++) {
            // The source bank comes from the money-source bank code. Its name and icon fall back
            // to an empty string when Toolbox.isEmpty reports them empty, so the source row never
            // holds a value that check rejected.
            Bank bankSource = Bank.fromCode(transactions.get(i).getMoneySourceBankCode());
            String bankName = Toolbox.isEmpty(bankSource.getName()) ? "" : bankSource.getName();
            String bankIcon = Toolbox.isEmpty(bankSource.getIconName()) ? "" : bankSource.getIconName();

            // The amount and fee strings go through Toolbox.formatMoneyWithD and get a trailing
            // currency sign. The third OptionItem argument, the icon, is empty for these rows.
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
            // The destination bank is looked up from the beneficiary bank code and fills the
            // issuing-bank row. Unlike the summary, only its name is used.
            Bank bankDest = Bank.fromCode(transactions.get(i).getBenBankCode());
            String bankDestName = Toolbox.isEmpty(bankDest.getName()) ? "" : bankDest.getName();

            // Cardholder name and card number are passed as returned, without the empty-string
            // fallback used for the bank name.
            options.add(new SelectItem("Tên chủ thẻ", transactions.get(i).getCustomerName()));                   // Tên chủ thẻ
            options.add(new SelectItem("Ngân hàng phát hành thẻ", bankDestName));   // Ngân hàng phát hành
            options.add(new SelectItem("Số thẻ", transactions.get(i).getBenAccountNumber()));                 // Số thẻ
            // The transaction time is reformatted from the year-first pattern with seconds to
            // hour:minute followed by day/month/year.
            options.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")));  // Thời gian giao dịch
            options.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));  // Mã giao dịch
        }

        return options;
    }
}
