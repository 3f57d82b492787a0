/*
 * Holds the details of a payment source, such as bank, account, card, fees, status flags and Napas
 * token fields, in public mutable fields that callers read and write directly. It is Serializable,
 * so it can be passed whole. @Keep stops code shrinking from removing or renaming it. The
 * constructors fill different subsets of fields, and setValue copies a fixed subset from another
 * instance.
 */
package vn.dalriza.sdk.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import vn.dalriza.sdk.utils.Toolbox;

@Keep
public class MoneySource implements Serializable {
    /**
     * bankCode and accountNumber start as empty strings, and setValue keeps them from becoming
     * null.
     */
    public String bankCode = "";
    public int logo;
    public String schema;
    public String accountNumber = "";
    public String cardNumber;
    public String cardType;
    public String cardName;

    public String canPay;
    public int priority; //Mức ưu tiên thanh toán
    public String mobileStatus; //Trạng thái chính trên ứng dụng duyệt I
    public String pinStatus;//Trạng thái duyệt thẻ ngân hàng I
    public String cmtLimit; // Số CMT vượt ngưỡng
    public String dateRegister;//Ngày đăng ký
    public String identify;
    public String dateLink;//ngày liên kết
    public String branch;//nguồn tiền thuộc ngân hàng gì
    public String bankPlusPackage = "";
    public String issueDate;
    public String fee;
    public String feeErrorCode;
    public String feeErrorDesc;
    public String discount;
    public String discountAmount;
    public String limitPerRequest;
    public String isMaintain;
    public String pin;

    public boolean isCheck;

    public boolean isMoneySource = false;
    public boolean isSupport = false;
    public boolean isBankplus = false;
    public String bplusName;
    public String status;
    public String discountDefault;

    //Napas
    public String tokenId;
    public String typeEbanking;
    public boolean isNapasToken = false;//thẻ napas nội địa
    public boolean isBtnAddNapas = false;//button thêm thẻ napas
    public boolean isEBanking = false;
    public String urlNapas;
    public String napas_order_id;
    public String campainDesc;
    public int sort;
    public String finalAmount;

    //bid bank
    public boolean isBidvInternetBanking = false;

    public MoneySource() {
    }

    public MoneySource(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * Only these nine fields are set; every other field keeps its declared default.
     */
    public MoneySource(String bankCode, int priority, String mobileStatus, String pinStatus, String cmtLimit, String dateRegister, String identify, String bankPlusPackage, String isMaintain) {
        this.bankCode = bankCode;
        this.priority = priority;
        this.mobileStatus = mobileStatus;
        this.pinStatus = pinStatus;
        this.cmtLimit = cmtLimit;
        this.dateRegister = dateRegister;
        this.identify = identify;
        this.bankPlusPackage = bankPlusPackage;
        this.isMaintain = isMaintain;
    }

    /**
     * These assignments repeat the defaults a new object already has.
     */
    public MoneySource(String bankCode, String accountNumber) {
        this.bankCode = bankCode;
        this.accountNumber = accountNumber;
        cardType = null;
        cardName = null;
        isMoneySource = false;
    }

    /**
     * The field is public and also reachable through isBank() and setBank().
     */
    public boolean isBank;

    public boolean isBank() {
        return isBank;
    }

    public void setBank(boolean bank) {
        isBank = bank;
    }

    /**
     * m must not be null. Only the listed fields are copied. The rest, among them logo,
     * cardNumber, cmtLimit, branch, isMaintain, pin, isCheck, status, isBank and all Napas fields,
     * keep their current values.
     */
    public void setValue(MoneySource m) {
        // A bankCode or accountNumber that Toolbox.isEmpty reports as empty is stored as "". Other
        // strings are copied as they are, null included.
        bankCode = Toolbox.isEmpty(m.bankCode) ? "" : m.bankCode;
        accountNumber = !Toolbox.isEmpty(m.accountNumber) ? m.accountNumber : "";
        cardType = m.cardType;
        cardName = m.cardName;
        canPay = m.canPay;
        priority = m.priority;
        mobileStatus = m.mobileStatus;
        pinStatus = m.pinStatus;
        dateRegister = m.dateRegister;
        dateLink = m.dateLink;
        identify = m.identify;
        bankPlusPackage = m.bankPlusPackage;
        fee = m.fee;
        discount = m.discount;
        isMoneySource = m.isMoneySource;
        isSupport = m.isSupport;
        limitPerRequest = m.limitPerRequest;
        isBankplus = m.isBankplus;
        bplusName = m.bplusName;
    }


}
