/*
 * Builds display rows for a contract payment that carries a discount. For each transaction,
 * createSummaryItems parses the amount, the discount and the agent-code-customer value as
 * integers, derives the discounted amount and the amount to pay, and then emits five rows.
 * createDetailItems emits customer code, time and request id rows. Both methods read the
 * transactions list held by the TransactionItemBuilder parent.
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

public class ContractDetails extends TransactionItemBuilder {

    public ContractDetails(List<TransactionResponse> transactionResponses, Context context) {
        super(transactionResponses);
    }

    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> options = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // A missing discount or agent-code-customer value counts as 0. A non-empty value that
            // is not a plain integer, or that is beyond int range, makes Integer.parseInt throw
            // NumberFormatException, which ends the whole build.
            int discountAmount = 0;
            if (!Toolbox.isEmpty(transactions.get(i).getDiscount())) {
                discountAmount = Integer.parseInt(transactions.get(i).getDiscount());
            }

            int pachageAmount = 0;
            if (!Toolbox.isEmpty(transactions.get(i).getAgentCodeCustomer())) {
                pachageAmount = Integer.parseInt(transactions.get(i).getAgentCodeCustomer());
            }

            // Example: amount "100000", discount "5000" and agent-code-customer "2000" give a
            // discounted-amount row of 3000, an offer row of 2000 and a to-pay row of 95000. The
            // two middle rows add up to the full discount subtracted from the amount.
            int originalAmount = Toolbox.isEmpty(transactions.get(i).getTransactionAmount()) ? 0 : Integer.parseInt(transactions.get(i).getTransactionAmount());
            //discount
            int discountedAmount = discountAmount - pachageAmount;
            //phải trả
            String amountPayment = String.valueOf(originalAmount - discountAmount);
            // Five rows follow per transaction: amount, discounted amount, offer, amount to pay
            // and money source. The amount row formats the raw amount string rather than
            // originalAmount, so an empty amount is shown however formatMoneyWithD renders it,
            // while the to-pay figure counts it as 0.
            Bank bankSource = Bank.fromCode(transactions.get(i).getMoneySourceBankCode());
            String bankName = Toolbox.isEmpty(bankSource.getName()) ? "" : bankSource.getName();
            String bankIcon = Toolbox.isEmpty(bankSource.getIconName()) ? "" : bankSource.getIconName();
            //original amount
            options.add(new OptionItem("Số tiền", Toolbox.formatMoneyWithD(transactions.get(i).getTransactionAmount()) + " đ", ""));
            //promotion
            options.add(new OptionItem("Số tiền được chiết khấu", Toolbox.formatMoneyWithD(String.valueOf(discountedAmount)) + " đ", ""));
            //package
            options.add(new OptionItem("Ưu đãi", Toolbox.formatMoneyWithD(String.valueOf(pachageAmount)) + " đ", ""));
            //amount payment
            options.add(new OptionItem("Số tiền phải trả", Toolbox.formatMoneyWithD(amountPayment) + " đ", ""));

            // No fee row is produced for this type. The bank name and icon fall back to empty
            // strings as in the other builders.
            options.add(new OptionItem("Nguồn tiền", bankName, bankIcon));
        }

        return options;
    }

    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> options = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // The contract code row takes the customer code field, not the bill code, and replaces
            // it with an empty string when it is empty.
            String customerCode = Toolbox.isEmpty(transactions.get(i).getCustomerCode()) ? "" : transactions.get(i).getCustomerCode();
            options.add(new SelectItem("Mã hợp đồng", customerCode));                    // Mã hợp đồng
            options.add(new SelectItem("Thời gian giao dịch", Toolbox.formatDate(transactions.get(i).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy")));  // Thời gian giao dịch
            options.add(new SelectItem("Mã giao dịch", String.valueOf(transactions.get(i).getRequestId())));  // Mã giao dịch
        }

        return options;
    }
}
