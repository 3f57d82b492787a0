package params;

/**
 * The fields of INSERT_MY_BUILD (a saved bill, optionally paid automatically) and its SMS and
 * OTP steps: the bill, its service and owner, the bank that pays it, the order id and the OTP of
 * an earlier reply.
 */
public class MyBuildParams {
    public boolean isSms;
    public String billCode;
    public String serviceCode;
    public String custName;
    public String isRegisterAutopay;
    public String tidNumber;
    public String bankCode;
    public String orderId;
    public String otpOrderId;
    public String otpCode;
    public String pin;
    public String cardPin;
    public String provinceCode;

    public MyBuildParams(boolean isSms, String billCode, String serviceCode, String custName, String isRegisterAutopay,
                         String tidNumber, String bankCode, String orderId, String otpOrderId, String otpCode,
                         String pin, String cardPin) {
        this.isSms = isSms;
        this.billCode = billCode;
        this.serviceCode = serviceCode;
        this.custName = custName;
        this.isRegisterAutopay = isRegisterAutopay;
        this.tidNumber = tidNumber;
        this.bankCode = bankCode;
        this.orderId = orderId;
        this.otpOrderId = otpOrderId;
        this.otpCode = otpCode;
        this.pin = pin;
        this.cardPin = cardPin;
    }

    public MyBuildParams(boolean isSms, String billCode, String serviceCode, String custName, String isRegisterAutopay,
                         String tidNumber, String bankCode, String orderId, String otpOrderId, String otpCode,
                         String pin, String cardPin, String provinceCode) {
        this(isSms, billCode, serviceCode, custName, isRegisterAutopay, tidNumber, bankCode, orderId, otpOrderId, otpCode, pin, cardPin);
        this.provinceCode = provinceCode;
    }
}
