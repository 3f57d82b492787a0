/*
 * Builds display rows for discounted card transactions from the inherited transactions list.
 * createSummaryItems turns each transaction into four rows (face value, discount, amount to pay,
 * money source), and createDetailItems into two rows (time and request id). Both walk the list in
 * order, so each transaction's rows sit next to each other.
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

public class DiscountDetailItems extends TransactionItemBuilder{

    public DiscountDetailItems(List<TransactionResponse> transactions, Context context) {
        super(transactions);
    }

    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> options = new ArrayList<OptionItem>();

        for(int i = 0; i < transactions.size(); i++){
            // Blank discount or amount strings count as 0 before the subtraction. For example,
            // amount "100000" with discount "5000" gives 95000 to pay, and a blank discount leaves
            // the full amount.
            int discountValue = Toolbox.isEmpty(transactions.get(i).getDiscount()) ? 0 : Integer.parseInt(transactions.get(i).getDiscount());
            int tranAmout = (Toolbox.isEmpty(transactions.get(i).getTransactionAmount())) ? 0 : Integer.parseInt(transactions.get(i).getTransactionAmount());
            int needPayAmount = tranAmout - discountValue;
            Bank bank = Bank.fromCode(transactions.get(i).getViettelBankCode());

            // A missing bank name or icon becomes "", so the money source row is still added, with
            // empty text or no icon.
            String bankName = (Toolbox.isEmpty(bank.getName())) ? "" : bank.getName();
            String bankIco = (Toolbox.isEmpty(bank.getIconName())) ? "" : bank.getIconName();

            options.add(new OptionItem("Mệnh giá thẻ", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionAmount()) + " đ", ""));
            options.add(new OptionItem("Số tiền được chiết khấu", Toolbox.formatMoneyWithD(transactions.get(i).getDiscount()) + " đ", ""));
            options.add(new OptionItem("Số tiền phải trả", Toolbox.formatMoneyWithD(String.valueOf(needPayAmount)) + " đ", ""));
            options.add(new OptionItem("Nguồn tiền", bankName, bankIco));
        }


        return options;
    }

    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> items = new ArrayList<SelectItem>();

        for(int i = 0; i < transactions.size(); i++){

            // The server time in "yyyy-MM-dd HH:mm:ss" is reformatted hour-first as "HH:mm
            // dd/MM/yyyy" for display.
            items.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")));
            items.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));
        }

        return items;
    }
}
