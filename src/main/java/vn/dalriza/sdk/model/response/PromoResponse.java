package vn.dalriza.sdk.model.response;

/**
 * Reply of QUERY_CGV_PROMOTION: the promotion applied to a ticket order.
 */
public class PromoResponse extends Response {
    public String type;
    public String amount;
    public String discount;
    public String description;
    public String ref;
    public String extraRef;
    public String transId;
    public String transactionRef;
    public String serial;
    public String secret;
    public String expiry;
    public String accountNo;
    public String accountType;
}
