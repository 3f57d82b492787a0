/*
 * Builds the rows for a payout transaction. The summary shows only the amount. The detail list
 * shows a period line whose label depends on the process code, then time and transaction code.
 * Both methods iterate the inherited transactions list in order and append a fixed block per
 * transaction.
 */
package app.transaction.detail;

import android.content.Context;

import app.peltarix.model.OptionItem;
import app.peltarix.model.SelectItem;
import app.peltarix.model.TransactionResponse;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.utils.Toolbox;

public class BonusTransactionBuilder extends TransactionItemBuilder {
    public BonusTransactionBuilder(List<TransactionResponse> transactions, Context mContext) {
        super(transactions);
    }
    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> itemDetails = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // Each transaction adds exactly one summary row, the amount. No fee or source row is
            // included.
            OptionItem item = new OptionItem(
                    "Số tiền giao dịch",
                    Toolbox.formatMoneyWithD(transactions.get(i).getTransactionAmount()) + " đ",
                    ""
            );
            itemDetails.add(item);
        }
        return itemDetails;
    }
    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> itemDetails = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // When the process code equals the literal "CHILUO_VTPG", the salary-period label is
            // used; any other code gets the bonus-period label. Both branches show the same
            // transaction content. equals is called on the process code, so a null code throws
            // NullPointerException.
            SelectItem item = transactions.get(i).getProcessCode().equals("CHILUO_VTPG") ? new SelectItem(
                    "Kỳ trả lương",
                    transactions.get(i).getTransactionContent()
            )
                    : new SelectItem(
                    "Kỳ trả thưởng",
                    transactions.get(i).getTransactionContent()
            );
            itemDetails.add(item);
            // Time and request id follow the period row, giving three detail rows per transaction.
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
