package params;

import java.io.Serializable;

/**
 * A request to link (or register online payment for, or unlink) a bank card or account: who asks
 * (requestCode, merchantCode), the bank and the kind of account (accountType: "ACCOUNT" or a card),
 * the card or account number and holder, and the OTP step. Passed to the link screen as its
 * "default_request" extra.
 */
public class BankLinkParams implements Serializable {
    public String requestCode;
    public String merchantCode;
    public String bankCode;
    public String accountType;
    public String accountNumber;
    public String benName;
    public String otpCode;
    public String otpOrderId;
    public String custName;
    public String orderId;
    public String custIdentify;
    public String expiredDate;
    public String reqMsisdn;
    public String tokenId;

    public BankLinkParams(String requestCode, String merchantCode, String bankCode, String accountType,
                          String accountNumber, String benName, String otpCode, String otpOrderId, String custName,
                          String orderId, String custIdentify, String expiredDate, String reqMsisdn) {
        this.requestCode = requestCode;
        this.merchantCode = merchantCode;
        this.bankCode = bankCode;
        this.accountType = accountType;
        this.accountNumber = accountNumber;
        this.benName = benName;
        this.otpCode = otpCode;
        this.otpOrderId = otpOrderId;
        this.custName = custName;
        this.orderId = orderId;
        this.custIdentify = custIdentify;
        this.expiredDate = expiredDate;
        this.reqMsisdn = reqMsisdn;
    }

    /**
     * For unlinking a linked source: the name shown for it and its token.
     */
    public BankLinkParams(String requestCode, String merchantCode, String bankCode, String accountType,
                          String accountNumber, String custName, String tokenId) {
        this.requestCode = requestCode;
        this.merchantCode = merchantCode;
        this.bankCode = bankCode;
        this.accountType = accountType;
        this.accountNumber = accountNumber;
        this.custName = custName;
        this.tokenId = tokenId;
    }
}
