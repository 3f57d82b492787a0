/*
 * A flat holder for the service configuration. Every setting, including bank lists, amount limits
 * and switches, is a String that callers split or parse themselves. It extends nothing, so unlike
 * the reply classes it carries no code or message of its own.
 */
package vn.dalriza.sdk.model.response;

/**
 * The service configuration (JSON in SUPPORT_LIST_SERVICE's value) that PrefsStore.saveServiceResponse
 * stores: the banks supporting each feature, limits and switches, as lists in text.
 */
public class ServiceConfigResponse {
    public String supportDateService;
    public String showHideDiscountCodeVnpayqr;
    public String startsWithSupportQrCode;
    public String lstBankRegisterOnline;
    public String lstBankSupportTransferCash;
    public String lstBankSupportAutoPay;
    public String lstBankSupportSaving;
    public String lstBankSupportPrepaid;
    public String lstBankSupportTransferCard;
    public String lstBankSupportGotadi;
    public String lstBankSupportQrcode;
    /**
     * The limits are text as well; converting them to numbers is left to the readers, and a null
     * means the setting was not present in the JSON.
     */
    public String amountCmtHomeMax;
    public String amountCmtViettelMax;
    public String maxWithdrawal;
    public String messageGotadi;
    public String lstBankSupportTransferMbs;
    public String lstBankSupportLinkBankNew;
    public String listDomesticBankCode;
    public String supportNapasToken;
    public String evnConfigForApp;
    public String lstBankSupportVntrip;
    public String lstBankSupportLixi;
    public String lixiSupportDate;
    public String countryCode;
    public String lstBankSupportDealToday;
    public String lstBankSupportGift;
    public String lstBankDiscount;
    public String favoriteService;
    public String lstBankSupportBuyData;
    public String bankSupportNapas;
    public String supportServiceActive;
    public String supportLinkBidv;
    public String suggestServices;
    public String suggestServicesSearch;
    public String listErrorCodeNotPaymentFee;
}
