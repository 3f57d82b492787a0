/*
 * Builds display rows for a transfer to a phone number. The summary names the bank the money came
 * from. The details give beneficiary name, phone, beneficiary bank, content, time and id. Both
 * builders walk the inherited transactions list in order and return a new list. Two different bank
 * codes are used, one for the source and one for the beneficiary.
 */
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

public class TransferDetails extends TransactionItemBuilder {

    public TransferDetails(List<TransactionResponse> list, Context context) {
        super(list);
    }

    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> list = new ArrayList<OptionItem> ();

        for (int i = 0; i < transactions.size(); i++) {
            // Unlike the other builders here, the money source is looked up by
            // getMoneySourceBankCode. getViettelBankCode is used further down for the beneficiary
            // bank instead.
            Bank bankAt = Bank.fromCode(transactions.get(i).getMoneySourceBankCode());
            String bankName = "";
            if (!Toolbox.isEmpty(bankAt.getName())) {
                bankName = bankAt.getName();
            }

            String bankIcon = "";
            if (!Toolbox.isEmpty(bankAt.getIconName())) {
                bankIcon = bankAt.getIconName();
            }

            list.add(new OptionItem("Số tiền giao dịch", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionAmount())+ " đ", ""));
            list.add(new OptionItem("Phí giao dịch", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionFee()) + " đ", ""));
            list.add(new OptionItem("Nguồn tiền", bankName, bankIcon));
        }

        return list;
    }

    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> list = new ArrayList<SelectItem>();
        for (int i = 0; i < transactions.size(); i++) {
            // The contact lookup is keyed by the raw beneficiary number, before any leading 84 is
            // rewritten for display.
            String nameContact = ContactModel.lookupName(transactions.get(i).getBenMsisdn());
            Bank bankAt = Bank.fromCode(transactions.get(i).getViettelBankCode());
            String nbt = "";
            if (!Toolbox.isEmpty(bankAt.getName())) {
                nbt = bankAt.getName();
            }

            // Without a contact name, show the beneficiary's number in local format
            if(Toolbox.isEmpty(nameContact)){
                // replaceFirst with "^84" changes only a leading 84 into 0: "8491" becomes "091",
                // while "0984" is left unchanged. The result is then passed to formatPhoneNumber.
                list.add(new SelectItem("Tên người thụ hưởng", Toolbox.formatPhoneNumber(transactions.get(i).getBenMsisdn().replaceFirst("^84", "0"))));
            }else{
                list.add(new SelectItem("Tên người thụ hưởng", nameContact));
            }

            // The phone row is always added, so when no contact name is found the number appears
            // in both of the first two rows. Each transaction yields six detail rows.
            list.add(new SelectItem("Số điện thoại", Toolbox.formatPhoneNumber(transactions.get(i).getBenMsisdn().replaceFirst("^84", "0"))));
            list.add(new SelectItem("Ngân hàng thụ hưởng", nbt));
            list.add(new SelectItem("Nội dung giao dịch", transactions.get(i).getTransactionContent()));
            list.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")));
            list.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));
        }

        return list;
    }
}
