package order;

/**
 * An order to pay in ZaloPay: the merchant's app id, the transaction token and the URL that the
 * payment app redirects to.
 */
public final class PaymentOrder extends PaymentRequest {
    public final int appId;
    public final String redirectUrl;
    public final String zpTransToken;

    public PaymentOrder(int appId, String redirectUrl, String zpTransToken) {
        this.appId = appId;
        this.redirectUrl = redirectUrl;
        this.zpTransToken = zpTransToken;
    }
}
