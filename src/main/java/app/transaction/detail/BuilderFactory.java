/*
 * Chooses which row builder handles a transaction list, based on a numeric type code carried as a
 * string. Every branch passes the same transactions list and context to the chosen constructor.
 * Callers then ask the returned builder for its summary and detail rows. Several codes share one
 * builder class, and any code not listed falls back to SimpleTransactionDetails.
 */
package app.transaction.detail;

import android.content.Context;

import app.peltarix.model.TransactionResponse;

import java.util.List;

import vn.dalriza.sdk.utils.Toolbox;

public class BuilderFactory {
    /**
     * Returns a new builder on each call; no instance is cached.
     */
    public static TransactionItemBuilder createBuilder(String typeTrans, List<TransactionResponse> transactions, Context mContext) {
        // A switch on a null String throws NullPointerException. Null therefore has to be screened
        // out by this check before the switch runs. Empty input also lands on the simple builder.
        if (Toolbox.isEmpty(typeTrans)) {
            return new SimpleTransactionDetails(transactions, mContext);
        }
        // Codes are matched as exact strings, so "01" or " 1" do not match "1" and fall through to
        // the default.
        switch (typeTrans) {
            case "1":
                return new TransferDetails(transactions, mContext);
            case "2":
                return new BankTransferTransactionBuilder(transactions, mContext);
            case "3":
                return new CardTransferTransactionBuilder(transactions, mContext);
            case "4":
                return new TransferDetails2(transactions, mContext);
            // FeeDetails is shared by codes 5, 35, 40, 41 and 44.
            case "5":
                return new FeeDetails(transactions, mContext);
            case "6":
                return new CardDetails(transactions, mContext);
            case "7":
                return new PhoneDetails(transactions, mContext);
            case "8":
                return new SharingDetails(transactions, mContext);
            case "9":
                return new DiscountDetailItems(transactions, mContext);
            case "10":
                return new ReceiverTransactionBuilder(transactions, mContext);
            case "11":
                return new PromotionDetails(transactions, mContext);
            case "12":
                return new OrderDetails(transactions, mContext);
            case "13":
                return new ContractDetails(transactions, mContext);
            case "14":
                return new ServiceDetails(transactions, mContext);
            // Codes 15 and 16 map to the same builder, as do 18 and 19 just below.
            case "15":
                return new ContractBasicDetails(transactions, mContext);
            case "16":
                return new ContractBasicDetails(transactions, mContext);
            case "17":
                return new SavingsDetailItems(transactions, mContext);
            case "18":
                return new OrderTransactionDetails(transactions, mContext);
            case "19":
                return new OrderTransactionDetails(transactions, mContext);
            // TicketDetails serves codes 20, 21, 22 and 26.
            case "20":
                return new TicketDetails(transactions, mContext);
            case "21":
                return new TicketDetails(transactions, mContext);
            case "22":
                return new TicketDetails(transactions, mContext);
            case "23":
                return new OrderSpacedDetails(transactions, mContext);
            case "24":
                return new DealDetails(transactions, mContext);
            case "25":
                return new InvoiceDetails(transactions, mContext);
            case "26":
                return new TicketDetails(transactions, mContext);
            case "27":
                return new CardOrDateDetails(transactions, mContext);
            case "28":
                return new StudentDetails(transactions, mContext);
            case "29"://tài khoản và phương tiện
                return new AccountVehicleTransactionBuilder(transactions, mContext);
            case "30"://học phí
                return new StudentFeeTransactionBuilder(transactions, mContext);
            case "31":
                return new StoreTransactionBuilder(transactions, mContext);
            case "32":
                return new CounterTransactionBuilder(transactions, mContext);
            // Codes 33 and 34 both use the builder that shows only fee, source, time and code.
            case "33":
                return new MinimalTransactionBuilder(transactions, mContext);
            case "34":
                return new MinimalTransactionBuilder(transactions, mContext);
            case "35":
                return new FeeDetails(transactions, mContext);
            case "36":
                return new CardTransactionDetails(transactions, mContext);
            case "37":
                return new CounterDetails(transactions, mContext);
            case "38":
                return new SavingsDetails(transactions, mContext);
            case "39":
                return new BonusTransactionBuilder(transactions, mContext);
            case "40":
                return new FeeDetails(transactions, mContext);
            case "41":
                return new FeeDetails(transactions, mContext);
            case "42":
                return new SenderTransactionBuilder(transactions, mContext);
            case "44":
                return new FeeDetails(transactions, mContext);
            // This matches the four-letter text "null", for example from a null value turned into
            // a string. It leads to the same builder as the default.
            case "null":
                return new SimpleTransactionDetails(transactions, mContext);
            // Every unlisted code, including 43, is handled by SimpleTransactionDetails.
            default:
                return new SimpleTransactionDetails(transactions, mContext);
        }
    }
}
