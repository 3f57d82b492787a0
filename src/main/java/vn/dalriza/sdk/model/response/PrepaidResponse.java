package vn.dalriza.sdk.model.response;

/**
 * Reply of GET_PREPAID / GET_PREPAID_INFO: the debt or prepaid amounts of a subscriber and the payment result.
 */
public class PrepaidResponse extends Response {
    public String customerName;
    public String debitAmount;
    public String amountList;
    public String fee;
    public String discountPercent;
    public String total;
    public String balance;
    public String idHistory;
}
