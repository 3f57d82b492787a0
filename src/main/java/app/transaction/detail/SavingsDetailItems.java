/*
 * Builds display rows for savings deposit transactions from the inherited transactions list.
 * createSummaryItems adds three rows per transaction (amount, fee, money source).
 * createDetailItems adds seven rows describing the savings book, the transaction time and the
 * request id. Each transaction's rows are appended together, in list order.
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

public class SavingsDetailItems extends TransactionItemBuilder{

    public SavingsDetailItems(List<TransactionResponse> transactions, Context context) {
        super(transactions);
    }

    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> options = new ArrayList<OptionItem>();

        for(int i = 0; i < transactions.size(); i++){
            // The money source bank comes from getViettelBankCode, while the savings bank in
            // createDetailItems comes from getBankCode, so the two rows can name different banks.
            Bank bank = Bank.fromCode(transactions.get(i).getViettelBankCode());

            String bankName = (Toolbox.isEmpty(bank.getName())) ? "" : bank.getName();
            String bankIco = (Toolbox.isEmpty(bank.getIconName())) ? "" : bank.getIconName();

            options.add(new OptionItem("Số tiền giao dịch", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionAmount()) + " đ", ""));
            options.add(new OptionItem("Phí giao dịch", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionFee()) + " đ", ""));
            options.add(new OptionItem("Nguồn tiền", bankName, bankIco));
        }


        return options;
    }

    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> items = new ArrayList<SelectItem>();

        for(int i = 0; i < transactions.size(); i++){

            String savingTerm = transactions.get(i).getSavingTerm();
            String intRateStr = transactions.get(i).getSavingRate();
            // "M" is checked before "D" and only one of the two is replaced. For example, "6M"
            // becomes "6 tháng" and "30D" becomes "30 Ngày", while a term with neither letter is
            // shown unchanged.
            if(savingTerm.contains("M")){
                savingTerm = savingTerm.replace("M", " tháng");
            }else if(savingTerm.contains("D")){
                savingTerm = savingTerm.replace("D", " Ngày");
            }

            String bankCode = transactions.get(i).getBankCode();
            // The code "MBB" is mapped to "MB" before the lookup, so Bank.fromCode receives "MB"
            // for that bank; every other code passes through as is.
            if("MBB".equals(bankCode)){
                bankCode = "MB";
            }

            Bank bank = Bank.fromCode(bankCode);
            String bankName = (Toolbox.isEmpty(bank.getName())) ? "" : bank.getName();

            items.add(new SelectItem("Ngân hàng mở sổ", bankName));
            items.add(new SelectItem("Kỳ hạn", savingTerm));
            // The rate string is shown exactly as received, with a per-year percent suffix
            // appended; it is not parsed or rounded.
            items.add(new SelectItem("Lãi suất", intRateStr + " %/năm"));
            items.add(new SelectItem("Tên sổ tiết kiệm", transactions.get(i).getSavingName()));
            items.add(new SelectItem("Số tài khoản tiết kiệm", transactions.get(i).getSavingNumber()));
            items.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")));
            items.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));
        }

        return items;
    }
}
