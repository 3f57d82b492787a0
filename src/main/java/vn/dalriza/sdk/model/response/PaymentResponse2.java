package vn.dalriza.sdk.model.response;

/**
 * Reply of the money-moving actions (payments, top-ups, withdrawals): amounts, fee, discount and the balance after.
 */
public class PaymentResponse2 extends Response {
    public String amount;
    public String fee;
    public String discount;
    public String discountAmount;
    public String discountPercent;
    public String discountRate;
    public String total;
    public String totalAmount;
    public String balance;
    public String historyId;
}
