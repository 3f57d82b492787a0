/*
 * A plain data holder for a merchant QR reply, where each value is a public String field matched
 * by name and the getters return a subset of those fields unchanged. Amounts and codes alike are
 * kept as text, so callers parse numbers themselves. Any field that is never set stays null.
 */
package vn.dalriza.sdk.model.response;

/**
 * Merchant and bill data of a scanned payment QR code (GET_MERCHANT_INFO_NEW, also parsed from the
 * JSON a QR code carries). The one-letter fields are the VNPay QR payload as QRVNPayInfoFragment
 * reads it.
 */
public class MerchantInfoResponse extends Response {
    public String qrType;
    public String requestType;
    public String appSource;
    public String partnerCode;
    public String merchantCode;
    public String providerCode;
    public String providerName;
    public String serviceCode;
    public String serviceType;
    public String storeCode;
    public String pointOfSale;
    public String customerCode;
    public String billCode;
    public String orderCode;
    public String orderRef;
    public String paymentRef;
    public String paymentType;
    public String paymentTerm;
    public String productName;
    public String productType;
    public String content;
    /**
     * Held as received; no parsing or formatting happens here, so an empty or non-numeric value
     * reaches the caller as it is.
     */
    public String amount;
    public String originalAmount;
    public String totalAmount;
    public String discountCode;
    public String promoCode;
    public String promoData;
    public String promoRef;
    public String promoToken;
    public String movieCode;
    public String showId;
    public String seatCode;
    public String ticketCode;

    public String a, b, c, d, e, g, k, p, q, r, s, t, u, w, B;

    /**
     * Getters exist only for some fields. The rest, such as storeCode, customerCode and the promo
     * and ticket fields, are read through the public fields directly.
     */
    public String getQrType() {
        return qrType;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getPointOfSale() {
        return pointOfSale;
    }

    public String getBillCode() {
        return billCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public String getPaymentRef() {
        return paymentRef;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public String getContent() {
        return content;
    }

    public String getAmount() {
        return amount;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    /**
     * status is not declared in this class, so it comes from the Response superclass; this getter
     * exposes the base reply's status next to the merchant data.
     */
    public String getStatus() {
        return status;
    }
}
