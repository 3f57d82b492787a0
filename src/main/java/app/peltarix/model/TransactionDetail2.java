/*
 * Serializable transaction detail that copies its fields one by one from an AccountRecord's
 * getters. Fields the record does not supply (reference, remark, count, amount, eVoucher,
 * selected) are set directly by callers or through the setters. A null record leaves every field
 * at its default, the same as the no-argument constructor: count and amount 0, booleans false,
 * ints 0, other references null.
 */
package app.peltarix.model;

import java.io.Serializable;

import vn.dalriza.sdk.model.response.EVoucherResponse;
import cymevan.AccountRecord;

public class TransactionDetail2 implements Serializable {

    public String reference;
    public String remark;
    public String shopName;
    public boolean amountPresent;
    public String benBankCode;
    /**
     * Boxed with non-null defaults, so unboxing a new instance does not throw.
     */
    public Integer count = 0;
    public Long amount = 0L;
    public String isSuccess;
    public String agentCodeCustomer;
    public String transactionFee;
    public String customerCode;
    public String benAccountNumber;
    public String processCode;
    public String discount;
    public String benMsisdn;
    public String billCode;
    public String spendMoneyTransaction;
    public String featureName;
    public String displayType;
    /**
     * Copied as an int from getIconUrl, while TransactionResponse keeps icon_url as a string.
     */
    public int iconUrl;
    public String requestId;
    public String savingName;
    public String settlementAmountProfits;
    public String settlementAmount;
    public String settlementRequestDate;
    public String transactionStatus;
    public String transactionTitle;
    public String transactionTime;
    public String viettelBankCode;
    public String transactionContent;
    public String savingOpenDate;
    public String savingTerm;
    public String savingRate;
    public String savingNumber;
    public int moneySourceCode;

    public String customerName;
    /** The provider code a telco service payment sends. */
    public String categoryCode;
    /**
     * Never filled from AccountRecord; callers attach it separately.
     */
    public EVoucherResponse.EVoucherModel eVoucher;
    public boolean selected;


    public TransactionDetail2(AccountRecord detail) {

        // A null record skips every copy and leaves the defaults in place.
        if (detail != null) {
            this.shopName = detail.getShopName();
            this.isSuccess = detail.getSuccess();
            this.benBankCode = detail.getBenBankCode();
            this.agentCodeCustomer = detail.getAgentCodeCustomer();
            this.transactionFee = detail.getTransactionFee();
            this.customerCode = detail.getCustomerCode();
            this.benAccountNumber = detail.getBenAccountNumber();
            this.customerName = detail.getCustomerName();
            this.transactionTitle = detail.getTransactionTitle();
            this.requestId = detail.getRequestId();
            this.processCode = detail.getProcessCode();
            this.discount = detail.getDiscount();
            this.benMsisdn = detail.getBenMsisdn();
            this.billCode = detail.getBillCode();
            this.transactionStatus = detail.getTransactionStatus();
            this.savingName = detail.getSavingName();
            this.settlementAmountProfits = detail.getSettlementAmountProfits();
            this.settlementAmount = detail.getSettlementAmount();
            this.amountPresent = detail.isAmountPresent();
            this.savingName = detail.getSavingName();
            this.transactionTime = detail.getTransactionTime();
            this.settlementAmount = detail.getSettlementAmount();
            this.moneySourceCode = detail.getMoneySourceCode();
            this.iconUrl = detail.getIconUrl();
            this.transactionTime = detail.getTransactionTime();
            this.settlementRequestDate = detail.getSettlementRequestDate();
            this.savingNumber = detail.getSavingNumber();
            this.savingOpenDate = detail.getSavingOpenDate();
            this.transactionContent = detail.getTransactionContent();
            this.savingTerm = detail.getSavingTerm();
            this.savingRate = detail.getSavingRate();
            this.spendMoneyTransaction = detail.getSpendMoneyTransaction();
            this.featureName = detail.getFeatureName();
            this.displayType = detail.getDisplayType();
            this.viettelBankCode = detail.getViettelBankCode();
            this.categoryCode = detail.getCategoryCode();
        }
    }

    /**
     * Used when fields are filled one at a time, for example through setReference.
     */
    public TransactionDetail2() {

    }

    public String getReference() {
        return reference;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
