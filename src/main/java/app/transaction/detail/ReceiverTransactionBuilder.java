/*
 * Builds the rows for a top-up sent to a phone number. The summary derives a discount and an
 * amount to pay from the string fields for amount, discount and promotion. The detail list
 * resolves the recipient's display name from the contacts when possible and shows the number in
 * local form. Both methods iterate the inherited transactions list in order and append fixed
 * blocks: five summary rows and four detail rows per transaction.
 */
package app.transaction.detail;

import android.content.Context;

import app.peltarix.model.Bank;
import app.peltarix.model.ContactModel;
import app.peltarix.model.OptionItem;
import app.peltarix.model.SelectItem;
import app.peltarix.model.TransactionResponse;

import java.util.ArrayList;
import java.util.List;

import vn.dalriza.sdk.utils.Toolbox;

public class ReceiverTransactionBuilder extends TransactionItemBuilder {
    public ReceiverTransactionBuilder(List<TransactionResponse> transactions, Context mContext) {
        super(transactions);
    }
    @Override
    public List<OptionItem> createSummaryItems() {
        List<OptionItem> itemDetails = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // Fields start at zero, so any blank field counts as 0 in the arithmetic below.
            int discount = 0;
            int promotion = 0;
            int realAmount = 0;

            // Integer.parseInt throws NumberFormatException for text that is not a plain integer,
            // such as "1,000" or "5.5". It also throws for values outside the int range, so such
            // input ends the whole method.
            if (!Toolbox.isEmpty(transactions.get(i).getDiscount())) {
                discount = Integer.parseInt(transactions.get(i).getDiscount());
            }
            // The promotion figure is parsed from the getAgentCodeCustomer field.
            if (!Toolbox.isEmpty(transactions.get(i).getAgentCodeCustomer())) {
                promotion = Integer.parseInt(transactions.get(i).getAgentCodeCustomer());
            }
            if (!Toolbox.isEmpty(transactions.get(i).getTransactionAmount())) {
                realAmount = Integer.parseInt(transactions.get(i).getTransactionAmount());
            }
            // Shown discount excludes the promotion; the amount to pay subtracts the full discount
            int discountTransAmount = discount - promotion;
            // Example: amount "100000", discount "5000", promotion "2000". The discount row shows
            // 3000, the promotion row 2000, and the amount to pay 100000 - 5000 = 95000. The sum
            // is int arithmetic, so results beyond the int range wrap.
            String amountAffter = String.valueOf(realAmount - discount);

            Bank virtualBank = Bank.fromCode(transactions.get(i).getViettelBankCode());
            String bankName = Toolbox.isEmpty(virtualBank.getName())?"":virtualBank.getName();;
            String iconName = Toolbox.isEmpty(virtualBank.getIconName())?"":virtualBank.getIconName();

            // The top-up row formats the raw amount field, not the parsed realAmount. A blank
            // amount therefore shows the field itself rather than 0.
            OptionItem itemAmountTrans = new OptionItem(
                    "Số tiền được nạp",
                    Toolbox.formatMoneyWithD(String.valueOf(transactions.get(i).getTransactionAmount())) + " đ",
                    ""
            );
            OptionItem itemDiscount = new OptionItem(
                    "Số tiền được chiết khấu",
                    Toolbox.formatMoneyWithD(String.valueOf(discountTransAmount)) + " đ",
                    ""
            );
            OptionItem itemPromotion = new OptionItem(
                    "Ưu đãi",
                    Toolbox.formatMoneyWithD(String.valueOf(promotion)) + " đ",
                    ""
            );
            OptionItem itemAmountAfter = new OptionItem(
                    "Số tiền phải trả",
                    Toolbox.formatMoneyWithD(amountAffter) + " đ",
                    ""
            );
            OptionItem bankItem = new OptionItem(
                    "Nguồn tiền",
                    bankName,
                    iconName
            );

            // All five rows are built first and then appended in this fixed order: top-up,
            // discount, promotion, amount to pay, source.
            itemDetails.add(itemAmountTrans);
            itemDetails.add(itemDiscount);
            itemDetails.add(itemPromotion);
            itemDetails.add(itemAmountAfter);
            itemDetails.add(bankItem);

        }
        return itemDetails;
    }
    @Override
    public List<SelectItem> createDetailItems() {
        List<SelectItem> itemDetails = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            // customerCode is always a non-null String after this branch, so the replaceFirst
            // calls below never run on null.
            String customerCode = "";
            if(Toolbox.isEmpty(transactions.get(i).getCustomerCode())){
                customerCode = "";
            }else{
                customerCode = transactions.get(i).getCustomerCode();
            }
            // The contact lookup uses the number exactly as stored, before any leading 84 is
            // rewritten.
            String contactName = ContactModel.lookupName(customerCode);
            if(Toolbox.isEmpty(contactName)){
                // With no saved contact, the formatted number stands in as the name. replaceFirst
                // changes a leading "84" to "0".
                SelectItem itemName = new SelectItem("Tên người thụ hưởng", Toolbox.formatPhoneNumber(customerCode
                        .replaceFirst("^84", "0")));
                itemDetails.add(itemName);
            }else{
                SelectItem itemName = new SelectItem("Tên người thụ hưởng",contactName);
                itemDetails.add(itemName);
            }
            // The phone row is added whichever branch named the recipient. With no contact, the
            // same formatted number therefore appears twice.
            SelectItem itemPhone = new SelectItem(
                    "Số điện thoại thụ hưởng",
                    Toolbox.formatPhoneNumber(customerCode.replaceFirst("^84", "0"))
            );
            itemDetails.add(itemPhone);
            // Time is reformatted from yyyy-MM-dd HH:mm:ss to HH:mm dd/MM/yyyy, and the request id
            // closes the block of four detail rows.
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
