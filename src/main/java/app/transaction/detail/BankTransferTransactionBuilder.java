/*
 * Builds the summary and detail rows for a transfer to a bank account. The summary describes the
 * paying side: amount, fee and the source bank. The detail list describes the receiving side:
 * beneficiary name, account number and beneficiary bank, then content, time and transaction code.
 * Each method loops over the inherited transactions list and appends one block per transaction, so
 * rows stay grouped by transaction in list order. Each method looks up a bank from a different
 * code field, so the two lists can name two different banks.
 */
package app.transaction.detail;

import android.content.Context;

import app.peltarix.model.Bank;
import app.peltarix.model.OptionItem;
import app.peltarix.model.SelectItem;
import app.peltarix.model.TransactionResponse;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.utils.Toolbox;

public class BankTransferTransactionBuilder extends TransactionItemBuilder {
    public BankTransferTransactionBuilder(List<TransactionResponse> transactions, Context mContext) {
        super(transactions);
    }
    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> itemDetails = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // The source bank for the summary comes from the transaction's own bank code, not from
            // the beneficiary code used in createDetailItems.
            Bank virtualBank = Bank.fromCode(transactions.get(i).getViettelBankCode());
            // Empty or missing names and icons become "", so the row text is never null.
            String bankName = Toolbox.isEmpty(virtualBank.getName())?"":virtualBank.getName();
            String iconName = Toolbox.isEmpty(virtualBank.getIconName())?"":virtualBank.getIconName();

            // Three rows are added per transaction, always in the order amount, fee, source.
            OptionItem itemAmountTrans = new OptionItem(
                    "Số tiền giao dịch",
                    Toolbox.formatMoneyWithD(transactions.get(i).getTransactionAmount()) + " đ",
                    ""
            );
            itemDetails.add(itemAmountTrans);
            // Like the amount, the fee is passed through Toolbox.formatMoneyWithD and is
            // followed by " đ".
            OptionItem item = new OptionItem(
                    "Phí giao dịch",
                    Toolbox.formatMoneyWithD(transactions.get(i).getTransactionFee()) + " đ"
                    ,
                    ""
            );
            itemDetails.add(item);
            // Only this row carries an icon name; the amount and fee rows pass "".
            OptionItem bankItem = new OptionItem(
                    "Nguồn tiền",
                    bankName,
                    iconName
            );
            itemDetails.add(bankItem);

        }
        return itemDetails;
    }
    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> itemDetails = new ArrayList<>();
        // Each transaction adds six detail rows: name, account number, bank, content, time, code.
        // For example, three transactions yield eighteen rows.
        for (int i = 0; i < transactions.size(); i++) {
            // The beneficiary bank is resolved from getBenBankCode. Its name falls back to "" in
            // the same way as in the summary.
            Bank virtualBank = Bank.fromCode(transactions.get(i).getBenBankCode());
            String bankName = Toolbox.isEmpty(virtualBank.getName())?"":virtualBank.getName();
            SelectItem itemContractAbel = new SelectItem(
                    "Tên người thụ hưởng",
                    transactions.get(i).getCustomerName()
            );
            itemDetails.add(itemContractAbel);
            // The account number is taken from getBenAccountNumber and shown without formatting.
            SelectItem itemAccountNumber = new SelectItem(
                    "Số tài khoản",
                    transactions.get(i).getBenAccountNumber()
            );
            itemDetails.add(itemAccountNumber);
            SelectItem transBankAccount = new SelectItem("Ngân hàng thụ hưởng", bankName
            );
            itemDetails.add(transBankAccount);
            SelectItem itemTransactionContent = new SelectItem(
                    "Nội dung giao dịch",
                    transactions.get(i).getTransactionContent()
            );
            itemDetails.add(itemTransactionContent);

            // The time text is parsed as yyyy-MM-dd HH:mm:ss and shown as HH:mm dd/MM/yyyy.
            SelectItem itemTime = new SelectItem(
                    "Thời gian giao dịch",
                    Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")
            );
            itemDetails.add(itemTime);
            SelectItem itemRequestId = new SelectItem(
                    "Mã giao dịch",
                    String.valueOf(transactions.get(i).getRequestId())
            );
            itemDetails.add(itemRequestId);
        }
        return itemDetails;
    }
}
