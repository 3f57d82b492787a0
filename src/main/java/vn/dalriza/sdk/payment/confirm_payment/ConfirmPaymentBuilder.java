/*
 * Collects payment-confirmation settings through chainable setters, each storing one value and
 * returning the same builder, and then hands them to a newly built screen fragment. buildFragment
 * and buildChooseFragment each create their fragment from the caller's list of PaymentSourceItem.
 * Each then passes a fixed block of values through configure and pushes more values through single
 * setters. The builder keeps its state after a build, so one instance can produce several
 * fragments that get the same object references. A value never set arrives as null, false or zero,
 * except note, which starts as an empty string.
 */
package vn.dalriza.sdk.payment.confirm_payment;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.CardPaymentRequest;
import app.peltarix.model.PaymentSourceItem;

import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.EVoucherResponse;
import vn.dalriza.sdk.model.response.ListCodexResponse;

public class ConfirmPaymentBuilder {
    private int requestType;
    private String orderId;
    private String bankAccount;
    private String sourceBank;
    private String merchantCode;
    private String channelCode;
    private String phoneNumber;
    private boolean voucherUsed;
    private boolean directDebit;

    private String cardNumber;
    private PaymentConfirmFragment.SourceSelectListener selectListener;
    private String ownerName;
    private String promoCode;
    private ListCodexResponse.Data.Codex promoCodex;
    private String userName;
    private ListCodexResponse.Data.Codex discountCodex;
    private String feeText;
    private String sessionToken;
    private String otpCode;
    private String extraInfo;
    private String descriptionText;
    /**
     * Starts as an empty string rather than null, so buildFragment passes a non-null value to
     * setServiceType unless setNote(null) was called.
     */
    private String note = "";
    private String referenceNumber;

    /**
     * Reaches both fragments through setBankInfo, not through configure.
     */
    private CardPaymentRequest listener;
    private ListCodexResponse.Data.Codex codex;
    private String providerCode;
    private String serviceName;
    private String typeCode;
    private String tag;

    /**
     * Kept apart from the PaymentSourceItem list given to the build methods; only
     * buildChooseFragment uses it, through setSourceList.
     */
    private List<MoneySource> moneySources;


    public ConfirmPaymentBuilder setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public ConfirmPaymentBuilder setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
        return this;
    }

    public ConfirmPaymentBuilder setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
        return this;
    }

    public ConfirmPaymentBuilder setSourceBank(String sourceBank) {
        this.sourceBank = sourceBank;
        return this;
    }

    public ConfirmPaymentBuilder setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * requestType is a primitive int, so it reaches configure as 0 when this setter is never
     * called.
     */
    public ConfirmPaymentBuilder setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public ConfirmPaymentBuilder setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }

    public ConfirmPaymentBuilder setListener(CardPaymentRequest listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmPaymentBuilder setVoucherModel(EVoucherResponse.EVoucherModel voucherModel) {
        return this;
    }

    public ConfirmPaymentBuilder setCodex(ListCodexResponse.Data.Codex codex) {
        this.codex = codex;
        return this;
    }

    public ConfirmPaymentBuilder setSelectListener(PaymentConfirmFragment.SourceSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public ConfirmPaymentBuilder setDirectDebit(boolean directDebit) {
        this.directDebit = directDebit;
        return this;
    }

    /**
     * The moneySources argument goes to the fragment constructor; the builder's own moneySources
     * field is not read here.
     */
    public PaymentConfirmFragment buildFragment(ArrayList<PaymentSourceItem> moneySources) {
        PaymentConfirmFragment result = new PaymentConfirmFragment(moneySources);
        // configure takes eighteen positional arguments, many of them String, so swapping two of
        // them still compiles; keep this order in step with configure's parameter list and with
        // the identical call in buildChooseFragment.
        result.configure(this.requestType, this.orderId, this.sourceBank, this.phoneNumber, this.referenceNumber,
                this.userName, this.feeText,  this.sessionToken, this.otpCode,
                this.bankAccount, this.descriptionText, this.merchantCode, this.directDebit, this.ownerName,
                this.channelCode, this.promoCode, this.voucherUsed, this.selectListener);
        result.setBankInfo(this.listener);
        result.setDefaultCode(this.cardNumber);
        result.setPrimaryId(this.providerCode);
        // Three separate codex values feed three fragment setters: codex goes to
        // setSelectedVoucher, discountCodex to setCurrentVoucher and promoCodex to
        // setPromoVoucher.
        result.setSelectedVoucher(this.codex);
        // The builder's extraInfo is what reaches the fragment's setNote; the builder's own note
        // field goes to setServiceType further down.
        result.setNote(this.extraInfo);
        result.setCurrentVoucher(this.discountCodex);
        result.setBillCode(this.serviceName);
        result.setPromoVoucher(this.promoCodex);
        result.setCode(this.tag);
        result.setServiceCodeOverride(this.typeCode);
        result.setServiceType(this.note);
        return result;
    }

    /**
     * Uses the same configure block as buildFragment but copies fewer extras: providerCode,
     * discountCodex, serviceName and note are not passed, while the builder's moneySources list
     * is.
     */
    public ChooseListMoneySourceFragment buildChooseFragment(ArrayList<PaymentSourceItem> moneySources) {
        ChooseListMoneySourceFragment result = new ChooseListMoneySourceFragment(moneySources);
        result.configure(this.requestType, this.orderId, this.sourceBank, this.phoneNumber, this.referenceNumber, this.userName, this.feeText, this.sessionToken, this.otpCode,
                this.bankAccount, this.descriptionText, this.merchantCode, this.directDebit, this.ownerName,
                this.channelCode, this.promoCode, this.voucherUsed, this.selectListener);
        result.setBankInfo(this.listener);
        result.setNote(this.extraInfo);
        result.setDefaultCode(this.cardNumber);
        // Passes the stored List<MoneySource> reference, which is null unless setMoneySources was
        // called.
        result.setSourceList(this.moneySources);
        result.setSelectedVoucher(this.codex);
        result.setPromoVoucher(this.promoCodex);
        return result;
    }

    public ConfirmPaymentBuilder setProviderCode(String providerCode) {
        this.providerCode = providerCode;
        return this;
    }

    public ConfirmPaymentBuilder setDiscountCodex(ListCodexResponse.Data.Codex discountCodex) {
        this.discountCodex = discountCodex;
        return this;
    }

    public ConfirmPaymentBuilder setVoucherUsed(boolean voucherUsed) {
        this.voucherUsed = voucherUsed;
        return this;
    }

    public ConfirmPaymentBuilder setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
        return this;
    }

    /**
     * Stores the caller's ArrayList reference as a List, so changes the caller makes to it later
     * are seen by buildChooseFragment.
     */
    public ConfirmPaymentBuilder setMoneySources(ArrayList<MoneySource> moneySources) {
        this.moneySources = moneySources;
        return this;
    }

    public ConfirmPaymentBuilder setPromoCodex(ListCodexResponse.Data.Codex promoCodex) {
        this.promoCodex = promoCodex;
        return this;
    }

    public ConfirmPaymentBuilder setOwnerName(String ownerName) {
        this.ownerName = ownerName;
        return this;
    }

    public ConfirmPaymentBuilder setFeeText(String feeText) {
        this.feeText = feeText;
        return this;
    }

    public ConfirmPaymentBuilder setNote(String note) {
        this.note = note;
        return this;
    }

    public ConfirmPaymentBuilder setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public ConfirmPaymentBuilder setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public ConfirmPaymentBuilder setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public ConfirmPaymentBuilder setPromoCode(String promoCode) {
        this.promoCode = promoCode;
        return this;
    }

    public ConfirmPaymentBuilder setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
        return this;
    }

    public ConfirmPaymentBuilder setOtpCode(String otpCode) {
        this.otpCode = otpCode;
        return this;
    }

    public ConfirmPaymentBuilder setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
        return this;
    }

    public ConfirmPaymentBuilder setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }
}
