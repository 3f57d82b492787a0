package app.transaction.detail;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.Bank;
import app.peltarix.model.ContactModel;
import app.peltarix.model.OptionItem;
import app.peltarix.model.SelectItem;
import app.peltarix.model.TransactionResponse;

import vn.dalriza.sdk.utils.Toolbox;

/**
 * Builds rows for a money-sharing payment. The recipient is named from contacts when a match
 * exists.
 */
public class SharingDetails extends TransactionItemBuilder {

    public SharingDetails(List<TransactionResponse> transactionResponses, Context context) {
        super(transactionResponses);
    }

    /**
     * Adds three rows per response, in list order. A blank bank name or icon shows as an empty
     * string.
     */
    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> options = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            Bank bankSource = Bank.fromCode(transactions.get(i).getMoneySourceBankCode());
            String bankName = Toolbox.isEmpty(bankSource.getName()) ? "" : bankSource.getName();
            String bankIcon = Toolbox.isEmpty(bankSource.getIconName()) ? "" : bankSource.getIconName();
            options.add(new OptionItem("Số tiền giao dịch", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionAmount()) + " đ", ""));  // Số tiền giao dịch
            options.add(new OptionItem("Phí giao dịch", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionFee()) + " đ", ""));  // Phí giao dịch
            options.add(new OptionItem("Nguồn tiền", bankName, bankIcon));
        }

        return options;
    }

    /**
     * Adds five rows per response: recipient, number, sharing title, time and request id.
     */
    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> options = new ArrayList<>();
        // When the contact lookup gives no name, the recipient row shows the number with a leading
        // "84" replaced by "0", so "84912345678" becomes "0912345678". The phone row always shows
        // the raw number.
        for (int i = 0; i < transactions.size(); i++) {
            //get contact name
            String name = ContactModel.lookupName(transactions.get(i).getBenMsisdn());
            //put data
            if (Toolbox.isEmpty(name))
                options.add(new SelectItem("Tên người nhận", transactions.get(i).getBenMsisdn().replaceFirst("^84", "0")));  // số điện thoại
            else
                options.add(new SelectItem("Tên người nhận", name));  // Tên người nhận
            options.add(new SelectItem("Số điện thoại nhận", transactions.get(i).getBenMsisdn()));  // số điện thoại
            options.add(new SelectItem("Tên cuộc chia tiền", transactions.get(i).getTransactionTitle()));  // Tên cuộc chia tiền
            options.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")));  // Thời gian giao dịch
            options.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));  // Mã giao dịch
        }

        return options;
    }
}
