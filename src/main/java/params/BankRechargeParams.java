/*
 * Carries the fields of a bank recharge request; the single constructor stores all thirteen values
 * as given, with no defaults or checks, so any argument passed as null stays null.
 */
package params;

import java.io.Serializable;

/**
 * The fields of RECHARGE_BANK and its OTP step: top-up of the wallet from a linked bank account.
 */
public class BankRechargeParams implements Serializable {
    public String bankCodeRegister;
    public String bankCode;
    public String moneySourceBankCode;
    public String transferType;
    public String accountNumber;
    public String transAmount;
    public String rechargeType;
    public String transContent;
    public String tokenNotification;
    public String otpOrderId;
    public String otpCode;
    public String orderId;
    public String benName;

    /**
     * Argument order follows field order, and the many adjacent String parameters (otpOrderId,
     * otpCode, orderId) compile even when two are swapped, so callers must keep the order exact.
     */
    public BankRechargeParams(String bankCodeRegister, String bankCode, String moneySourceBankCode, String transferType,
                              String accountNumber, String transAmount, String rechargeType, String transContent,
                              String tokenNotification, String otpOrderId, String otpCode, String orderId, String benName) {
        this.bankCodeRegister = bankCodeRegister;
        this.bankCode = bankCode;
        this.moneySourceBankCode = moneySourceBankCode;
        this.transferType = transferType;
        this.accountNumber = accountNumber;
        this.transAmount = transAmount;
        this.rechargeType = rechargeType;
        this.transContent = transContent;
        this.tokenNotification = tokenNotification;
        this.otpOrderId = otpOrderId;
        this.otpCode = otpCode;
        this.orderId = orderId;
        this.benName = benName;
    }
}
