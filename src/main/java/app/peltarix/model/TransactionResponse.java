/*
 * Gson model of one transaction result. Each @Expose field is filled from the snake_case JSON key
 * named in its @SerializedName and read back only through getters. Most string fields start empty,
 * so keys missing from the JSON read as "" rather than null. customerCode, requestId and
 * isSpendMoneyTransaction have no initializer and stay null when their key is absent. isConfirmed
 * and isSaved carry no annotations and hold local state through their setters.
 */
package app.peltarix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransactionResponse implements Serializable {

    @Expose
    @SerializedName("customer_name") private String customerName = "";

    @Expose
    @SerializedName("transaction_amount") private String transactionAmount = "";

    /**
     * Has no initializer, so callers must handle null when the key is missing.
     */
    @Expose
    @SerializedName("customer_code") private String customerCode;

    @Expose
    @SerializedName("transaction_title") private String transactionTitle = "";

    @Expose
    @SerializedName("transaction_content") private String transactionContent = "";

    @Expose
    @SerializedName("transaction_status") private String transactionStatus = "";

    @Expose
    @SerializedName("transaction_time") private String transactionTime = "";

    @Expose
    @SerializedName("discount") private String discount = "";

    @Expose
    @SerializedName("transaction_fee") private String transactionFee = "";

    @Expose
    @SerializedName("money_source_bank_code") private String moneySourceBankCode = "";

    @Expose
    @SerializedName("money_receiver_bank_code") private String moneyReceiverBankCode = "";

    @Expose
    @SerializedName("request_id") private String requestId;

    @Expose
    @SerializedName("process_code") private String processCode = "";

    @Expose
    @SerializedName("service_code") private String serviceCode = "";

    @Expose
    @SerializedName("icon_url") private String iconUrl = "";

    @Expose
    @SerializedName("viettel_bank_code") private String viettelBankCode = "";

    @Expose
    @SerializedName("ben_msisdn") private String benMsisdn = "";

    @Expose
    @SerializedName("ben_bank_code") private String benBankCode = "";

    @Expose
    @SerializedName("ben_account_number") private String benAccountNumber = "";

    @Expose
    @SerializedName("bill_code") private String billCode = "";

    @Expose
    @SerializedName("mini_statement_data") private String miniStatementData = "";

    @Expose
    @SerializedName("display_type") private String displayType = "";

    @Expose
    @SerializedName("action_type") private String actionType = "";

    @Expose
    @SerializedName("savings_account_number") private String savingAccountNumber = "";

    @Expose
    @SerializedName("shop_name") private String shopName = "";

    @Expose
    @SerializedName("feature_name") private String featureName = "";

    @Expose
    @SerializedName("saving_amount") private String savingAmount = "";

    @Expose
    @SerializedName("request_date") private String requestDate = "";

    @Expose
    @SerializedName("settlement_request_date") private String settlementRequestDate = "";

    @Expose
    @SerializedName("bank_code") private String bankCode = "";

    @Expose
    @SerializedName("saving_name") private String savingName = "";

    @Expose
    @SerializedName("saving_number") private String savingNumber = "";

    /**
     * Filled from the settlement_amount_original key.
     */
    @Expose
    @SerializedName("settlement_amount_original") private String settlementAmount = "";

    @Expose
    @SerializedName("settlement_amount_profits") private String settlementAmountProfits = "";

    @Expose
    @SerializedName("saving_term") private String savingTerm = "";

    @Expose
    @SerializedName("saving_rate") private String savingRate = "";

    /**
     * Filled from savings_opening_date, which differs from the field name.
     */
    @Expose
    @SerializedName("savings_opening_date") private String savingOpenDate = "";

    @Expose
    @SerializedName("agent_code_customer") private String agentCodeCustomer = "";

    @Expose
    @SerializedName("is_spend_money_transaction") private Boolean isSpendMoneyTransaction;

    private boolean isConfirmed, isSaved;

    public String getTransactionContent() {
        return transactionContent;
    }

    public String getTransactionFee() {
        return transactionFee;
    }

    public String getTransactionStatus() { return transactionStatus;}
    public String getTransactionTime() {
        return transactionTime;
    }

    public String getTransactionTitle() {
        return transactionTitle;
    }

    public String getViettelBankCode() {
        return viettelBankCode;
    }

    public boolean isConfirmed() {
        return isConfirmed;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setConfirmed(boolean isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public void setSaved(boolean isSaved) {
        this.isSaved = isSaved;
    }

    public String getAgentCodeCustomer() {
        return agentCodeCustomer;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBenAccountNumber() {
        return benAccountNumber;
    }

    public String getBenBankCode() {
        return benBankCode;
    }

    public String getBenMsisdn() {
        return benMsisdn;
    }

    public String getBillCode() {
        return billCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getFeatureName() {
        return featureName;
    }

    /**
     * Returns the icon reference as a string, unlike the int iconUrl in TransactionDetail2.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public Boolean getSpendMoneyTransaction() {
        return isSpendMoneyTransaction;
    }

    public String getMoneySourceBankCode() {
        return moneySourceBankCode;
    }

    public String getProcessCode() {
        return processCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSavingName() {
        return savingName;
    }

    public String getSavingNumber() {
        return savingNumber;
    }

    public String getSavingOpenDate() {
        return savingOpenDate;
    }

    public String getSavingRate() {
        return savingRate;
    }

    public String getSavingTerm() {
        return savingTerm;
    }

    public String getSettlementAmount() {
        return settlementAmount;
    }

    public String getSettlementAmountProfits() {
        return settlementAmountProfits;
    }

    public String getSettlementRequestDate() {
        return settlementRequestDate;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }
}
