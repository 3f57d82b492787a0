package app.peltarix.model;

import java.io.Serializable;

/**
 * The fields of a card (Napas) payment, in the order NAPAS_INIT_TRANSACTION sends them:
 * trans_amount, service_type, service_code, cust_code, tid_number.
 */
public class CardPaymentRequest implements Serializable {
    public String amount;
    public String serviceType;
    public String serviceCode;
    public String custCode;
    public String tidNumber;

    public CardPaymentRequest(String amount, String serviceType, String serviceCode, String custCode, String tidNumber) {
        this.amount = amount;
        this.serviceType = serviceType;
        this.serviceCode = serviceCode;
        this.custCode = custCode;
        this.tidNumber = tidNumber;
    }
}
