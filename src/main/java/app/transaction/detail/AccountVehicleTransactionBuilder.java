/*
 * Turns a list of transaction responses into the two row lists of an account/vehicle transaction
 * detail screen. The first list holds summary rows with a label, a value and an icon name. The
 * second holds detail rows with a label and a value. Both methods walk the inherited transactions
 * list in order and append a fixed block of rows per transaction, so all rows for the first
 * transaction come before those of the second. The two methods share only that list and can be
 * called in any order.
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

public class AccountVehicleTransactionBuilder extends TransactionItemBuilder {
    public AccountVehicleTransactionBuilder(List<TransactionResponse> transactions, Context mContext) {
        super(transactions);
    }
    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> itemDetails = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // The source bank comes from the transaction's bank code. The returned object is used
            // with no null check, so fromCode must yield an object for every code it receives.
            Bank virtualBank = Bank.fromCode(transactions.get(i).getViettelBankCode());
            // A blank name or icon is replaced by "", so the source row never carries a null text.
            String bankName = Toolbox.isEmpty(virtualBank.getName())?"":virtualBank.getName();;
            String iconName = Toolbox.isEmpty(virtualBank.getIconName())?"":virtualBank.getIconName();

            // Each transaction adds three summary rows: amount, fee, then source of funds. For
            // example, two transactions give six rows.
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
            // The bill code is shown as it is, under one label that covers either an account
            // number or a vehicle plate.
            SelectItem itemContractAbel = new SelectItem(
                    "Số tài khoản/Biển số xe ",
                    transactions.get(i).getBillCode()
            );
            itemDetails.add(itemContractAbel);
            // The time text must match the pattern yyyy-MM-dd HH:mm:ss. It is rewritten as
            // hour:minute followed by day/month/year.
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
