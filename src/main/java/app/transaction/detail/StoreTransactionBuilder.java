/*
 * Builds the rows for a payment at a store. The summary gives amount, fee and source bank. The
 * detail list gives an optional store name, then time and transaction code. Both methods iterate
 * the inherited transactions list in order. The number of detail rows per transaction depends on
 * whether a customer name is present, so the detail list length can vary from transaction to
 * transaction.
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

public class StoreTransactionBuilder extends TransactionItemBuilder {
    public StoreTransactionBuilder(List<TransactionResponse> transactions, Context mContext) {
        super(transactions);
    }
    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> itemDetails = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // The source bank is resolved from the transaction's bank code, with blank name or
            // icon turned into "".
            Bank virtualBank = Bank.fromCode(transactions.get(i).getViettelBankCode());
            String bankName = Toolbox.isEmpty(virtualBank.getName())?"":virtualBank.getName();;
            String iconName = Toolbox.isEmpty(virtualBank.getIconName())?"":virtualBank.getIconName();

            // Each transaction adds three summary rows: amount, fee, source.
            OptionItem itemAmountTrans = new OptionItem(
                    "Số tiền giao dịch",
                    Toolbox.formatMoneyWithD(transactions.get(i).getTransactionAmount()) + " đ",
                    ""
            );
            itemDetails.add(itemAmountTrans);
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
            // A non-empty customer name adds a store-name row first, giving three detail rows;
            // otherwise only two are added. For example, two transactions where only the first has
            // a name give five rows.
            if(!Toolbox.isEmpty(transactions.get(i).getCustomerName())){
                SelectItem itemContractAbel = new SelectItem(
                        "Tên cửa hàng",
                        transactions.get(i).getCustomerName()
                );
                itemDetails.add(itemContractAbel);
                // Time and request id are built the same way in both branches, so the common order
                // stays name (if any), time, code.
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
            else{
                // Without a store name, the block starts directly with the time row.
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

        }
        return itemDetails;
    }
}
