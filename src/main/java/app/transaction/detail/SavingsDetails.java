/*
 * Builds display rows for a savings-book settlement. The summary holds only the transaction
 * amount. The details give nine rows per transaction: open and settlement dates, bank, book name
 * and number, principal, interest, time and id. Both builders walk the inherited transactions list
 * in order and return a new list. Bank lookup here uses getBankCode, not the code used by the
 * other builders.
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

/**
 * Chi tiết sổ tiết kiệm
 */
public class SavingsDetails extends TransactionItemBuilder {

    public SavingsDetails(List<TransactionResponse> list, Context context) {
        super(list);
    }

    /**
     * One row per transaction. An empty amount is replaced by "0" before formatting, so it shows
     * as zero instead of being formatted from empty text.
     */
    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> list = new ArrayList<OptionItem> ();

        for (int i = 0; i < transactions.size(); i++) {
            String transactionAmount = "0";
            if (Toolbox.isEmpty(transactions.get(i).getTransactionAmount())) {
                transactionAmount = "0";
            } else {
                transactionAmount = transactions.get(i).getTransactionAmount();
            }

            list.add(new OptionItem("Số tiền giao dịch", Toolbox.formatMoneyWithD(transactionAmount)+ " đ", ""));
        }

        return list;
    }

    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> list = new ArrayList<SelectItem>();

        for (int i = 0; i < transactions.size(); i++) {
            String settlement = "0";
            String settlementProfits = "0";

            // MBB is looked up under the code MB
            String bankCode = transactions.get(i).getBankCode();
            if ("MBB".equals(bankCode)) {
                bankCode = "MB";
            }

            // Lookup happens after the code rewrite above, so the bank is resolved from the
            // adjusted code.
            Bank bankAt = Bank.fromCode(bankCode);
            String bankName = "";
            // A bank named exactly "Bankplus" is shown as blank, and so is one whose name
            // Toolbox.isEmpty reports empty. Any other name is shown unchanged.
            if ("Bankplus".equals(bankAt.getName())) {
                bankName = "";
            }else if (!Toolbox.isEmpty(bankAt.getName())) {
                bankName = bankAt.getName();
            }

            // Principal and interest each fall back to "0" when empty, so both money rows show a
            // zero amount instead of blank. These rows end in " VND" instead of the " đ" used in
            // summaries.
            if (Toolbox.isEmpty(transactions.get(i).getSettlementAmount())) {
                settlement = "0";
            } else {
                settlement = transactions.get(i).getSettlementAmount();
            }

            if (!Toolbox.isEmpty(transactions.get(i).getSettlementAmountProfits())) {
                settlementProfits = transactions.get(i).getSettlementAmountProfits();
            } else {
                settlementProfits = "0";
            }

            // Open and settlement dates keep only day/month/year. The transaction-time row further
            // down keeps hour and minute as well.
            list.add(new SelectItem("Ngày mở sổ", Toolbox.formatDate(transactions.get(i).getSavingOpenDate(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy")));
            list.add(new SelectItem("Ngày tất toán", Toolbox.formatDate(transactions.get(i).getSettlementRequestDate(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy")));
            list.add(new SelectItem("Ngân hàng mở sổ", bankName));
            list.add(new SelectItem("Tên sổ tiết kiệm", transactions.get(i).getSavingName()));
            list.add(new SelectItem("Số tài khoản tiết kiệm", transactions.get(i).getSavingNumber()));
            list.add(new SelectItem("Số tiền gốc",  Toolbox.formatMoneyWithD(settlement) + " VND"));
            list.add(new SelectItem("Số tiền lãi", Toolbox.formatMoneyWithD(settlementProfits)+ " VND"));
            list.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")));
            list.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));
        }

        return list;
    }
}
