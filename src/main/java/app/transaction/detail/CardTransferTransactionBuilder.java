/*
 * Builds the rows for a transfer to a card. The summary covers amount, fee and source bank. The
 * detail list covers beneficiary name, card number, beneficiary bank, content, time and
 * transaction code. Both methods iterate the inherited transactions list and emit one fixed-size
 * block per transaction, in list order. The summary and detail lists resolve their banks from
 * different code fields.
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

public class CardTransferTransactionBuilder extends TransactionItemBuilder {
    public CardTransferTransactionBuilder(List<TransactionResponse> transactions, Context mContext) {
        super(transactions);
    }
    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> itemDetails = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // The source bank is resolved from the transaction's own bank code. Its name and icon
            // fall back to "" when blank.
            Bank virtualBank = Bank.fromCode(transactions.get(i).getViettelBankCode());
            String bankName = Toolbox.isEmpty(virtualBank.getName())?"":virtualBank.getName();;
            String iconName = Toolbox.isEmpty(virtualBank.getIconName())?"":virtualBank.getIconName();

            // Three summary rows per transaction, so a single transaction gives amount, fee and
            // source in that order.
            OptionItem itemAmountTrans = new OptionItem(
                    "Số tiền giao dịch",
                    Toolbox.formatMoneyWithD(transactions.get(i).getTransactionAmount()) + " đ",
                    ""
            );
            itemDetails.add(itemAmountTrans);
            // The fee is formatted the same way as the amount row above it.
            OptionItem item = new OptionItem(
                    "Phí giao dịch",
                    Toolbox.formatMoneyWithD(transactions.get(i).getTransactionFee()) + " đ",
                    ""
            );
            itemDetails.add(item);
            // The icon name goes only on the source row.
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
        for (int i = 0; i < transactions.size(); i++) {
            // The beneficiary bank comes from getBenBankCode, separately from the source bank used
            // in the summary.
            Bank virtualBank = Bank.fromCode(transactions.get(i).getBenBankCode());
            String bankName = Toolbox.isEmpty(virtualBank.getName())?"":virtualBank.getName();
            SelectItem itemContractAbel = new SelectItem(
                    "Tên người thụ hưởng",
                    transactions.get(i).getCustomerName()
            );
            itemDetails.add(itemContractAbel);
            // The card number is read from the same beneficiary account field that the bank
            // transfer screen labels as an account number.
            SelectItem itemAccountNumber = new SelectItem(
                    "Số thẻ",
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

            // Six detail rows per transaction end with time, reformatted from yyyy-MM-dd HH:mm:ss
            // to HH:mm dd/MM/yyyy, and the request id.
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
