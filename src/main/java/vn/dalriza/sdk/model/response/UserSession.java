package vn.dalriza.sdk.model.response;

import androidx.annotation.Keep;

import vn.dalriza.sdk.utils.PrefsStore;

/**
 * The logged-in user of the payment web service, built from the login reply and kept by
 * PrefsStore (JSON in the user preferences). The JSON list fields hold the reply's lists as text.
 * getInstance, current, getSession and getUser all return the stored session (an empty one when
 * nobody is logged in).
 */
@Keep
public class UserSession {
    public String sessionId;
    public String accessToken;
    public String sessionCode;
    public String sessionKey;
    public String accountId;
    public String accountNo;
    public String accountInfo;
    public String phoneNumber = "";
    public String fullName;
    public String identify;
    public String avatar;
    public String otpType;
    public String merchantCode;
    public String balance;
    public String bankCode;
    public String vtpPackageFlag;
    /** lst_money_source: JSON array of MoneySource */
    public String moneySources;
    /** lst_bank */
    public String bankListJson;
    /** lst_link_banks */
    public String linkedBanksJson;
    /** bidv_ebanking: the linked e-banking accounts */
    public String bankAccounts;
    /** bidv_ebanking */
    public String ebankingJson;
    public String napasToken;
    public String bankTokens;
    public String linkCardInfo;
    public String paymentMessagesJson;
    public String serviceMessageJson;

    public UserSession() {
    }

    /**
     * The session of a login reply; a null reply gives an empty session.
     */
    public UserSession(UserInfoReponse r) {
        if (r == null) {
            return;
        }
        sessionId = r.session_id;
        phoneNumber = r.cust_mobile == null ? "" : r.cust_mobile;
        // the wallet account is known by its phone number
        accountId = phoneNumber;
        bankCode = r.core_bank_code;
        fullName = r.cust_name;
        identify = r.identify;
        avatar = r.avatar;
        otpType = r.otp_type;
        moneySources = r.lst_money_source;
        bankListJson = r.lst_bank;
        linkedBanksJson = r.lst_link_banks;
        ebankingJson = r.bidv_ebanking;
        bankAccounts = r.bidv_ebanking;
        napasToken = r.napas_token;
        // the link-card flow keys its accepted-rule flag by the phone number (LinkCardHelper)
        linkCardInfo = phoneNumber;
        if (r instanceof UserInfoResponse) {
            UserInfoResponse info = (UserInfoResponse) r;
            if (info.name != null) {
                fullName = info.name;
            }
            if (info.phone != null && phoneNumber.isEmpty()) {
                phoneNumber = info.phone;
                accountId = phoneNumber;
                linkCardInfo = phoneNumber;
            }
        }
    }

    public static UserSession getInstance() {
        return PrefsStore.getUserInfo();
    }

    public static UserSession current() {
        return PrefsStore.getUserInfo();
    }

    public static UserSession getSession() {
        return PrefsStore.getUserInfo();
    }

    public static UserSession getUser() {
        return PrefsStore.getUserInfo();
    }
}
