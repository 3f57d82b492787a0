/*
 * Builds the rows for money received from another user. The summary holds only the amount. The
 * detail list gives the sender's name, taken from the contacts or falling back to the number, then
 * the sender's phone, a fixed bank name, the content, the time and the transaction code. Both
 * methods iterate the inherited transactions list in order, giving one summary row and six detail
 * rows per transaction.
 */
package app.transaction.detail;

import android.content.Context;

import app.peltarix.model.ContactModel;
import app.peltarix.model.OptionItem;
import app.peltarix.model.SelectItem;
import app.peltarix.model.TransactionResponse;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.utils.Toolbox;

public class SenderTransactionBuilder extends TransactionItemBuilder {
    public SenderTransactionBuilder(List<TransactionResponse> transactions, Context mContext) {
        super(transactions);
    }
    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> itemDetails = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // Each transaction contributes exactly one summary row, so the summary list has as
            // many rows as there are transactions.
            OptionItem itemAmount = new OptionItem(
                    "Số tiền giao dịch",
                    Toolbox.formatMoneyWithD(transactions.get(i).getTransactionAmount()) + " đ",
                    ""
            );
            itemDetails.add(itemAmount);
        }
        return itemDetails;
    }
    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> itemDetails = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // The sender's number in getBenMsisdn is used directly for the contact lookup, before
            // any prefix rewrite.
            String contactName = ContactModel.lookupName(transactions.get(i).getBenMsisdn());
            if(Toolbox.isEmpty(contactName)){
                // replaceFirst changes a leading "84" to "0", for example "84912345678" becomes
                // "0912345678". getBenMsisdn() must be non-null here.
                SelectItem itemName = new SelectItem("Tên người gửi", Toolbox.formatPhoneNumber(transactions.get(i).getBenMsisdn()
                        .replaceFirst("^84", "0")));
                itemDetails.add(itemName);
            }else{
                // When a contact name is found, it replaces the number in the name row.
                SelectItem itemName = new SelectItem("Tên người gửi",contactName);
                itemDetails.add(itemName);
            }
            // The phone row is added in both cases and uses the same 84-to-0 rewrite as the
            // fallback name.
            SelectItem itemPhone = new SelectItem(
                    "Số điện thoại người gửi",
                    Toolbox.formatPhoneNumber(transactions.get(i).getBenMsisdn().replaceFirst("^84", "0"))
            );
            itemDetails.add(itemPhone);
            // The sending bank is a fixed literal, not read from the transaction.
            SelectItem itemSenderBank = new SelectItem("Ngân hàng gửi", "DalriZa");
            itemDetails.add(itemSenderBank);

            SelectItem itemTransactionContent = new SelectItem("Nội dung giao dịch", transactions.get(i).getTransactionContent());
            itemDetails.add(itemTransactionContent);

            // The time follows the content row and is reformatted from yyyy-MM-dd HH:mm:ss to
            // HH:mm dd/MM/yyyy.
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
