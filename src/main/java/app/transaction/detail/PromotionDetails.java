/*
 * Builds display rows for a package purchase that carries a discount. For each transaction,
 * createSummaryItems parses the amount, the discount and the agent-code-customer value as
 * integers, derives the discounted amount and the amount to pay, and emits five rows.
 * createDetailItems emits only time and request id rows. Both methods read the transactions list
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

public class PromotionDetails extends TransactionItemBuilder {

    public PromotionDetails(List<TransactionResponse> transactionResponses, Context context) {
        super(transactionResponses);
    }

    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> options = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // An empty discount counts as 0. A non-empty value that is not a plain integer, or
            // that is outside int range, makes Integer.parseInt throw NumberFormatException and
            // stops the whole list from being built.
            int discountAmount = 0;
            if (!Toolbox.isEmpty(transactions.get(i).getDiscount())) {
                discountAmount = Integer.parseInt(transactions.get(i).getDiscount());
            }

            // The same empty-means-zero rule applies to the amount and, below, to the
            // agent-code-customer value.
            int originalAmount = Toolbox.isEmpty(transactions.get(i).getTransactionAmount()) ? 0 : Integer.parseInt(transactions.get(i).getTransactionAmount());

            int pachageAmount = 0;
            if (!Toolbox.isEmpty(transactions.get(i).getAgentCodeCustomer())) {
                pachageAmount = Integer.parseInt(transactions.get(i).getAgentCodeCustomer());
            }
            //số tiền được miễn
            int discountedAmount = discountAmount - pachageAmount;
            //số tiền phải trả
            String amountPayment = String.valueOf(originalAmount - discountAmount);
            // Example: package price "50000", discount "10000" and agent-code-customer "4000" give
            // rows of 50000, 6000 discounted, 4000 offer and 40000 to pay. The discount is split
            // across the two middle rows, and the to-pay row subtracts all of it.
            Bank bankSource = Bank.fromCode(transactions.get(i).getMoneySourceBankCode());
            String bankName = Toolbox.isEmpty(bankSource.getName()) ? "" : bankSource.getName();
            String bankIcon = Toolbox.isEmpty(bankSource.getIconName()) ? "" : bankSource.getIconName();

            //original amount
            options.add(new OptionItem("Giá tiền của gói", Toolbox.formatMoneyWithD(String.valueOf(transactions.get(i).getTransactionAmount())) + " đ", ""));
            //promotion
            options.add(new OptionItem("Số tiền được chiết khấu", Toolbox.formatMoneyWithD(String.valueOf(discountedAmount)) + " đ", ""));
            //package
            options.add(new OptionItem("Ưu đãi", Toolbox.formatMoneyWithD(String.valueOf(pachageAmount)) + " đ", ""));
            //amount payment
            options.add(new OptionItem("Số tiền phải trả", Toolbox.formatMoneyWithD(amountPayment) + " đ", ""));
            // The money-source row closes each group of five. The bank name and icon fall back to
            // empty strings when Toolbox.isEmpty reports them empty.
            options.add(new OptionItem("Nguồn tiền", bankName, bankIcon));
        }

        return options;
    }

    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> options = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            String name = "";
            if (!Toolbox.isEmpty(transactions.get(i).getCustomerName())) {
                name = transactions.get(i).getCustomerName();

            }
            // Only time and request id rows are added per transaction. The time moves from the
            // year-first pattern with seconds to hour:minute day/month/year.
            options.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")));  // Thời gian giao dịch
            options.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));  // Mã giao dịch
        }

        return options;
    }
}
