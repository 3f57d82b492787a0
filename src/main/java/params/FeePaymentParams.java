/*
 * Immutable holder for one fee query: the constructor stores six strings and each getter returns
 * its field unchanged, so nothing can alter the values after construction.
 */
package params;

/**
 * The fields of GET_TRANSACTION_FEE for several money sources at once (trans_content is the
 * JSON list of fee requests).
 */
public class FeePaymentParams {
    /**
     * Stored as given; this class neither builds nor parses the JSON text it carries.
     */
    private final String transContent;
    private final String transAmount;
    private final String serviceCode;
    private final String serviceType;
    private final String custCode;
    private final String tidNumber;

    /**
     * No argument is checked, so a null passes straight through to its getter.
     */
    public FeePaymentParams(String transContent, String transAmount, String serviceCode, String serviceType,
                            String custCode, String tidNumber) {
        this.transContent = transContent;
        this.transAmount = transAmount;
        this.serviceCode = serviceCode;
        this.serviceType = serviceType;
        this.custCode = custCode;
        this.tidNumber = tidNumber;
    }

    public String getTransContent() {
        return transContent;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getCustCode() {
        return custCode;
    }

    public String getTidNumber() {
        return tidNumber;
    }
}
