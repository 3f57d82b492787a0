/*
 * Holds the request fields for linking, unlinking and online payment registration, filled by three
 * chained constructors, each adding fields on top of a smaller one. Fields that the chosen
 * constructor leaves out stay null, except otpCode, which starts empty.
 */
package params;

import java.io.Serializable;

/**
 * The fields of LINK_BANK, REGISTER_ONLINE_PAYMENT and UN_LINK_BANK (their OTP steps too): the
 * registering channel, the wallet bank, the linked bank and account, the card holder and the OTP
 * of an earlier reply.
 */
public class BankLinkParams implements Serializable {
    public String bankCodeRegister;
    public String bankCode;
    public String moneySourceBankCode;
    public String transferType;
    public String accountNumber;
    public String benName;
    /**
     * Stays empty unless the full constructor sets it, and that constructor stores whatever it is
     * given, null included.
     */
    public String otpCode = "";
    public String otpOrderId;
    public String custName;
    public String orderId;
    public String custIdentify;
    public String expiredDate;
    public String reqMsisdn;
    public String tokenNotification;
    public String tokenId;

    /**
     * Smallest form: the four bank fields and the notification token; account, holder, OTP and
     * order fields stay unset.
     */
    public BankLinkParams(String bankCodeRegister, String bankCode, String moneySourceBankCode, String transferType,
                          String tokenNotification) {
        this.bankCodeRegister = bankCodeRegister;
        this.bankCode = bankCode;
        this.moneySourceBankCode = moneySourceBankCode;
        this.transferType = transferType;
        this.tokenNotification = tokenNotification;
    }

    /**
     * tokenId is also handed to the chained call as its tokenNotification, so both fields end up
     * holding the same value.
     */
    public BankLinkParams(String bankCodeRegister, String bankCode, String moneySourceBankCode, String transferType,
                          String accountNumber, String custName, String tokenId) {
        this(bankCodeRegister, bankCode, moneySourceBankCode, transferType, tokenId);
        this.accountNumber = accountNumber;
        this.custName = custName;
        this.tokenId = tokenId;
    }

    /**
     * Chains with a null tokenId, so tokenId and tokenNotification are both null here; otpCode is
     * overwritten even when null is passed.
     */
    public BankLinkParams(String bankCodeRegister, String bankCode, String moneySourceBankCode, String transferType,
                          String accountNumber, String benName, String otpCode, String otpOrderId, String custName,
                          String orderId, String custIdentify, String expiredDate, String reqMsisdn) {
        this(bankCodeRegister, bankCode, moneySourceBankCode, transferType, accountNumber, custName, null);
        this.benName = benName;
        this.otpCode = otpCode;
        this.otpOrderId = otpOrderId;
        this.orderId = orderId;
        this.custIdentify = custIdentify;
        this.expiredDate = expiredDate;
        this.reqMsisdn = reqMsisdn;
    }
}
