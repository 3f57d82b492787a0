/*
 * Builds display rows for a counter payment. The summary has amount and fee, and the details hold
 * the counter's shop name, the time and the transaction id. Each builder walks the inherited
 * transactions list in order and returns a new list.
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

public class CounterDetails extends TransactionItemBuilder {

    public CounterDetails(List<TransactionResponse> list, Context context) {
        super(list);
    }

    /**
     * Only amount and fee rows are added here, two per transaction, so three transactions give six
     * rows. No money-source row is produced.
     */
    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> list = new ArrayList<OptionItem>();

        for (int i = 0; i < transactions.size(); i++) {
            Bank bankAt = Bank.fromCode(transactions.get(i).getViettelBankCode());
            String bankName = "";
            if (!Toolbox.isEmpty(bankAt.getName())) {
                bankName = bankAt.getName();
            }

            list.add(new OptionItem("Số tiền giao dịch", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionAmount()) + " đ", ""));
            list.add(new OptionItem("Phí giao dịch", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionFee()) + " đ", ""));
        }

        return list;
    }

    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> list = new ArrayList<SelectItem>();
        for (int i = 0; i < transactions.size(); i++) {


            // The shop name is shown as returned, followed by the converted time and the request
            // id as text.
            list.add(new SelectItem("Tên quầy ", transactions.get(i).getShopName()));
            list.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")));
            list.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));
        }

        return list;
    }
}
