package vn.dalriza.sdk.model.response;

/**
 * Reply of the service payments (insurance, finance, tickets, ...).
 */
public class ServicePaymentResponse extends Response {
    public String amount;
    public String fee;
    public String discount;
    public String discountAmount;
    public String total;
    public String balance;
    public String historyId;
}
