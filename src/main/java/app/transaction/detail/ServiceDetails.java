/*
 * Builds display rows for a service payment that has a discount and a fee. For each transaction,
 * createSummaryItems parses the amount, the discount and the agent-code-customer value as
 * integers, works out the amount to pay and the discounted amount, and emits six rows.
 * createDetailItems emits contract code, time and request id rows. Both read the transactions list
 * held by the TransactionItemBuilder parent.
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

public class ServiceDetails extends TransactionItemBuilder {

    public ServiceDetails(List<TransactionResponse> transactionResponses, Context context) {
        super(transactionResponses);
    }

    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> options = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // An empty discount counts as 0. A non-numeric or out-of-range value makes
            // Integer.parseInt throw NumberFormatException, which aborts the build for every
            // transaction in the list.
            int discountAmount = 0;
            if (!Toolbox.isEmpty(transactions.get(i).getDiscount())) {
                discountAmount = Integer.parseInt(transactions.get(i).getDiscount());
            }

            // Example: amount "200000", discount "20000" and agent-code-customer "5000" give an
            // amount to pay of 180000, a discounted-amount row of 15000 and an offer row of 5000.
            // The two middle rows together equal the discount subtracted.
            int originalAmount = Toolbox.isEmpty(transactions.get(i).getTransactionAmount()) ? 0 : Integer.parseInt(transactions.get(i).getTransactionAmount());
            int pachageAmount = 0;
            if (!Toolbox.isEmpty(transactions.get(i).getAgentCodeCustomer())) {
                pachageAmount = Integer.parseInt(transactions.get(i).getAgentCodeCustomer());
            }
            //số tiền phải trả
            String amountPayment = String.valueOf(originalAmount - discountAmount);
            //số tiền được giảm
            int discountedAmount = discountAmount - pachageAmount;
            // Rows per transaction: amount, discounted amount, offer, amount to pay, fee and money
            // source. The amount row formats the raw amount string, so an empty amount still
            // reaches formatMoneyWithD, while the to-pay figure counts it as 0.
            Bank bankSource = Bank.fromCode(transactions.get(i).getMoneySourceBankCode());
            String bankName = Toolbox.isEmpty(bankSource.getName()) ? "" : bankSource.getName();
            String bankIcon = Toolbox.isEmpty(bankSource.getIconName()) ? "" : bankSource.getIconName();
            //amount
            options.add(new OptionItem("Số tiền", Toolbox.formatMoneyWithD(String.valueOf(transactions.get(i).getTransactionAmount())) + " đ", ""));
            //discount
            options.add(new OptionItem("Số tiền được chiết khấu", Toolbox.formatMoneyWithD(String.valueOf(discountedAmount)) + " đ", ""));
            //promotion
            options.add(new OptionItem("Ưu đãi", Toolbox.formatMoneyWithD(String.valueOf(pachageAmount)) + " đ", ""));
            //payment
            options.add(new OptionItem("Số tiền phải trả", Toolbox.formatMoneyWithD(amountPayment) + " đ", ""));
            // The fee row comes after the amount to pay and is not part of that figure, which is
            // only the amount minus the discount.
            options.add(new OptionItem("Phí", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionFee()) + " đ", ""));  // Phí giao dịch
            options.add(new OptionItem("Nguồn tiền", bankName, bankIcon));
        }

        return options;
    }

    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> options = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // The contract code row shows the bill code field unchanged, followed by the
            // reformatted time and the request id as text.
            options.add(new SelectItem("Mã hợp đồng", transactions.get(i).getBillCode()));  // Mã hợp đồng
            options.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")));  // Thời gian giao dịch
            options.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));  // Mã giao dịch
        }

        return options;
    }
}
