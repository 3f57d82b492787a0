/*
 * Builds a reduced set of rows for a transaction. The summary shows only fee and source bank, and
 * the detail list only time and transaction code. Both methods walk the inherited transactions
 * list in order, adding two rows per transaction to each list. Codes 33 and 34 in the factory both
 * lead here.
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

public class MinimalTransactionBuilder extends TransactionItemBuilder {
    public MinimalTransactionBuilder(List<TransactionResponse> transactions, Context mContext) {
        super(transactions);
    }
    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> itemDetails = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // The source bank is resolved from the transaction's bank code. Its name and icon
            // default to "" when blank.
            Bank virtualBank = Bank.fromCode(transactions.get(i).getViettelBankCode());
            String bankName = Toolbox.isEmpty(virtualBank.getName())?"":virtualBank.getName();;
            String iconName = Toolbox.isEmpty(virtualBank.getIconName())?"":virtualBank.getIconName();

            boolean spendMoney = transactions.get(i).getSpendMoneyTransaction();
            String transactionAmount = Toolbox.formatMoneyWithD(transactions.get(i).getTransactionAmount());
            // The summary list receives only these two rows, fee and source, with no amount row.
            // For example, three transactions give six summary rows.
            OptionItem item = new OptionItem(
                    "Phí giao dịch",
                    Toolbox.formatMoneyWithD(transactions.get(i).getTransactionFee()) + " đ",
                    ""
            );
            itemDetails.add(item);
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
            // Two detail rows per transaction: the time, reformatted from yyyy-MM-dd HH:mm:ss to
            // HH:mm dd/MM/yyyy, and the request id.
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
