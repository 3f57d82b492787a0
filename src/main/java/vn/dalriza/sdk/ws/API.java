/*
 * Static client for a wallet and payment backend: each method turns its arguments into named
 * InfoItem fields under one action string, wraps them in a RequestBuilder and hands that to
 * WebService.call with a timeout, and the typed RequestCallback receives the result; only the
 * short getFinanceDebit overload delegates instead. Four build forms appear: the plain constructor
 * with or without PrefsStore.getKeys(), RequestBuilder.build with a fresh Toolbox.getUUID() and an
 * order id, buildSession which adds an isNew flag, and buildSigned which passes a literal true
 * before isNew. Shared state is only read: stored keys and the push token from PrefsStore, the
 * session id and phone number from the UserSession singleton, and login data from PreferenceStore
 * and KPreferences. Many money-moving methods cover a two-step SMS flow in one signature, where an
 * empty otpCode selects the first step's action and a filled one the OTP action, and several let a
 * non-empty napasOrderId force the base action back.
 */
package vn.dalriza.sdk.ws;

import androidx.annotation.Keep;

import com.obritec.util.KPreferences;

import app.peltarix.model.InfoItem;
import app.peltarix.model.RequestBuilder;

import vn.dalriza.sdk.model.authentication.CustomerInfo;
import vn.dalriza.sdk.model.response.AddHistoryResponse;
import vn.dalriza.sdk.model.response.ArrayResponse;
import vn.dalriza.sdk.model.response.BalanceResponse;
import vn.dalriza.sdk.model.response.QuadFieldResponse;
import vn.dalriza.sdk.model.response.CodeResponse;
import vn.dalriza.sdk.model.response.DepositResponse;
import vn.dalriza.sdk.model.response.DetailResponse;
import vn.dalriza.sdk.model.response.EVoucherResponse;
import vn.dalriza.sdk.model.response.EmptyResponse;
import vn.dalriza.sdk.model.response.ExtraDataItem;
import vn.dalriza.sdk.model.response.FourStringResponse;
import vn.dalriza.sdk.model.response.HistoryListResponse;
import vn.dalriza.sdk.model.response.HolderResponse;
import vn.dalriza.sdk.model.response.IntPairResponse;
import vn.dalriza.sdk.model.response.ItemListResponse;
import vn.dalriza.sdk.model.response.ListServiceVTP;
import vn.dalriza.sdk.model.response.MerchantInfoResponse2;
import vn.dalriza.sdk.model.response.PairResponse;
import vn.dalriza.sdk.model.response.PaymentResponse2;
import vn.dalriza.sdk.model.response.PrepaidResponse;
import vn.dalriza.sdk.model.response.ProductListResponse;
import vn.dalriza.sdk.model.response.PromoResponse;
import vn.dalriza.sdk.model.response.QuadValueResponse;
import vn.dalriza.sdk.model.response.ReferenceResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.SaleTransResponse;
import vn.dalriza.sdk.model.response.ServicePaymentResponse;
import vn.dalriza.sdk.model.response.SetupSoftwareResponse;
import vn.dalriza.sdk.model.response.SingleStringResponse;
import vn.dalriza.sdk.model.response.SingleValueResponse;
import vn.dalriza.sdk.model.response.SingleValueResponse2;
import vn.dalriza.sdk.model.response.SingleValueResponse3;
import vn.dalriza.sdk.model.response.SingleValueResponse4;
import vn.dalriza.sdk.model.response.SingleValueResponse5;
import vn.dalriza.sdk.model.response.SixStringResponse;
import vn.dalriza.sdk.model.response.StringValueResponse;
import vn.dalriza.sdk.model.response.TextResponse;
import vn.dalriza.sdk.model.response.ThreeStringResponse;
import vn.dalriza.sdk.model.response.TransactionListResponse;
import vn.dalriza.sdk.model.response.TripleFieldResponse;
import vn.dalriza.sdk.model.response.TwoStringResponse;
import vn.dalriza.sdk.model.response.UserInfoReponse;
import vn.dalriza.sdk.model.response.UserInfoResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.model.response.VtpTransactionHistoryResponse;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;

import cymevan.PreferenceStore;

/**
 * Keep is the androidx marker that asks code shrinkers to retain this class instead of stripping
 * or renaming it; every entry point below is a public static void method, so callers reach them by
 * name with no instance to create.
 */
@Keep
public class API {

    /**
     * Sent without PrefsStore.getKeys(), unlike most calls here, so the server gets only the
     * fields: bankcode, pin and new_pin, plus the push token read from PrefsStore.getTokenKey() at
     * call time and the fixed type_os value "android". The reply is a plain Response and the
     * timeout is 60.
     */
    public static void activeAccount(String bankCode, String pin, String newPin, String ignored, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("ACTIVE_ACCOUNT", new InfoItem("bankcode", bankCode), new InfoItem("new_pin", newPin), new InfoItem("pin", pin), new InfoItem("token_notification", PrefsStore.getTokenKey()), new InfoItem("type_os", "android")), 60, requestCallback);
    }

    /**
     * Keyed request carrying the pin, account_number and ben_name; timeout 60 and a plain
     * Response, with no order id, UUID or session id since it goes through the plain constructor
     * rather than build or buildSession.
     */
    public static void activeCard(String pin, String accountNumber, String benName, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("ACTIVATE_CARD_DALRIZA", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("pin", pin), new InfoItem("account_number", accountNumber), new InfoItem("ben_name", benName)}), 60, requestCallback);
    }

    /**
     * One signature serves every step of this registration: isSms false sends the online action
     * with isNew false, isSms true with an empty otpCode sends the _SMS action with isNew false,
     * and isSms true with a code sends the _SMS_OTP action with isNew true. isNewCustomer is a
     * separate switch that only decides the is_new field, and the timeout is 60 on every branch.
     */
    public static void addBpBank(boolean isNewCustomer, boolean isSms, String custName, String custIdentify, String custMobile, String bankCodeRegister, String accountNumber, String dateOfBirth, String orderId, String otpOrderId, String otpCode, RequestCallback<UserInfoResponse> requestCallback) {

        boolean isNew;
        String action;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "REGISTER_BANKPLUS_BIDV_ONLINE_SMS";
                isNew = false;
            } else {
                action = "REGISTER_BANKPLUS_BIDV_ONLINE_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "REGISTER_BANKPLUS_BIDV_ONLINE";
            isNew = false;
        }
        // Example: isSms true, otpCode "1234" and isNewCustomer false give the _SMS_OTP action,
        // buildSession isNew true and an is_new field holding an empty string; with isNewCustomer
        // true the same call sends is_new "1". The session id is read from the UserSession
        // singleton at the moment of this call.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("cust_mobile", custMobile), new InfoItem("bank_code_register", bankCodeRegister), new InfoItem("cust_identify", custIdentify), new InfoItem("cust_name", custName), new InfoItem("account_number", accountNumber), new InfoItem("date_of_birth", dateOfBirth), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("is_new", isNewCustomer ? "1" : "")), 60, requestCallback);
    }

    /**
     * Keyed link request with service_type, account_number and ben_info and the shorter timeout of
     * 30; its result is typed EmptyResponse, the same type cancelCardBVB and verifyOTP use.
     */
    public static void addCardBVB(String serviceType, String accountNumber, String benInfo, RequestCallback<EmptyResponse> requestCallback) {
        WebService.call(new RequestBuilder("LINK_BAOVIET_BANK", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_type", serviceType), new InfoItem("account_number", accountNumber), new InfoItem("ben_info", benInfo)}), 30, requestCallback);
    }

    /**
     * Adds a funding source through the same three-way choice as the other SMS flows; the timeout
     * stays 60 on every branch, only the _SMS_OTP step passes isNew true to buildSession, and both
     * pin and card_pin are sent whatever the branch.
     */
    public static void addMoneySource(boolean isSms, String moneySource, String custIdentify, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, RequestCallback<PairResponse> requestCallback) {

        boolean isNew;
        String action;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "ADD_MONEY_SOURCE_SMS";
                isNew = false;
            } else {
                action = "ADD_MONEY_SOURCE_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "ADD_MONEY_SOURCE";
            isNew = false;
        }
        // Example: isSms true with an empty otpCode selects the _SMS action with isNew false;
        // otp_order_id and otp_code are still placed in the request on every branch, holding
        // whatever the caller passed, so the field set never changes between steps.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("money_source", moneySource), new InfoItem("cust_identify", custIdentify), new InfoItem("card_pin", cardPin), new InfoItem("pin", pin), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId)), 60, requestCallback);
    }

    /**
     * Reads every field from a params.MyBuildParams object instead of separate arguments; the
     * timeout is 60 throughout, the buildSession flag follows the OTP code only inside the SMS
     * branch, and the is_new field is always the literal "1", independent of that flag.
     */
    public static void addMyBuild(params.MyBuildParams request, RequestCallback<AddHistoryResponse> requestCallback) {

        String action;
        boolean isNew;
        if (request.isSms) {
            // Action and isNew come from the same emptiness test, so they always agree: an empty
            // otpCode gives INSERT_MY_BUILD_SMS with isNew false, a filled one gives
            // INSERT_MY_BUILD_SMS_OTP with isNew true.
            action = Toolbox.isEmpty(request.otpCode) ? "INSERT_MY_BUILD_SMS" : "INSERT_MY_BUILD_SMS_OTP";
            isNew = !Toolbox.isEmpty(request.otpCode);
        } else {
            // Outside the SMS path the base action is sent with isNew false, the same value as the
            // first SMS step.
            action = "INSERT_MY_BUILD";
            isNew = false;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), request.orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("bill_code", request.billCode), new InfoItem("service_code", request.serviceCode), new InfoItem("cust_name", request.custName), new InfoItem("is_register_autopay", request.isRegisterAutopay), new InfoItem("tid_number", request.tidNumber), new InfoItem("bank_code", request.bankCode), new InfoItem("province_code", request.provinceCode), new InfoItem("otp_order_id", request.otpOrderId), new InfoItem("otp_code", request.otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", request.pin), new InfoItem("is_new", "1"), new InfoItem("card_pin", request.cardPin)), 60, requestCallback);
    }

    /**
     * Saves a transfer contact as a keyed request with sixteen fields copied one to one from the
     * arguments; updateMyBuildTransfer sends the same sixteen plus my_build_id under the update
     * action, so a field added here usually needs adding there too.
     */
    public static void addMyBuildTransfer(String custName, String recvCustName, String recvCustMobile, String recvIdentify, String recvProvinceCode, String recvProvinceName, String recvDistrict, String recvSocial, String recvNumberHouse, String transAmount, String serviceCode, String custMobile, String recvBankCode, String transContent, String recvBankBranchName, String bankCode, RequestCallback<AddHistoryResponse> requestCallback) {
        WebService.call(new RequestBuilder("INSERT_CONTACT_MONEY_TRANSFER", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("cust_name", custName), new InfoItem("recv_cust_name", recvCustName), new InfoItem("recv_cust_mobile", recvCustMobile), new InfoItem("recv_identify", recvIdentify), new InfoItem("recv_province_code", recvProvinceCode), new InfoItem("recv_province_name", recvProvinceName), new InfoItem("recv_distrist", recvDistrict), new InfoItem("recv_social", recvSocial), new InfoItem("recv_number_house", recvNumberHouse), new InfoItem("trans_amount", transAmount), new InfoItem("service_code", serviceCode), new InfoItem("cust_mobile", custMobile), new InfoItem("recv_bankcode", recvBankCode), new InfoItem("trans_content", transContent), new InfoItem("recv_bank_branch_name", recvBankBranchName), new InfoItem("bank_code", bankCode)}), 60, requestCallback);
    }

    /**
     * Session request with isNew fixed to true, type_os "android", mobile_number and
     * account_number; the caller supplies orderId, and no pin or session_id field is sent.
     */
    public static void autoLoginHue(String orderId, String mobileNumber, String accountNumber, RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, "AUTO_LOGIN_HUES", PrefsStore.getKeys(), true, new InfoItem("type_os", "android"), new InfoItem("mobile_number", mobileNumber), new InfoItem("account_number", accountNumber)), 60, requestCallback);
    }

    /**
     * Takes no input beyond the stored keys; the answer comes back as a generic Response with
     * timeout 60.
     */
    public static void baoTamAnGetInfo(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("BAO_TAM_AN_GET_INFO", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Three actions plus an override: isSms false gives BILL_PAYMENT with isNew true, SMS without
     * a code gives BILL_PAYMENT_SMS with isNew false, and SMS with a code gives
     * BILL_PAYMENT_SMS_OTP with isNew true. The timeout starts at 20 and only the first SMS step
     * raises it to 60.
     */
    public static void billPayment(boolean isSms, String serviceCode, String serviceType, String custCode, String moneySource, String moneySourceBankCode, String bankCode, String tidNumber, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, RequestCallback<PaymentResponse2> requestCallback) {

        String action;
        boolean isNew;
        int timeout = 20;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "BILL_PAYMENT_SMS";
                isNew = false;
                timeout = 60;
            } else {
                action = "BILL_PAYMENT_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "BILL_PAYMENT";
            isNew = true;
        }
        // A non-empty napasOrderId replaces the chosen action with BILL_PAYMENT but keeps isNew
        // and timeout from the branch. Example: isSms true, otpCode empty and napasOrderId "N1"
        // send BILL_PAYMENT with isNew false and timeout 60.
        String command = Toolbox.isEmpty(napasOrderId) ? action : "BILL_PAYMENT";
        // The is_new field is always "1" and is distinct from the isNew flag given to
        // buildSession, which varies by branch; the money source, card pin and OTP pair are sent
        // on every branch.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, command, PrefsStore.getKeys(), isNew, new InfoItem("service_code", serviceCode), new InfoItem("service_type", serviceType), new InfoItem("cust_code", custCode), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("tid_number", tidNumber), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("is_new", "1"), new InfoItem("ben_name", "test"), new InfoItem("napas_order_id", napasOrderId)), timeout, requestCallback);
    }

    /**
     * Same branching as billPayment under the external bill actions: timeout 20 unless it is the
     * first SMS step, which uses 60, and isNew false only on that first step.
     */
    public static void billPaymentExternal(boolean isSms, String serviceCode, String providerCode, String providerName, String serviceType, String billCode, String transAmount, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, String prepaidCode, RequestCallback<PaymentResponse2> requestCallback) {

        String action;
        boolean isNew;
        int timeout = 20;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "BILL_PAYMENT_EXTERNAL_SMS";
                isNew = false;
                timeout = 60;
            } else {
                action = "BILL_PAYMENT_EXTERNAL_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "BILL_PAYMENT_EXTERNAL";
            isNew = true;
        }
        // napasOrderId wins over the SMS choice: any non-empty value sends the base external
        // action, leaving isNew and timeout as the branch set them, so an OTP-step call with a
        // napas id goes out with isNew true and timeout 20.
        String command = Toolbox.isEmpty(napasOrderId) ? action : "BILL_PAYMENT_EXTERNAL";
        // prepaid_code and napas_order_id travel on every branch; only the action, isNew and
        // timeout change between the steps of one payment.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, command, PrefsStore.getKeys(), isNew, new InfoItem("service_code", serviceCode), new InfoItem("provider_code", providerCode), new InfoItem("provider_name", providerName), new InfoItem("service_type", serviceType), new InfoItem("bill_code", billCode), new InfoItem("trans_amount", transAmount), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("is_new", "1"), new InfoItem("napas_order_id", napasOrderId), new InfoItem("prepaid_code", prepaidCode)), timeout, requestCallback);
    }

    /**
     * Keyed request whose five fields are copied straight from the arguments; retryBuyCardNow and
     * updateBuyCard send the same mobile_vbs and pay_code_data fields identified by a request_id
     * instead of a promotion code.
     */
    public static void buyCardNow(String promotionCode, String mobileVbs, String transferType, String dateOfIssue, String payCodeData, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("BUY_CARD_NOW", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("promotion_code", promotionCode), new InfoItem("mobile_vbs", mobileVbs), new InfoItem("transfer_type", transferType), new InfoItem("date_of_issue", dateOfIssue), new InfoItem("pay_code_data", payCodeData)}), 60, requestCallback);
    }

    /**
     * Takes only the stored keys and uses timeout 30, as do addCardBVB, rechargeBVB, withdrawalBVB
     * and verifyOTP.
     */
    public static void cancelCardBVB(RequestCallback<EmptyResponse> requestCallback) {
        WebService.call(new RequestBuilder("CANCEL_LINK_BAOVIETBANK", PrefsStore.getKeys()), 30, requestCallback);
    }

    /**
     * Keyed request in which the pin travels with bill_code and cust_name, whereas
     * registerSettingNotification sends service_code and no pin.
     */
    public static void cancelSettingNotification(String billCode, String pin, String custName, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("CANCEL_SETTING_NOTIFICATIONS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bill_code", billCode), new InfoItem("pin", pin), new InfoItem("cust_name", custName)}), 60, requestCallback);
    }

    /**
     * Picks one of three actions from isSms and otpCode, but unlike most SMS flows here isNew is
     * false on every branch and the timeout is 60 throughout.
     */
    public static void cashCre(boolean isSms, String transAmount, String orderId, String otpOrderId, String otpCode, String pin, String serviceType, String moneySourceBankCode, final RequestCallback<Response> requestCallback) {
        String action;
        if (!isSms) {
            action = "PAYMENT_MASTER_CARD_DEBIT";
        } else {

            if (Toolbox.isEmpty(otpCode)) {
                action = "PAYMENT_MASTER_CARD_DEBIT_SMS";
            } else {
                action = "PAYMENT_MASTER_CARD_DEBIT_SMS_OTP";
            }
        }
        // bank_code is fixed to "VTT" while money_source_bank_code comes from the caller. Example:
        // isSms true with otpCode "5678" sends PAYMENT_MASTER_CARD_DEBIT_SMS_OTP, still with isNew
        // false.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), false, new InfoItem("bank_code", "VTT"), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("pin", pin), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("service_type", serviceType), new InfoItem("trans_amount", transAmount)), 60, requestCallback);
    }

    /**
     * Changes the service package through the usual SMS choice; the timeout is 60 for all three
     * branches and only the OTP step passes isNew true.
     */
    public static void changeBpPackage(boolean isSms, String bankCode, String serviceType, String orderId, String otpOrderId, String otpCode, String pin, RequestCallback<Response> requestCallback) {
        String action;
        boolean isNew;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "REGISTER_SERVICE_BANKPLUS_SMS";
                isNew = false;
            } else {
                action = "REGISTER_SERVICE_BANKPLUS_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "REGISTER_SERVICE_BANKPLUS";
            isNew = false;
        }
        // The field set is the same on every branch: bank_code, service_type, the OTP pair, the
        // current session id and the pin.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("bank_code", bankCode), new InfoItem("service_type", serviceType), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin)), 60, requestCallback);
    }

    /**
     * Keyed request switching the current money source; the pin is sent alongside the source and
     * its bank code, and the answer is a plain Response.
     */
    public static void changeMoneySource(String moneySource, String moneySourceBankCode, String pin, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("CHANGE_CURRENT_MONEY_SOURCE", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("pin", pin)}), 60, requestCallback);
    }

    /**
     * Sent without stored keys; bank_code, old pin and new_pin are the only fields, whereas
     * activeAccount also adds the push token and type_os.
     */
    public static void changePin(String pin, String newPin, String bankCode, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("CHANGE_PIN", new InfoItem("bank_code", bankCode), new InfoItem("pin", pin), new InfoItem("new_pin", newPin)), 60, requestCallback);
    }

    /**
     * Goes through RequestBuilder.build, which takes no isNew flag, with a fresh UUID and the
     * caller's orderId; transfer_type and provider_code pass through unchanged with the OTP pair
     * and the current session id.
     */
    public static void changeTransactionLimit(String orderId, String otpOrderId, String otpCode, String pin, String transContent, String transferType, String providerCode, RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), orderId, "CHANGED_TRANS_LIMIT_MYPARKING", PrefsStore.getKeys(), new InfoItem("pin", pin), new InfoItem("trans_content", transContent), new InfoItem("transfer_type", transferType), new InfoItem("otp_code", otpCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("provider_code", providerCode), new InfoItem("session_id", UserSession.getInstance().sessionId)), 60, requestCallback);
    }

    /**
     * Keyed request with bank_code fixed to "VTT" and the identity number from the caller; the
     * reply is a plain Response.
     */
    public static void checkCre(String custIdentify, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("REGITER_OPEN_VIETTEL_MB_CARD", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bank_code", "VTT"), new InfoItem("cust_identify", custIdentify)}), 60, requestCallback);
    }

    /**
     * Sends only the stored keys, with the shorter timeout of 30; uploadImageVerify sends the
     * related VERIFY_ONLINE action with the identity fields.
     */
    public static void checkInfoVerifyOnline(RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("CHECK_INFO_VERIFY_ONLINE", PrefsStore.getKeys()), 30, requestCallback);
    }

    /**
     * Keyed lookup whose only field is bill_code, timeout 60.
     */
    public static void checkPackageKplus(String billCode, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("SERVICE_EXTERNAL_PACKAGE_KPLUS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bill_code", billCode)}), 60, requestCallback);
    }

    /**
     * Session request with isNew true and type_os "android"; autoLoginHue and registerHueNoAcc
     * send type_os and mobile_number in the same way for their own actions.
     */
    public static void checkRegisterHue(String orderId, String mobileNumber, RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, "CHECK_REGISTER_HUES", PrefsStore.getKeys(), true, new InfoItem("type_os", "android"), new InfoItem("mobile_number", mobileNumber)), 60, requestCallback);
    }

    /**
     * Sent without stored keys, so everything arrives as fields: mobile, orderId as an ordinary
     * order_id field, the device id under the key "Imei", the session id from the caller and the
     * pin. The timeout is 30 and the reply is typed CodeResponse.
     */
    public static void checkRegisterDalriZa(String custMobile, String orderId, String imei, String pin, String sessionId, RequestCallback<CodeResponse> requestCallback) {
        WebService.call(new RequestBuilder("CHECK_REGISTER_VIETTEL_PAY", new InfoItem("cust_mobile", custMobile), new InfoItem("order_id", orderId), new InfoItem("Imei", imei), new InfoItem("session_id", sessionId), new InfoItem("pin", pin)), 30, requestCallback);
    }

    /**
     * Keyed request with only cust_mobile; the reply is parsed as QuadValueResponse, while
     * resetPin sends the RESET_PIN action with the OTP fields.
     */
    public static void checkResetPin(String custMobile, RequestCallback<QuadValueResponse> requestCallback) {
        WebService.call(new RequestBuilder("CHECK_RESET_PIN", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("cust_mobile", custMobile)}), 60, requestCallback);
    }

    /**
     * Sent without stored keys, like updateSecretQuestion which has the same three fields;
     * verifySecretQuestion adds the OTP pair and goes through RequestBuilder.build.
     */
    public static void checkSecretQuestion(String requestId, String benInfo, String custMobile, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("CHECK_SECRET_QUESTION_VTP", new InfoItem("request_id", requestId), new InfoItem("ben_info", benInfo), new InfoItem("cust_mobile", custMobile)), 60, requestCallback);
    }

    /**
     * Sends only the stored keys, with no session_id field, and timeout 60.
     */
    public static void checkSession(RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("CHECK_SESSION", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Keyed lookup with tid_number as its only field.
     */
    public static void checkSupportTransCash(String tidNumber, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("CHECK_SUPPORT_TRANS_CASH", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("tid_number", tidNumber)}), 60, requestCallback);
    }

    /**
     * Passes no timeout, so WebService.call's two-argument form decides how long to wait; getSeats
     * and holdTicket use the same form.
     */
    public static void checkTicket(String serviceCode, String billCode, String tidNumber, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("CHECK_TICKET", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber)}), requestCallback);
    }

    /**
     * Shares QUERY_INFO_MERCHANT with getSchoolFeeList but carries trans_amount and a caller-given
     * tid_number, with bank_code fixed to "VTT"; the reply is typed HolderResponse here and
     * DetailResponse there.
     */
    public static void checkVoucher(String transAmount, String serviceCode, String billCode, String tidNumber, RequestCallback<HolderResponse> requestCallback) {
        WebService.call(new RequestBuilder("QUERY_INFO_MERCHANT", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("trans_amount", transAmount), new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("bank_code", "VTT"), new InfoItem("tid_number", tidNumber)}), 60, requestCallback);
    }

    /**
     * Sends the CONFIG_OTP action with tid_number as its only field, timeout 60.
     */
    public static void confligAccuracy(String tidNumber, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("CONFIG_OTP", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("tid_number", tidNumber)}), 60, requestCallback);
    }

    public static void controlCard(String pin, String cardNumber, boolean isOpen, RequestCallback<Response> requestCallback) {
        // isOpen picks OPEN_CARD_DALRIZA or LOCK_CARD_DALRIZA. The payload is the same for
        // both.
        WebService.call(new RequestBuilder(isOpen ? "OPEN_CARD_DALRIZA" : "LOCK_CARD_DALRIZA", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("pin", pin), new InfoItem("card_number", cardNumber)}), 60, requestCallback);
    }

    /**
     * Keyed request with no fields; createLixiLucky and getResponseLixiLucky send related actions
     * with the same stored keys.
     */
    public static void countLixi(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("COUNT_LIXI", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Keyed with bank_code fixed to "VTT" and the pin.
     */
    public static void creActive(String pin, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("ACTIVE_CRE_CARD", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bank_code", "VTT"), new InfoItem("pin", pin)}), 60, requestCallback);
    }

    /**
     * Keyed request with no fields, timeout 60.
     */
    public static void createLixiLucky(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("CREATE_LIXI_LUCKY", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Card-info inquiry through RequestBuilder.build with bank_code "VTT", the OTP pair, is_new
     * "1" and the current session id.
     */
    public static void createMasterCard(String orderId, String otpOrderId, String otpCode, String pin, RequestCallback<Response> requestCallback) {
        // An empty orderId is replaced by Toolbox.getOrderId() before the request is built; a
        // non-empty id passed in is kept unchanged.
        if (Toolbox.isEmpty(orderId)) {
            orderId = Toolbox.getOrderId();
        }
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), orderId, "GET_CARD_INFOR_INQUIRY", PrefsStore.getKeys(), new InfoItem("bank_code", "VTT"), new InfoItem("pin", pin), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("is_new", "1"), new InfoItem("session_id", UserSession.getInstance().sessionId)), 60, requestCallback);
    }

    /**
     * The non-SMS call and the first SMS step both keep isNew false; merchant_code,
     * merchant_order_id and bank_code are sent on every branch.
     */
    public static void deepLinkCash(boolean isSms, String pin, String transAmount, String serviceCode, String merchantCode, String merchantOrderId, String orderId, String otpOrderId, String bankCode, String otpCode, RequestCallback<Response> requestCallback) {

        int timeout = 60;
        String action;
        boolean isNew;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "DL_PAYMENT_SMS";
                isNew = false;
            } else {
                // The OTP step sends DL_PAYMENT_SMS_OTP with isNew true, timeout 20 and the
                // otp_code. The first step keeps isNew false and timeout 60.
                timeout = 20;
                action = "DL_PAYMENT_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "DL_PAYMENT";
            isNew = false;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("pin", pin), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("merchant_code", merchantCode), new InfoItem("merchant_order_id", merchantOrderId), new InfoItem("trans_amount", transAmount), new InfoItem("service_code", serviceCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("bank_code", bankCode)), timeout, requestCallback);
    }

    /**
     * Goes through RequestBuilder.build with the caller's orderId; merchant_encrypt and
     * package_name are forwarded unchanged, and no pin or session id is included.
     */
    public static void deepLinkInfo(String merchantCode, String merchantEncrypt, String merchantOrderId, String packageName, String transContent, String transAmount, String orderId, final RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), orderId, "DL_GET_MERCHANT", PrefsStore.getKeys(), new InfoItem("merchant_code", merchantCode), new InfoItem("merchant_encrypt", merchantEncrypt), new InfoItem("merchant_order_id", merchantOrderId), new InfoItem("package_name", packageName), new InfoItem("trans_content", transContent), new InfoItem("trans_amount", transAmount)), 60, requestCallback);
    }

    /**
     * Keyed request that sends both my_build_id and lst_my_build exactly as given.
     */
    public static void delHistory(String myBuildId, String lstMyBuild, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("DELETE_HISTORY", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("my_build_id", myBuildId), new InfoItem("lst_my_build", lstMyBuild)}), 60, requestCallback);
    }

    /**
     * Keyed by tid_number with the pin; bank_code is fixed to "VTT".
     */
    public static void deleteDepositAtHome(String tidNumber, String pin, final RequestCallback<DepositResponse> requestCallback) {
        WebService.call(new RequestBuilder("DELETE_CASH_AT_HOME", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("tid_number", tidNumber), new InfoItem("pin", pin), new InfoItem("bank_code", "VTT")}), 60, requestCallback);
    }

    /**
     * Goes through RequestBuilder.build with the session id. money_source is looked up from
     * Toolbox.getMoneySrc("VTT") at call time, and money_source_bank_code, bank_code and
     * transfer_type are fixed to "VTT", "VTT" and "NT".
     */
    public static void depositAtHome(String orderId, String provinceCode, String district, String precinct, String payAreaCode, String homeAddress, String transAmount, String pin, String benInfo, RequestCallback<DepositResponse> requestCallback) {
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), orderId, "CASH_AT_HOME", PrefsStore.getKeys(), new InfoItem("province_code", provinceCode), new InfoItem("district", district), new InfoItem("precinct", precinct), new InfoItem("pay_area_code", payAreaCode), new InfoItem("home_address", homeAddress), new InfoItem("trans_amount", transAmount), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("money_source", Toolbox.getMoneySrc("VTT").accountNumber), new InfoItem("money_source_bank_code", "VTT"), new InfoItem("bank_code", "VTT"), new InfoItem("transfer_type", "NT"), new InfoItem("ben_info", benInfo)), 60, requestCallback);
    }

    /**
     * Sends the same CASH_AT_HOME action with the OTP pair added, but through the plain keyed
     * constructor, so there is no orderId argument and no session_id field.
     */
    public static void depositAtHomeOtp(String provinceCode, String district, String precinct, String payAreaCode, String homeAddress, String transAmount, String pin, String benInfo, String otpCode, String otpOrderId, final RequestCallback<DepositResponse> requestCallback) {
        WebService.call(new RequestBuilder("CASH_AT_HOME", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("province_code", provinceCode), new InfoItem("district", district), new InfoItem("precinct", precinct), new InfoItem("pay_area_code", payAreaCode), new InfoItem("home_address", homeAddress), new InfoItem("trans_amount", transAmount), new InfoItem("pin", pin), new InfoItem("otp_code", otpCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("money_source", Toolbox.getMoneySrc("VTT").accountNumber), new InfoItem("money_source_bank_code", "VTT"), new InfoItem("bank_code", "VTT"), new InfoItem("transfer_type", "NT"), new InfoItem("ben_info", benInfo)}), 60, requestCallback);
    }

    /**
     * RequestBuilder.build is given the caller's orderId, the push token and type_os; the timeout
     * is 30 and the reply is typed UserInfoReponse, like the login calls.
     */
    public static void detectMobile(String orderId, final RequestCallback<UserInfoReponse> requestCallback) {
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), orderId, "DETECT_MOBILE_NEW", PrefsStore.getKeys(), new InfoItem("token_notification", PrefsStore.getTokenKey()), new InfoItem("type_os", "android")), 30, requestCallback);
    }

    /**
     * Looks up a beneficiary name from account_number, id_type, tid_number and ben_bank_code; the
     * reply is StringValueResponse.
     */
    public static void getAccountName(String accountNumber, String idType, String tidNumber, String benBankCode, RequestCallback<StringValueResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_BENEFICIARY_NAME", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("account_number", accountNumber), new InfoItem("id_type", idType), new InfoItem("tid_number", tidNumber), new InfoItem("ben_bank_code", benBankCode)}), 60, requestCallback);
    }

    /**
     * Overload with an orderId: it goes through buildSession with isNew true and type_os
     * "android", while the one-code overload below uses the plain keyed constructor; both send
     * pay_area_code under GET_PAY_AREAS.
     */
    public static void getArea(String orderId, String code, RequestCallback<TextResponse> requestCallback) {
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, "GET_PAY_AREAS", PrefsStore.getKeys(), true, new InfoItem("type_os", "android"), new InfoItem("pay_area_code", code)), 60, requestCallback);
    }

    /**
     * Plain keyed form of the same area lookup, with no order id and no type_os.
     */
    public static void getArea(String code, final RequestCallback<TextResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_PAY_AREAS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("pay_area_code", code)}), 60, requestCallback);
    }

    /**
     * Session request with service_code fixed to "VTBHUE" and isNew true; transfer_type is
     * forwarded from the caller.
     */
    public static void getAreaHue(String orderId, String code, String transferType, RequestCallback<TextResponse> requestCallback) {
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, "GET_PAY_AREAS_HUES", PrefsStore.getKeys(), true, new InfoItem("type_os", "android"), new InfoItem("service_code", "VTBHUE"), new InfoItem("pay_area_code", code), new InfoItem("transfer_type", transferType)), 60, requestCallback);
    }

    /**
     * Sent without stored keys; the pin is included, whereas getBalanceInquiry uses the no-pin
     * action with timeout 30.
     */
    public static void getBalance(String pin, String moneySource, String moneySourceBankCode, String bankCode, RequestCallback<BalanceResponse> requestCallback) {
        WebService.call(new RequestBuilder("BALANCE_INQUIRY", new InfoItem("bank_code", bankCode), new InfoItem("pin", pin), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode)), 60, requestCallback);
    }

    /**
     * Sends money_source, money_source_bank_code and order_id under the no-pin balance action
     * without stored keys; getMMBalanceInquiry uses the same action with bank_code alone.
     */
    public static void getBalanceInquiry(String moneySource, String moneySourceBankCode, String orderId, String ignored1, String ignored2, RequestCallback<BalanceResponse> requestCallback) {
        WebService.call(new RequestBuilder("BALANCE_INQUIRY_NO_PIN", new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("order_id", orderId)), 30, requestCallback);
    }

    /**
     * Keyed request with no fields, timeout 60.
     */
    public static void getBaoVietInfo(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_BAOVIET_INFO", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Shares the FINANCE_GET_DEBIT action and field set with getFinanceDebit, but takes
     * serviceCode first and tidNumber last and returns a plain Response instead of
     * TransactionListResponse; swapping the two call sites' argument order would put the codes in
     * the wrong fields.
     */
    public static void getBaoVietRenewInfo(String serviceCode, String billCode, String tidNumber, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("FINANCE_GET_DEBIT", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber), new InfoItem("bank_code", "VTT")}), 60, requestCallback);
    }

    /**
     * Keyed lookup by bill_code, trans_amount and merchant_code; the reply is SaleTransResponse.
     */
    public static void getBillDetail(String billCode, String transAmount, String merchantCode, RequestCallback<SaleTransResponse> requestCallback) {
        WebService.call(new RequestBuilder("QUERY_DETAIL_TRANS_BCCS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bill_code", billCode), new InfoItem("trans_amount", transAmount), new InfoItem("merchant_code", merchantCode)}), 60, requestCallback);
    }

    /**
     * Sends nine promotion fields exactly as given except other_amount, which is normalised first.
     */
    public static void getCgvPromotion(String serviceCode, String billCode, String payAmount, String priAmount, String ticketQuantity, String isDiscount, String amountOnTicket, String otherAmount, String dataJson, final RequestCallback<PromoResponse> requestCallback) {

        // Null or empty otherAmount becomes "0": null gives "0", and "5000" passes through as
        // "5000". The null test comes first, so Toolbox.isEmpty never sees null here.
        String otherAmountValue = (otherAmount == null || Toolbox.isEmpty(otherAmount)) ? "0" : otherAmount;
        WebService.call(new RequestBuilder("QUERY_CGV_PROMOTION", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("pay_amount", payAmount), new InfoItem("pri_amount", priAmount), new InfoItem("ticket_quantity", ticketQuantity), new InfoItem("is_discount", isDiscount), new InfoItem("amount_on_ticket", amountOnTicket), new InfoItem("other_amount", otherAmountValue), new InfoItem("data_json", dataJson)}), 60, requestCallback);
    }

    /**
     * Keyed by money_source_bank_code; the reply is IntPairResponse.
     */
    public static void getConfigBank(String moneySourceBankCode, RequestCallback<IntPairResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_CONFIG_BANK", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("money_source_bank_code", moneySourceBankCode)}), 60, requestCallback);
    }

    /**
     * Keyed with bank_code "VTT" and the pin, returning a plain Response.
     */
    public static void getCreCardInfo(String pin, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_VIETTEL_MB_CARD_INFO", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bank_code", "VTT"), new InfoItem("pin", pin)}), 60, requestCallback);
    }

    /**
     * Keyed with bank_code "VTT" as the only field.
     */
    public static void getCreInfo(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_VIETTEL_MB_CARD_DEBIT", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bank_code", "VTT")}), 60, requestCallback);
    }

    /**
     * Keyed with bank_code "VTT" and the pin, like getCreCardInfo but under the card transaction
     * inquiry action.
     */
    public static void getCreTransaction(String pin, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("TRANSACTION_INQUIRY_CARD", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bank_code", "VTT"), new InfoItem("pin", pin)}), 60, requestCallback);
    }

    /**
     * Keyed request whose only field is the session id read from UserSession at call time.
     */
    public static void getCustInfoBCCS(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_CUST_INFO_BCCS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("session_id", UserSession.getInstance().sessionId)}), 60, requestCallback);
    }

    /**
     * Builds the login-data request from stored values rather than from arguments: the last login
     * number and access token from PreferenceStore and a status derived from the KPreferences
     * customer info.
     */
    public static void getDataCDCN(final RequestCallback<UserInfoReponse> requestCallback) {
        // Missing preferences fall back to empty strings, so the request is still sent, then with
        // an empty cust_mobile or token_authen.
        String lastLoginNumber = PreferenceStore.getString("DalriZaLastLoginNumber", "");
        String accessToken = PreferenceStore.getString("DalriZaAccessToken", "");
        CustomerInfo customerInfo = KPreferences.INSTANCE.customerInfo();
        // 1 when the customer already has at least one linked infra source
        int status = (customerInfo != null && customerInfo.getSources() != null && customerInfo.getSources().getInfra().size() > 0) ? 1 : 0;
        // status goes out as the string "1" or "0": a customer whose infra list holds 2 entries
        // sends "1", and a null customerInfo sends "0".
        WebService.call(new RequestBuilder("GET_DATA_LOGIN_DALRIZA", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("cust_mobile", lastLoginNumber), new InfoItem("token_authen", accessToken), new InfoItem("status", String.valueOf(status))}), 60, requestCallback);
    }

    /**
     * Keyed bill debt inquiry by service_code, bill_code and tid_number.
     */
    public static void getDebitBill(String serviceCode, String billCode, String tidNumber, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("BILL_DEBIT_INQUIRY", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber)}), 60, requestCallback);
    }

    /**
     * Keyed debt inquiry with service_code and bill_code only.
     */
    public static void getDebitTelco(String serviceCode, String billCode, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("TELCO_DEBIT_INQUIRY", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode)}), 60, requestCallback);
    }

    /**
     * Sends only the stored keys, timeout 60, with the reply as a plain Response.
     */
    public static void getEncryptDataGotadi(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GOTADI_ENCRYPT_DATA_FOR_CLIENT", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Sends GET_PAYMENT_INFO with service_code, mini_data and tid_number; the reply is
     * TransactionListResponse.
     */
    public static void getFeeBVDateOfBirth(String serviceCode, String tidNumber, String miniData, RequestCallback<TransactionListResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_PAYMENT_INFO", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("mini_data", miniData), new InfoItem("tid_number", tidNumber)}), 60, requestCallback);
    }

    /**
     * Fee quote for the home deposit: trans_amount from the caller, with transfer_type "NT" and
     * bank_code "VTT" fixed to the same values depositAtHome sends.
     */
    public static void getFeeDepositAtHome(String amount, RequestCallback<DepositResponse> requestCallback) {
        WebService.call(new RequestBuilder("SERVICE_FEE_HOME", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("trans_amount", amount), new InfoItem("transfer_type", "NT"), new InfoItem("bank_code", "VTT")}), 60, requestCallback);
    }

    /**
     * Keyed fee lookup with the bank list, the amount and the recipient's number.
     */
    public static void getFeeLixi(String listBank, String mobileNumberRecv, String transAmount, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_FEE_LIXI_2018", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("list_bank", listBank), new InfoItem("trans_amount", transAmount), new InfoItem("mobile_number_recv", mobileNumberRecv)}), 60, requestCallback);
    }

    /**
     * Keyed request with six pass-through fields; the reply is SixStringResponse, the type the
     * other fee lookups here also use.
     */
    public static void getFeeNapas(String transAmount, String serviceType, String serviceCode, String custCode, String tidNumber, String prepaidCode, RequestCallback<SixStringResponse> requestCallback) {
        WebService.call(new RequestBuilder("NAPAS_INIT_TRANSACTION", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("trans_amount", transAmount), new InfoItem("service_type", serviceType), new InfoItem("service_code", serviceCode), new InfoItem("cust_code", custCode), new InfoItem("tid_number", tidNumber), new InfoItem("prepaid_code", prepaidCode)}), 60, requestCallback);
    }

    /**
     * Keyed fee lookup with the content, amounts, customer code and merchant key; getFeePaymentAll
     * sends the same action with service fields instead.
     */
    public static void getFeePayment(String transContent, String transAmount, String custCode, String amountOrg, String merchantKey, RequestCallback<SixStringResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_TRANSACTION_FEE", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("trans_content", transContent), new InfoItem("trans_amount", transAmount), new InfoItem("cust_code", custCode), new InfoItem("amount_org", amountOrg), new InfoItem("merchant_key", merchantKey)}), 60, requestCallback);
    }

    /**
     * Reads its fields through getters of params.FeePaymentParams; unlike getFeePayment it adds
     * service_code, service_type, tid_number and is_new "1", and waits with timeout 30.
     */
    public static void getFeePaymentAll(params.FeePaymentParams request, RequestCallback<SixStringResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_TRANSACTION_FEE", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("trans_content", request.getTransContent()), new InfoItem("trans_amount", request.getTransAmount()), new InfoItem("service_code", request.getServiceCode()), new InfoItem("service_type", request.getServiceType()), new InfoItem("cust_code", request.getCustCode()), new InfoItem("tid_number", request.getTidNumber()), new InfoItem("is_new", "1")}), 30, requestCallback);
    }

    /**
     * Keyed request with no fields, answered as SixStringResponse.
     */
    public static void getFeeRechargeBVB(RequestCallback<SixStringResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_FEE_ADDMONEY_BAOVIET", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Keyed fee lookup with trans_amount only; the reply is PaymentResponse2.
     */
    public static void getFeeRechargeNapas(String amount, RequestCallback<PaymentResponse2> requestCallback) {
        WebService.call(new RequestBuilder("GET_FEE_RECHARGE_NAPAS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("trans_amount", amount)}), 60, requestCallback);
    }

    /**
     * Keyed fee lookup with amount and tid_number; the reply is ArrayResponse.
     */
    public static void getFeeWithdrawal(String transAmount, String tidNumber, RequestCallback<ArrayResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_FEE_WITHDRAW_WALLET", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("trans_amount", transAmount), new InfoItem("tid_number", tidNumber)}), 60, requestCallback);
    }

    /**
     * Keyed request with no fields, answered as SixStringResponse like getFeeRechargeBVB.
     */
    public static void getFeeWithdrawalBVB(RequestCallback<SixStringResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_FEE_MONEYMINUS_BAOVIET", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Keyed debt inquiry with bank_code fixed to "VTT"; the argument order is tidNumber, billCode,
     * serviceCode.
     */
    public static void getFinanceDebit(String tidNumber, String billCode, String serviceCode, RequestCallback<TransactionListResponse> requestCallback) {
        WebService.call(new RequestBuilder("FINANCE_GET_DEBIT", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber), new InfoItem("bank_code", "VTT")}), 60, requestCallback);
    }

    /**
     * Overload for callers that have no tid number.
     */
    public static void getFinanceDebit(String billCode, String serviceCode, RequestCallback<TransactionListResponse> requestCallback) {
        // Delegates with an empty tidNumber, so tid_number is sent as an empty string rather than
        // left out.
        getFinanceDebit("", billCode, serviceCode, requestCallback);
    }

    /**
     * Same field set and argument order as getFinanceDebit under the THBV_GET_DEBIT action.
     */
    public static void getFinanceDebitTHBV(String tidNumber, String billCode, String serviceCode, RequestCallback<TransactionListResponse> requestCallback) {
        WebService.call(new RequestBuilder("THBV_GET_DEBIT", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber), new InfoItem("bank_code", "VTT")}), 60, requestCallback);
    }

    /**
     * Savings history inquiry; new_micro_saving is fixed to "1" as in every micro saving call of
     * this class.
     */
    public static void getGetHistorySaving(String bankCode, String atmLocation, String accountNumber, String pin, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("MICRO_SAVING_TRANSACTION_INQUIRY", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("new_micro_saving", "1"), new InfoItem("bank_code", bankCode), new InfoItem("atm_location", atmLocation), new InfoItem("account_number", accountNumber), new InfoItem("pin", pin)}), 60, requestCallback);
    }

    /**
     * Keyed request with turn_id only.
     */
    public static void getGiftLucky(String turnId, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_GIFT_LUCKY", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("turn_id", turnId)}), 60, requestCallback);
    }

    /**
     * Keyed request with tid_number only.
     */
    public static void getGiftQRHCM(String tidNumber, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("SCAN_GIFT_QR", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("tid_number", tidNumber)}), 60, requestCallback);
    }

    /**
     * ADD_GIFT_TURN is also sent by getGiftTurnWeb, which carries recv_cust_mobile in place of
     * is_new.
     */
    public static void getGiftTurn(String serviceType, String isNew, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("ADD_GIFT_TURN", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_type", serviceType), new InfoItem("is_new", isNew)}), 60, requestCallback);
    }

    /**
     * Same action as getGiftTurn with the recipient's mobile and service_type and no is_new field.
     */
    public static void getGiftTurnWeb(String serviceType, String recvCustMobile, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("ADD_GIFT_TURN", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("recv_cust_mobile", recvCustMobile), new InfoItem("service_type", serviceType)}), 60, requestCallback);
    }

    /**
     * Built from the action string alone: no stored keys and no fields; getSoftStatementFee has
     * the same shape.
     */
    public static void getHardStatementFee(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("PRINT_STATEMENT_HARD"), 60, requestCallback);
    }

    /**
     * Sent without stored keys; the reply is parsed with BalanceResponse, the same type getBalance
     * uses.
     */
    public static void getHistory(String pin, String moneySource, String moneySourceBankCode, String bankCode, RequestCallback<BalanceResponse> requestCallback) {
        WebService.call(new RequestBuilder("TRANSACTION_INQUIRY", new InfoItem("bank_code", bankCode), new InfoItem("pin", pin), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode)), 60, requestCallback);
    }

    /**
     * Keyed request with transfer_type only.
     */
    public static void getHistoryBuyCard(String transferType, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("HISTORY_BUY_CARD", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("transfer_type", transferType)}), 60, requestCallback);
    }

    /**
     * Keyed request with no fields.
     */
    public static void getHistoryTruongSa(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("TOP_TRANSFERS_TRUONGSA", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Like getFinanceDebit but with service_type added first in the argument list; bank_code stays
     * "VTT".
     */
    public static void getITEFinanceDebit(String serviceType, String tidNumber, String billCode, String serviceCode, RequestCallback<TransactionListResponse> requestCallback) {
        WebService.call(new RequestBuilder("ITE_GET_DEBIT", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber), new InfoItem("service_type", serviceType), new InfoItem("bank_code", "VTT")}), 60, requestCallback);
    }

    /**
     * Same field set and fixed bank_code "VTT" as getFinanceDebit under GET_INFO_BUY_DATA.
     */
    public static void getInfoBuyData(String tidNumber, String billCode, String serviceCode, RequestCallback<TransactionListResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_INFO_BUY_DATA", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber), new InfoItem("bank_code", "VTT")}), 60, requestCallback);
    }

    /**
     * Keyed request with no fields.
     */
    public static void getInfoCard(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("INFORMATION_CARD_DALRIZA", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Keyed request with provider_code only.
     */
    public static void getInfoMyParkingDetail(String providerCode, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_HISTORY_MYPARKING", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("provider_code", providerCode)}), 60, requestCallback);
    }

    /**
     * Sends GET_MERCHANT_INFO_NEW with the keys, the current phone number from UserSession and
     * data_json; getMerchantInfoNew sends the same action without keys or phone number, and
     * getMerchantInfo with an orderId sends it as a session request.
     */
    public static void getInfoQrEMV(String dataJson, RequestCallback<MerchantInfoResponse2> requestCallback) {
        WebService.call(new RequestBuilder("GET_MERCHANT_INFO_NEW", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("cust_mobile", UserSession.getInstance().phoneNumber), new InfoItem("data_json", dataJson)}), 60, requestCallback);
    }

    /**
     * Keyed request with bill_code and date_of_birth.
     */
    public static void getInfoSemesterSSC(String billCode, String dateOfBirth, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("SSC_NEW_GET_INFO_MONTH", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bill_code", billCode), new InfoItem("date_of_birth", dateOfBirth)}), 60, requestCallback);
    }

    /**
     * Keyed savings inquiry with new_micro_saving "1" and the account fields plus pin.
     */
    public static void getInquirySaving(String bankCode, String atmLocation, String accountNumber, String pin, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("MICRO_SAVING_INQUIRY", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("new_micro_saving", "1"), new InfoItem("bank_code", bankCode), new InfoItem("atm_location", atmLocation), new InfoItem("account_number", accountNumber), new InfoItem("pin", pin)}), 60, requestCallback);
    }

    /**
     * Keyed request with new_micro_saving "1" and bank_code.
     */
    public static void getInterestPercent(String bankCode, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_INTEREST_PERCENT", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("new_micro_saving", "1"), new InfoItem("bank_code", bankCode)}), 60, requestCallback);
    }

    /**
     * Keyed request with ben_msisdn and status_mm; the reply is TwoStringResponse.
     */
    public static void getListBankReceive(String benMsisdn, String statusMm, RequestCallback<TwoStringResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIST_BANK_FROM_MSISDN", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("ben_msisdn", benMsisdn), new InfoItem("status_mm", statusMm)}), 60, requestCallback);
    }

    /**
     * Keyed request with bank_code "VTT" and request_id.
     */
    public static void getListDepositAtHome(String requestId, final RequestCallback<DepositResponse> requestCallback) {
        WebService.call(new RequestBuilder("LIST_CASH_AT_HOME", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bank_code", "VTT"), new InfoItem("request_id", requestId)}), 60, requestCallback);
    }

    /**
     * Keyed request with no fields; the reply is EVoucherResponse.
     */
    public static void getListEVoucher(RequestCallback<EVoucherResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIST_VOUCHER", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Sent without stored keys; seven filter and paging fields, with page passed as a String.
     */
    public static void getListHistoryVTP(String accountNumber, String startDate, String endDate, String transferType, String processCode, String serviceCode, String page, RequestCallback<VtpTransactionHistoryResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_HISTORY_VTP", new InfoItem("account_number", accountNumber), new InfoItem("start_date", startDate), new InfoItem("end_date", endDate), new InfoItem("transfer_type", transferType), new InfoItem("process_code", processCode), new InfoItem("service_code", serviceCode), new InfoItem("page", page)), 60, requestCallback);
    }

    /**
     * Keyed request with service_code only.
     */
    public static void getListITESchool(String serviceCode, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("LIST_ITE_SCHOOL", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode)}), 60, requestCallback);
    }

    /**
     * Keyed request with no fields.
     */
    public static void getListLinkService(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIST_LINK_DALRIZA", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Keyed request with get_history only; the reply is HistoryListResponse.
     */
    public static void getListMyBuild(String getHistory, RequestCallback<HistoryListResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIST_MY_BUILD", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("get_history", getHistory)}), 60, requestCallback);
    }

    /**
     * order_id is sent as an ordinary field through the keyed constructor rather than through
     * RequestBuilder.build.
     */
    public static void getListMyRailVn(String orderId, String serviceCode, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("LIST_MY_RAILVN", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("order_id", orderId), new InfoItem("service_code", serviceCode)}), 60, requestCallback);
    }

    /**
     * Passes no timeout, leaving it to WebService.call's two-argument form, as removeNapasToken
     * does.
     */
    public static void getListNapasToken(RequestCallback<PairResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIST_TOKEN_NAPAS", PrefsStore.getKeys()), requestCallback);
    }

    /**
     * Shares its action with getListProvinceSupportWaterNew: this form sends province_code and
     * expects ProductListResponse, the other sends is_new and expects ItemListResponse.
     */
    public static void getListProviderWaterNew(String provinceCode, RequestCallback<ProductListResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIST_WATER_SUPPLIER_NEWS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("province_code", provinceCode)}), 60, requestCallback);
    }

    /**
     * Same action as getListProviderWaterNew with is_new in place of province_code.
     */
    public static void getListProvinceSupportWaterNew(String isNew, RequestCallback<ItemListResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIST_WATER_SUPPLIER_NEWS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("is_new", isNew)}), 60, requestCallback);
    }

    /**
     * Keyed request with tid_number and the province, district and precinct codes.
     */
    public static void getListSchool(String tidNumber, String provinceCode, String districtCode, String precinctCode, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_AREA_STUDY", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("tid_number", tidNumber), new InfoItem("province_code", provinceCode), new InfoItem("district_code", districtCode), new InfoItem("precinct_code", precinctCode)}), 60, requestCallback);
    }

    /**
     * Keyed request with no fields.
     */
    public static void getListSchoolSSC(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIST_SSCSCHOOL", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * cust_mobile comes from the phone number stored in UserSession, not from an argument.
     */
    public static void getListSecretQuestion(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_SECRET_QUESTION_VTP", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("cust_mobile", UserSession.getInstance().phoneNumber)}), 60, requestCallback);
    }

    /**
     * Keyed request with no fields.
     */
    public static void getListServicePhone(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIST_SERVICE_PHONE", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Only the action string is sent, with no stored keys.
     */
    public static void getListServiceVTP(RequestCallback<ListServiceVTP> requestCallback) {
        WebService.call(new RequestBuilder("GET_VTP_FEATURES"), 60, requestCallback);
    }

    /**
     * Same request as updateService: the flag plus is_new "1" under GET_LIST_SERVICE.
     */
    public static void getListServices(String flagUpdateServiceClient, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIST_SERVICE", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("flag_update_service_client", flagUpdateServiceClient), new InfoItem("is_new", "1")}), 60, requestCallback);
    }

    /**
     * Keyed request with no fields.
     */
    public static void getListSettingNotification(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIST_SETTING_NOTIFICATIONS", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Passes null keys and an empty field array explicitly, so the request names only the action.
     */
    public static void getListWater(RequestCallback<SingleValueResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIST_WATER_SUPPLIER", null, new InfoItem[0]), 60, requestCallback);
    }

    /**
     * Keyed request with service_type only.
     */
    public static void getLixiExample(String serviceType, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIXI_EXAMPLE", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_type", serviceType)}), 60, requestCallback);
    }

    /**
     * Keyed request with tid_number, service_type and is_new.
     */
    public static void getLixiHistory(String tidNumber, String serviceType, String isNew, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIXI_HISTORY", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("tid_number", tidNumber), new InfoItem("service_type", serviceType), new InfoItem("is_new", isNew)}), 60, requestCallback);
    }

    /**
     * Builds the request with keys and then clears them; status is fixed to "1".
     */
    public static void getLstViettelPointNew(String latitude, String longitude, String isNew, String recvDistrict, String tidNumber, RequestCallback<SingleValueResponse3> requestCallback) {
        RequestBuilder requestBuilder = new RequestBuilder("GET_LST_VIETTEL_TRANSFER_POINT_NEW", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("latitude", latitude), new InfoItem("longitude", longitude), new InfoItem("is_new", isNew), new InfoItem("tid_number", tidNumber), new InfoItem("recv_distrist", recvDistrict), new InfoItem("status", "1")});
        // Overwrites the keys the constructor received with null before the builder is handed to
        // WebService.call, matching the null-keys form getListWater uses; the assignment has to
        // stay before that call.
        requestBuilder.keys = null;
        WebService.call(requestBuilder, 60, requestCallback);
    }

    /**
     * Same no-pin balance action as getBalanceInquiry with only bank_code, no keys and timeout 30.
     */
    public static void getMMBalanceInquiry(String bankCode, RequestCallback<BalanceResponse> requestCallback) {
        WebService.call(new RequestBuilder("BALANCE_INQUIRY_NO_PIN", new InfoItem("bank_code", bankCode)), 30, requestCallback);
    }

    /**
     * Session form with isNew true, type_os and data_json; the two-argument overload below sends a
     * different action.
     */
    public static void getMerchantInfo(String orderId, String dataJson, RequestCallback<MerchantInfoResponse2> requestCallback) {
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, "GET_MERCHANT_INFO_NEW", PrefsStore.getKeys(), true, new InfoItem("type_os", "android"), new InfoItem("data_json", dataJson)), 60, requestCallback);
    }

    /**
     * Sent without keys under GET_MERCHANT_INFO with service_code only.
     */
    public static void getMerchantInfo(String serviceCode, final RequestCallback<MerchantInfoResponse2> requestCallback) {
        WebService.call(new RequestBuilder("GET_MERCHANT_INFO", new InfoItem("service_code", serviceCode)), 60, requestCallback);
    }

    /**
     * Sent without keys under GET_MERCHANT_INFO_NEW with data_json only.
     */
    public static void getMerchantInfoNew(String json, final RequestCallback<MerchantInfoResponse2> requestCallback) {
        WebService.call(new RequestBuilder("GET_MERCHANT_INFO_NEW", new InfoItem("data_json", json)), 60, requestCallback);
    }

    /**
     * Keyed with new_micro_saving "1", bank_code and the pin.
     */
    public static void getMicroSavingInfo(String bankCode, String pin, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_MICRO_SAVING_INFO", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("new_micro_saving", "1"), new InfoItem("bank_code", bankCode), new InfoItem("pin", pin)}), 60, requestCallback);
    }

    /**
     * Keyed lookup by account and bank code; the reply is ReferenceResponse.
     */
    public static void getNameTransfer(String recvCustBankAcc, String recvBankCode, RequestCallback<ReferenceResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_BENNAME_FROM_ACCOUNT_NUMBER", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("recv_cust_bank_acc", recvCustBankAcc), new InfoItem("recv_bankcode", recvBankCode)}), 60, requestCallback);
    }

    /**
     * Defaults are set before the branch: GET_PREPAID, isNew false, timeout 60. Only the SMS path
     * changes them: no code gives GET_PREPAID_SMS with the defaults kept, and a code gives
     * GET_PREPAID_OTP with isNew true and timeout 20.
     */
    public static void getPrepaid(boolean isSms, String billCode, String serviceCode, String transAmount, String tidNumber, String bankCode, String moneySource, String moneySourceBankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String prepaidCode, final RequestCallback<PrepaidResponse> requestCallback) {

        String action = "GET_PREPAID";
        int timeout = 60;
        boolean isNew = false;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "GET_PREPAID_SMS";
            } else {
                // The OTP action here is GET_PREPAID_OTP, without the _SMS infix most other OTP
                // actions in this class carry.
                action = "GET_PREPAID_OTP";
                isNew = true;
                timeout = 20;
            }
        }
        // There is no napasOrderId override in this method; prepaid_code and card_pin are sent on
        // every branch.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("trans_amount", transAmount), new InfoItem("tid_number", tidNumber), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("prepaid_code", prepaidCode)), timeout, requestCallback);
    }

    /**
     * bank_code is fixed to "MB" here, not "VTT" as in most other inquiry calls.
     */
    public static void getPrepaidInfo(String billCode, String serviceCode, final RequestCallback<PrepaidResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_PREPAID_INFO", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("bank_code", "MB")}), 60, requestCallback);
    }

    /**
     * Keyed request with cust_mobile; the reply is TripleFieldResponse.
     */
    public static void getPrivilegePoint(String custMobile, RequestCallback<TripleFieldResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_PRIVILEGE_POINT", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("cust_mobile", custMobile)}), 60, requestCallback);
    }

    /**
     * tid_number is fixed to "MYQR", the same literal the transfer methods send as transfer_type
     * when isMyQr is true; timeout 30.
     */
    public static void getQRHistory(RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_RECEIPT_HISTORY", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("tid_number", "MYQR")}), 30, requestCallback);
    }

    /**
     * Defaults are the non-SMS values: the base action, isNew true and timeout 20. The first SMS
     * step switches to the _SMS action with isNew false and timeout 60; the OTP step changes only
     * the action.
     */
    public static void getRechargeSaving(boolean isSms, String bankCode, String transAmount, String atmLocation, String accountNumber, String orderId, String otpOrderId, String otpCode, String pin, final RequestCallback<Response> requestCallback) {

        String action = "RECHARGE_TO_MICRO_SAVING";
        int timeout = 20;
        boolean isNew = true;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "RECHARGE_TO_MICRO_SAVING_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "RECHARGE_TO_MICRO_SAVING_SMS_OTP";
            }
        }
        // Example: isSms false sends the base action with isNew true and timeout 20, with the OTP
        // fields holding whatever was passed.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("new_micro_saving", "1"), new InfoItem("bank_code", bankCode), new InfoItem("trans_amount", transAmount), new InfoItem("atm_location", atmLocation), new InfoItem("account_number", accountNumber), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin)), timeout, requestCallback);
    }

    /**
     * Opposite defaults from getRechargeSaving: the base action, isNew false and timeout 60 serve
     * the non-SMS call and the first SMS step; only the OTP step sets isNew true and timeout 20.
     */
    public static void getRegisterMicroSaving(boolean isSms, String bankCode, String transAmount, String interestType, String savingDuration, String orderId, String otpOrderId, String otpCode, String pin, final RequestCallback<Response> requestCallback) {

        String action = "REGISTER_MICRO_SAVING";
        int timeout = 60;
        boolean isNew = false;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "REGISTER_MICRO_SAVING_SMS";
            } else {
                action = "REGISTER_MICRO_SAVING_SMS_OTP";
                isNew = true;
                timeout = 20;
            }
        }
        // Example: isSms true and otpCode "1111" send REGISTER_MICRO_SAVING_SMS_OTP with isNew
        // true and timeout 20.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("trans_amount", transAmount), new InfoItem("interest_type", interestType), new InfoItem("saving_duration", savingDuration), new InfoItem("pin", pin), new InfoItem("new_micro_saving", "1"), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId)), timeout, requestCallback);
    }

    /**
     * Keyed request with tid_number only.
     */
    public static void getResponseLixiLucky(String tidNumber, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_RESPONSE_LIXI_LUCKY", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("tid_number", tidNumber)}), 60, requestCallback);
    }

    /**
     * Keyed request with bank_code fixed to "VTT".
     */
    public static void getSSCDebit(String billCode, String serviceCode, final RequestCallback<TransactionListResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_SSC_INFO", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("bank_code", "VTT")}), 60, requestCallback);
    }

    /**
     * Keyed lookup by bill_code; the reply is TransactionListResponse.
     */
    public static void getSSCDebitById(String billCode, RequestCallback<TransactionListResponse> requestCallback) {
        WebService.call(new RequestBuilder("SSC_NEW_GET_INFO_ID", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bill_code", billCode)}), 60, requestCallback);
    }

    /**
     * Keyed lookup by name, birth date and ben_bank_code.
     */
    public static void getSSCDebitByName(String custName, String dateOfBirth, String benBankCode, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("SSC_NEW_GET_INFO_NAME", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("cust_name", custName), new InfoItem("date_of_birth", dateOfBirth), new InfoItem("ben_bank_code", benBankCode)}), 60, requestCallback);
    }

    /**
     * Keyed with new_micro_saving "1" and bank_code.
     */
    public static void getSavingDuration(String bankCode, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_SAVING_DURATION", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("new_micro_saving", "1"), new InfoItem("bank_code", bankCode)}), 60, requestCallback);
    }

    /**
     * Fixes tid_number to "1" and bank_code to "VTT" under the same action as checkVoucher; the
     * reply is DetailResponse.
     */
    public static void getSchoolFeeList(String serviceCode, String billCode, final RequestCallback<DetailResponse> requestCallback) {
        WebService.call(new RequestBuilder("QUERY_INFO_MERCHANT", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("bank_code", "VTT"), new InfoItem("tid_number", "1")}), 60, requestCallback);
    }

    /**
     * Passes no timeout, like checkTicket and holdTicket.
     */
    public static void getSeats(String serviceCode, String tidNumber, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_SEATS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("tid_number", tidNumber)}), requestCallback);
    }

    /**
     * Keyed request with service_type only.
     */
    public static void getSettingConfig(String serviceType, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_USER_CONFIG", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_type", serviceType)}), 60, requestCallback);
    }

    /**
     * Built from the action string alone, with no keys and no fields.
     */
    public static void getSoftStatementFee(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("PRINT_STATEMENT_EMAIL"), 60, requestCallback);
    }

    /**
     * order_id is sent as an ordinary field through the keyed constructor rather than through
     * RequestBuilder.build.
     */
    public static void getStations(String orderId, String serviceCode, String tidNumber, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_STATIONS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("order_id", orderId), new InfoItem("service_code", serviceCode), new InfoItem("tid_number", tidNumber)}), 60, requestCallback);
    }

    /**
     * Keyed request with cust_mobile; the reply is SingleValueResponse4.
     */
    public static void getTelcoProvider(final String custMobile, RequestCallback<SingleValueResponse4> requestCallback) {
        WebService.call(new RequestBuilder("GET_TELCO_PROVIDER_NEW", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("cust_mobile", custMobile)}), 60, requestCallback);
    }

    /**
     * service_code is a fixed literal here rather than an argument.
     */
    public static void getTicketFiles(String billCode, String tidNumber, String benInfo, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_TICKET_FILES", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", "RAILVN"), new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber), new InfoItem("ben_info", benInfo)}), 60, requestCallback);
    }

    /**
     * Same flag and is_new "1" shape as getListServices, under GET_TIP_TRICKS.
     */
    public static void getTipTrick(String flagUpdateServiceClient, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_TIP_TRICKS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("flag_update_service_client", flagUpdateServiceClient), new InfoItem("is_new", "1")}), 60, requestCallback);
    }

    /**
     * Keyed request with is_new only.
     */
    public static void getTopGift(String isNew, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_TOP_GIFT", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("is_new", isNew)}), 60, requestCallback);
    }

    /**
     * Same field shape as getStations under GET_TRAINS.
     */
    public static void getTrains(String orderId, String serviceCode, String tidNumber, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_TRAINS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("order_id", orderId), new InfoItem("service_code", serviceCode), new InfoItem("tid_number", tidNumber)}), 60, requestCallback);
    }

    /**
     * Keyed request with is_new and tid_number.
     */
    public static void getTurnGame(String tidNumber, String isNew, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_GIFT_TURN", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("is_new", isNew), new InfoItem("tid_number", tidNumber)}), 60, requestCallback);
    }

    /**
     * Keyed request with no fields.
     */
    public static void getUrlVntrip(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_URL_VNTRIP", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Passes null keys and no timeout, so it does not read PrefsStore at all; only type_os
     * "android" is sent.
     */
    public static void getVersion(RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_VERSION", null, new InfoItem[]{new InfoItem("type_os", "android")}), requestCallback);
    }

    /**
     * ben_info is a fixed text literal rather than an argument.
     */
    public static void getVietMoneyDebit(String billCode, String serviceCode, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("VIET_MONEY_GET_DEBIT", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("ben_info", "get debit VietMoney")}), 60, requestCallback);
    }

    /**
     * Wallet top-up with the common pattern: timeout 20 except the first SMS step at 60, and isNew
     * false only on that first step.
     */
    public static void getVttRecharge(boolean isSms, String transAmount, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, RequestCallback<PaymentResponse2> requestCallback) {

        String rechargeWallet;
        boolean isNew;
        int timeout = 20;

        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                isNew = false;
                timeout = 60;
                rechargeWallet = "RECHARGE_WALLET_SMS";
            } else {
                isNew = true;
                rechargeWallet = "RECHARGE_WALLET_SMS_OTP";
            }
        } else {
            isNew = true;
            rechargeWallet = "RECHARGE_WALLET";
        }
        // Example: isSms true with otpCode "9999" sends RECHARGE_WALLET_SMS_OTP with isNew true
        // and timeout 20.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, rechargeWallet, PrefsStore.getKeys(), isNew, new InfoItem("trans_amount", transAmount), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin)), timeout, requestCallback);
    }

    /**
     * Mirror of getVttRecharge with the withdrawal actions and the same isNew and timeout rules.
     */
    public static void getVttWithdrawal(boolean isSms, String transAmount, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, RequestCallback<PaymentResponse2> requestCallback) {

        String withdrawal;
        boolean isNew;
        int timeout = 20;

        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                isNew = false;
                timeout = 60;
                withdrawal = "WITHDRAWAL_SMS";
            } else {
                isNew = true;
                withdrawal = "WITHDRAWAL_SMS_OTP";
            }
        } else {
            isNew = true;
            withdrawal = "WITHDRAWAL";
        }
        // Example: isSms false sends WITHDRAWAL with isNew true and timeout 20.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, withdrawal, PrefsStore.getKeys(), isNew, new InfoItem("trans_amount", transAmount), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin)), timeout, requestCallback);
    }

    /**
     * Same defaults and branch rules as getRegisterMicroSaving: isNew false and timeout 60 except
     * on the OTP step.
     */
    public static void getWithdrawalSaving(boolean isSms, String bankCode, String transAmount, String atmLocation, String accountNumber, String orderId, String otpOrderId, String otpCode, String pin, final RequestCallback<Response> requestCallback) {

        String action = "MICROSAVING_SETTLEMENT";
        int timeout = 60;
        boolean isNew = false;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "MICROSAVING_SETTLEMENT_SMS";
            } else {
                action = "MICROSAVING_SETTLEMENT_SMS_OTP";
                isNew = true;
                timeout = 20;
            }
        }
        // Example: isSms true with an empty otpCode sends MICROSAVING_SETTLEMENT_SMS and keeps
        // isNew false and timeout 60.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("new_micro_saving", "1"), new InfoItem("bank_code", bankCode), new InfoItem("atm_location", atmLocation), new InfoItem("account_number", accountNumber), new InfoItem("trans_amount", transAmount), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin)), timeout, requestCallback);
    }

    /**
     * Uses the keyed constructor with an extra true argument and an empty field array; this is the
     * only call here that passes that flag.
     */
    public static void getlistBankTransfer(RequestCallback<SingleStringResponse> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIST_MONEY_TRANSFER", PrefsStore.getKeys(), true, new InfoItem[0]), 60, requestCallback);
    }

    /**
     * Passes no timeout, leaving it to WebService.call's two-argument form.
     */
    public static void holdTicket(String serviceCode, String tidNumber, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("HOLD_TICKET", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_code", serviceCode), new InfoItem("tid_number", tidNumber)}), requestCallback);
    }

    /**
     * Keyed request with trans_amount and money_source; initBIDVOtp sends the _OTP form of this
     * action with otp_code and tid_number added.
     */
    public static void initBIDV(String moneySource, String transAmount, RequestCallback<QuadFieldResponse> requestCallback) {
        WebService.call(new RequestBuilder("RECHARGE_BIDV_EBANKING", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("trans_amount", transAmount), new InfoItem("money_source", moneySource)}), 60, requestCallback);
    }

    /**
     * Same two fields as initBIDV plus otp_code and tid_number, all in one keyed request.
     */
    public static void initBIDVOtp(String moneySource, String transAmount, String otpCode, String tidNumber, RequestCallback<QuadFieldResponse> requestCallback) {
        WebService.call(new RequestBuilder("RECHARGE_BIDV_EBANKING_OTP", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("trans_amount", transAmount), new InfoItem("otp_code", otpCode), new InfoItem("tid_number", tidNumber), new InfoItem("money_source", moneySource)}), 60, requestCallback);
    }

    /**
     * Keyed request with trans_amount and money_source; the reply is QuadFieldResponse.
     */
    public static void initTransBIDV(String moneySource, String transAmount, RequestCallback<QuadFieldResponse> requestCallback) {
        WebService.call(new RequestBuilder("BIDV_EBANKING_INIT_TRANS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("trans_amount", transAmount), new InfoItem("money_source", moneySource)}), 60, requestCallback);
    }

    /**
     * Keyed request with money_source only; unLinkBIDV sends the unlink action with the same
     * field.
     */
    public static void linkBIDV(String moneySource, RequestCallback<QuadFieldResponse> requestCallback) {
        WebService.call(new RequestBuilder("LINK_BIDV_EBANKING", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("money_source", moneySource)}), 60, requestCallback);
    }

    /**
     * Reads fields from params.BankLinkParams; the action depends on whether otpCode equals the
     * empty string, not on Toolbox.isEmpty.
     */
    public static void linkBank(params.BankLinkParams request, RequestCallback<SingleValueResponse5> requestCallback) {
        String action;
        int timeout;
        // A non-empty otpCode selects LINK_BANK_OTP with timeout 60, the empty string selects
        // LINK_BANK with timeout 20. A null otpCode is not equal to "", so it takes the OTP
        // branch.
        if (!"".equals(request.otpCode)) {
            action = "LINK_BANK_OTP";
            timeout = 60;
        } else {
            action = "LINK_BANK";
            timeout = 20;
        }
        // No isNew flag: this goes through RequestBuilder.build with request.orderId and the
        // current session id.
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), request.orderId, action, PrefsStore.getKeys(), new InfoItem("bank_code_register", request.bankCodeRegister), new InfoItem("bank_code", request.bankCode), new InfoItem("money_source_bank_code", request.moneySourceBankCode), new InfoItem("transfer_type", request.transferType), new InfoItem("account_number", request.accountNumber), new InfoItem("ben_name", request.benName), new InfoItem("cust_identify", request.custIdentify), new InfoItem("expired_date", request.expiredDate), new InfoItem("req_msisdn", request.reqMsisdn), new InfoItem("otp_code", request.otpCode), new InfoItem("otp_order_id", request.otpOrderId), new InfoItem("cust_name", request.custName), new InfoItem("session_id", UserSession.getInstance().sessionId)), timeout, requestCallback);
    }

    /**
     * buildSigned receives a literal true and the caller's isNew; timeout 30, and the session id
     * comes from the argument rather than UserSession.
     */
    public static void loginSms(String custMobile, String custIdentify, String sessionId, String orderId, boolean isNew, RequestCallback<UserInfoReponse> requestCallback) {
        WebService.call(RequestBuilder.buildSigned(Toolbox.getUUID(), orderId, "CUST_INFO_SMS", PrefsStore.getKeys(), true, isNew, new InfoItem("cust_mobile", custMobile), new InfoItem("cust_identify", custIdentify), new InfoItem("session_id", sessionId), new InfoItem("token_notification", PrefsStore.getTokenKey()), new InfoItem("type_os", "android")), 30, requestCallback);
    }

    /**
     * OTP follow-up of loginSms sent through buildSession with isNew fixed to true, so the
     * caller's isNew from the first step is not reused.
     */
    public static void loginSmsSendOTP(String custMobile, String custIdentify, String sessionId, String orderId, String otpOrderId, String otpCode, RequestCallback<UserInfoReponse> requestCallback) {
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, "CUST_INFO_SMS_OTP", PrefsStore.getKeys(), true, new InfoItem("cust_mobile", custMobile), new InfoItem("cust_identify", custIdentify), new InfoItem("session_id", sessionId), new InfoItem("token_notification", PrefsStore.getTokenKey()), new InfoItem("type_os", "android"), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode)), 30, requestCallback);
    }

    /**
     * Login through buildSigned with the pin, push token, type_os and the caller's session id,
     * timeout 30; the reply is UserInfoReponse.
     */
    public static void loginDalriZa(boolean isNew, String custMobile, String orderId, String pin, String ignored, String sessionId, RequestCallback<UserInfoReponse> requestCallback) {
        WebService.call(RequestBuilder.buildSigned(Toolbox.getUUID(), orderId, "LOGIN_VIETTEL_PAY", PrefsStore.getKeys(), true, isNew, new InfoItem("cust_mobile", custMobile), new InfoItem("pin", pin), new InfoItem("token_notification", PrefsStore.getTokenKey()), new InfoItem("type_os", "android"), new InfoItem("session_id", sessionId)), 30, requestCallback);
    }

    public static void loginDalriZaOTP(boolean isNew, String custMobile, String orderId, String pin, String ignored, String otpCode, String otpOrderId, String sessionId, RequestCallback<UserInfoReponse> requestCallback) {
        // This is the OTP follow-up to loginDalriZa, with the same buildSigned arguments plus
        // otp_code and otp_order_id.
        WebService.call(RequestBuilder.buildSigned(Toolbox.getUUID(), orderId, "LOGIN_VIETTEL_PAY_OTP", PrefsStore.getKeys(), true, isNew, new InfoItem("cust_mobile", custMobile), new InfoItem("pin", pin), new InfoItem("token_notification", PrefsStore.getTokenKey()), new InfoItem("type_os", "android"), new InfoItem("otp_code", otpCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("session_id", sessionId)), 30, requestCallback);
    }

    /**
     * Keyed request with no fields.
     */
    public static void logout(final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("LOG_OUT", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Same action as postShareFriends but with no fields.
     */
    public static void miniGameShareFriends(RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("MINI_GAME_SHARE_FRIENDS", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * transferType arrives as an int and is sent as its decimal string, so 2 becomes "2".
     */
    public static void moneyShareFeed(String orderId, boolean isNew, String sessionId, int transferType, RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.buildSigned(Toolbox.getUUID(), orderId, "GET_LIST_BILL_SHARING", PrefsStore.getKeys(), true, isNew, new InfoItem("session_id", sessionId), new InfoItem("transfer_type", String.valueOf(transferType))), 60, requestCallback);
    }

    /**
     * Same action as moneyShareFeed with transfer_type fixed to "3" and request_id added.
     */
    public static void moneyShareFeedSub(String orderId, boolean isNew, String sessionId, String requestId, RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.buildSigned(Toolbox.getUUID(), orderId, "GET_LIST_BILL_SHARING", PrefsStore.getKeys(), true, isNew, new InfoItem("session_id", sessionId), new InfoItem("transfer_type", String.valueOf(3)), new InfoItem("request_id", requestId)), 60, requestCallback);
    }

    /**
     * Keyed with bank_code "VTT" and the pin, and no status field, unlike ocCreCard and
     * ocCreInternet.
     */
    public static void ocCre3D(final String ignored, final String pin, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("OPEN_CLOSE_PAYMENT_CARD_3D", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bank_code", "VTT"), new InfoItem("pin", pin)}), 60, requestCallback);
    }

    /**
     * Keyed with bank_code "VTT", the status value from the caller and the pin.
     */
    public static void ocCreCard(String status, String pin, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("OPEN_CLOSE_PAYMENT_CARD", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bank_code", "VTT"), new InfoItem("status", status), new InfoItem("pin", pin)}), 60, requestCallback);
    }

    /**
     * Same fields as ocCreCard under the internet payment action.
     */
    public static void ocCreInternet(final String status, final String pin, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("OPEN_CLOSE_PAYMENT_CARD_INTERNET", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bank_code", "VTT"), new InfoItem("status", status), new InfoItem("pin", pin)}), 60, requestCallback);
    }

    /**
     * Timeout starts at 200. The non-SMS call sends the base action with isNew false and keeps
     * 200; the first SMS step uses 60 and isNew false; the OTP step keeps 200 and sets isNew true.
     */
    public static void payDealToday(boolean isSms, String dataJson, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, final RequestCallback<Response> requestCallback) {

        boolean isNew;
        String action;
        int timeout = 200;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "PAYMENT_DEALTODAY_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "PAYMENT_DEALTODAY_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "PAYMENT_DEALTODAY";
            isNew = false;
        }
        // Example: isSms true, otpCode "2222" sends PAYMENT_DEALTODAY_SMS_OTP with isNew true and
        // timeout 200.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("data_json", dataJson), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("pin", pin), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("card_pin", cardPin)), timeout, requestCallback);
    }

    /**
     * Same timeout and isNew rules as payDealToday, carrying encrypt_data and sign_data instead of
     * data_json.
     */
    public static void payGotadi(boolean isSms, String encryptData, String signData, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, final RequestCallback<Response> requestCallback) {

        boolean isNew;
        String action;
        int timeout = 200;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "PAYMENT_GOTADI_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "PAYMENT_GOTADI_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "PAYMENT_GOTADI";
            isNew = false;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("encrypt_data", encryptData), new InfoItem("sign_data", signData), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("pin", pin), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("card_pin", cardPin)), timeout, requestCallback);
    }

    /**
     * Sends the same three actions, timeouts and isNew values as payDealToday; the only extra
     * field is service_name.
     */
    public static void payHellio(boolean isSms, String dataJson, String serviceName, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, final RequestCallback<Response> requestCallback) {

        boolean isNew;
        String action;
        int timeout = 200;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "PAYMENT_DEALTODAY_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "PAYMENT_DEALTODAY_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "PAYMENT_DEALTODAY";
            isNew = false;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("data_json", dataJson), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("pin", pin), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("service_name", serviceName), new InfoItem("card_pin", cardPin)), timeout, requestCallback);
    }

    /**
     * Timeout starts at 60; only the OTP step lowers it to 20 and sets isNew true.
     */
    public static void payKplusCurrent(boolean isSms, String billCode, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, final RequestCallback<Response> requestCallback) {

        boolean isNew;
        String action;
        int timeout = 60;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "SERVICE_EXTERNAL_KPLUS_PRESENT_SMS";
                isNew = false;
            } else {
                action = "SERVICE_EXTERNAL_KPLUS_PRESENT_SMS_OTP";
                timeout = 20;
                isNew = true;
            }
        } else {
            action = "SERVICE_EXTERNAL_KPLUS_PRESENT";
            isNew = false;
        }
        // Any non-empty napasOrderId replaces the chosen action with the base one while isNew and
        // timeout keep the branch values, so isSms true with a code and a napas id sends the base
        // action with isNew true and timeout 20.
        String command = !Toolbox.isEmpty(napasOrderId) ? "SERVICE_EXTERNAL_KPLUS_PRESENT" : action;
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, command, PrefsStore.getKeys(), isNew, new InfoItem("bill_code", billCode), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("napas_order_id", napasOrderId)), timeout, requestCallback);
    }

    /**
     * Same branch rules as payKplusCurrent, with package_name, month, trans_amount and tid_number
     * added.
     */
    public static void payKplusNew(boolean isSms, String billCode, String packageName, String month, String transAmount, String tidNumber, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, final RequestCallback<Response> requestCallback) {

        boolean isNew;
        String action;
        // Holds the base action used for the napasOrderId override further down.
        String napasAction = "SERVICE_EXTERNAL_KPLUS_OTHER_PACKAGE";
        int timeout = 60;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "SERVICE_EXTERNAL_KPLUS_OTHER_PACKAGE_SMS";
                isNew = false;
            } else {
                action = "SERVICE_EXTERNAL_KPLUS_OTHER_PACKAGE_SMS_OTP";
                timeout = 20;
                isNew = true;
            }
        } else {
            action = "SERVICE_EXTERNAL_KPLUS_OTHER_PACKAGE";
            isNew = false;
        }
        // Runs after the SMS choice, so a napas id always ends with the base action.
        if (!Toolbox.isEmpty(napasOrderId)) {
            action = napasAction;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("bill_code", billCode), new InfoItem("package_name", packageName), new InfoItem("month", month), new InfoItem("trans_amount", transAmount), new InfoItem("tid_number", tidNumber), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("napas_order_id", napasOrderId)), timeout, requestCallback);
    }

    /**
     * Same timeout and isNew rules as payDealToday, with data_json as the payload.
     */
    public static void payVntrip(boolean isSms, String dataJson, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, final RequestCallback<Response> requestCallback) {

        boolean isNew;
        String action;
        int timeout = 200;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "PAYMENT_VNTRIP_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "PAYMENT_VNTRIP_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "PAYMENT_VNTRIP";
            isNew = false;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("data_json", dataJson), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("pin", pin), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("card_pin", cardPin)), timeout, requestCallback);
    }

    /**
     * All three branches assign timeout, so it needs no default: 20 for the non-SMS call and the
     * OTP step, 60 for the first SMS step.
     */
    public static void paymentAcceptance(boolean isSms, String transAmount, String transContent, String merchantKey, String mobileNumber, String merchantName, String provinceCode, String provider, String invoiceId, String employee, String currencyCode, String checksum, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, RequestCallback<PaymentResponse2> requestCallback) {

        boolean isNew;
        int timeout;
        String action;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                timeout = 60;
                action = "PAYMENT_ACCEPTTANCE_SMS";
                isNew = false;
            } else {
                action = "PAYMENT_ACCEPTTANCE_SMS_OTP";
                timeout = 20;
                isNew = true;
            }
        } else {
            action = "PAYMENT_ACCEPTTANCE";
            timeout = 20;
            isNew = true;
        }
        // is_new is fixed to "1" and checksum is passed through as given; nothing here computes
        // it.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("trans_amount", transAmount), new InfoItem("trans_content", transContent), new InfoItem("merchant_key", merchantKey), new InfoItem("mobile_number", mobileNumber), new InfoItem("merchant_name", merchantName), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("card_pin", cardPin), new InfoItem("pin", pin), new InfoItem("is_new", "1"), new InfoItem("provider", provider), new InfoItem("province_code", provinceCode), new InfoItem("invoice_id", invoiceId), new InfoItem("employee", employee), new InfoItem("currency_code", currencyCode), new InfoItem("checksum", checksum), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId)), timeout, requestCallback);
    }

    /**
     * Defaults of timeout 60 and isNew false apply to the first SMS step only; the OTP step and
     * the non-SMS call both use 20 and isNew true.
     */
    public static void paymentAcceptanceNew(boolean isSms, String transAmount, String transContent, String merchantKey, String mobileNumber, String merchantName, String merchantStaffName, String dataJson, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String payAmount, String promotionCode, String desc, String benName, String ticketQuantity, String voucherCode, String quantityTicketPromotion, String srcAmount, RequestCallback<PaymentResponse2> requestCallback) {
        String action;
        int timeout = 60;
        boolean isNew = false;
        if (isSms) {
            // The ternary and the following test read otpCode in the same way, so the action and
            // the isNew/timeout change always agree.
            action = Toolbox.isEmpty(otpCode) ? "PAYMENT_ACCEPTTANCE_NEW_SMS" : "PAYMENT_ACCEPTTANCE_NEW_SMS_OTP";
            if (!Toolbox.isEmpty(otpCode)) {
                isNew = true;
                timeout = 20;
            }

        } else {
            action = "PAYMENT_ACCEPTTANCE_NEW";
            timeout = 20;
            isNew = true;
        }
        // Besides the money source and the OTP pair, the request carries the promotion fields
        // pay_amount, promotion_code, voucher_code, the ticket counts and src_amount.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("trans_amount", transAmount), new InfoItem("trans_content", transContent), new InfoItem("merchant_key", merchantKey), new InfoItem("mobile_number", mobileNumber), new InfoItem("merchant_name", merchantName), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("card_pin", cardPin), new InfoItem("pin", pin), new InfoItem("is_new", "1"), new InfoItem("merchant_staff_name", merchantStaffName), new InfoItem("data_json", dataJson), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pay_amount", payAmount), new InfoItem("promotion_code", promotionCode), new InfoItem("desc", desc), new InfoItem("ben_name", benName), new InfoItem("ticket_quantity", ticketQuantity), new InfoItem("voucher_code", voucherCode), new InfoItem("quantity_ticket_promotion", quantityTicketPromotion), new InfoItem("src_amount", srcAmount)), timeout, requestCallback);
    }

    /**
     * Defaults are the non-SMS values: the base action, isNew true and timeout 20. The first SMS
     * step drops to isNew false and timeout 60, and the OTP step changes only the action.
     */
    public static void paymentBaoTamAn(boolean isSms, String billCode, String serviceCode, String ignored1, String ignored2, String ignored3, String transAmount, String ignored4, String benInfo, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, String miniData, final RequestCallback<ServicePaymentResponse> requestCallback) {

        String action = "BAO_TAM_AN_PAYMENT";
        boolean isNew = true;
        int timeout = 20;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "BAO_TAM_AN_PAYMENT_SMS";
                isNew = false;
                timeout = 60;
            } else {
                action = "BAO_TAM_AN_PAYMENT_SMS_OTP";
            }
        }

        // A non-empty napasOrderId resets the action to the base one after the SMS choice, keeping
        // whatever isNew and timeout that choice left.
        if (!Toolbox.isEmpty(napasOrderId)) {
            action = "BAO_TAM_AN_PAYMENT";
        }

        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("ben_info", benInfo), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("napas_order_id", napasOrderId), new InfoItem("trans_amount", transAmount), new InfoItem("mini_data", miniData)), timeout, requestCallback);
    }

    /**
     * Same defaults, SMS rules and napas override as paymentBaoTamAn, with data_fee and json_data
     * added to the fields.
     */
    public static void paymentBaoViet(boolean isSms, String billCode, String serviceCode, String ignored1, String ignored2, String ignored3, String ignored4, String transAmount, String ignored5, String benInfo, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, String jsonData, String dataFee, final RequestCallback<ServicePaymentResponse> requestCallback) {

        String action = "BAOVIET_PAYMENT";
        boolean isNew = true;
        int timeout = 20;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "BAOVIET_PAYMENT_SMS";
                isNew = false;
                timeout = 60;
            } else {
                action = "BAOVIET_PAYMENT_SMS_OTP";
            }
        }

        // Runs after the SMS choice, so the override cannot be undone by the branch above.
        if (!Toolbox.isEmpty(napasOrderId)) {
            action = "BAOVIET_PAYMENT";
        }

        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("data_fee", dataFee), new InfoItem("trans_amount", transAmount), new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("ben_info", benInfo), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("napas_order_id", napasOrderId), new InfoItem("json_data", jsonData)), timeout, requestCallback);
    }

    /**
     * Same defaults, SMS rules and napas override as paymentBaoTamAn under the renewal actions.
     */
    public static void paymentBaoVietReNew(boolean isSms, String billCode, String serviceCode, String ignored1, String ignored2, String ignored3, String transAmount, String ignored4, String benInfo, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, String miniData, final RequestCallback<ServicePaymentResponse> requestCallback) {

        String action = "BAOVIET_RE_PAY";
        boolean isNew = true;
        int timeout = 20;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "BAOVIET_RE_PAY_SMS";
                isNew = false;
                timeout = 60;
            } else {
                action = "BAOVIET_RE_PAY_SMS_OTP";
            }
        }

        if (!Toolbox.isEmpty(napasOrderId)) {
            action = "BAOVIET_RE_PAY";
        }

        // tid_number is a fixed literal here rather than an argument.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("ben_info", benInfo), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("napas_order_id", napasOrderId), new InfoItem("tid_number", "BVAG;BV;BVAG;APP_BANKPLUS"), new InfoItem("trans_amount", transAmount), new InfoItem("mini_data", miniData)), timeout, requestCallback);
    }

    /**
     * Same defaults, SMS rules and napas override as paymentBaoTamAn under the data purchase
     * actions.
     */
    public static void paymentBuyData(boolean isSms, String billCode, String serviceCode, String providerCode, String providerName, String serviceType, String tidNumber, String transAmount, String benCustName, String benInfo, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, String prepaidCode, final RequestCallback<ServicePaymentResponse> requestCallback) {

        String action = "BUY_DATA";
        boolean isNew = true;
        int timeout = 20;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "BUY_DATA_SMS";
                isNew = false;
                timeout = 60;
            } else {
                action = "BUY_DATA_SMS_OTP";
            }
        }

        // Example: isSms true, otpCode empty and napasOrderId "N2" send BUY_DATA with isNew false
        // and timeout 60.
        if (!Toolbox.isEmpty(napasOrderId)) {
            action = "BUY_DATA";
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("service_code", serviceCode), new InfoItem("provider_code", providerCode), new InfoItem("provider_name", providerName), new InfoItem("service_type", serviceType), new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber), new InfoItem("trans_amount", transAmount), new InfoItem("ben_cust_name", benCustName), new InfoItem("ben_info", benInfo), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("napas_order_id", napasOrderId), new InfoItem("prepaid_code", prepaidCode)), timeout, requestCallback);
    }

    /**
     * Always sends BUY_TICKET: isSms and otpCode only set isNew and timeout, with isNew false and
     * timeout 60 on the first SMS step and isNew true with timeout 20 otherwise.
     */
    public static void paymentBuyTicket(boolean isSms, String billCode, String tidNumber, String transAmount, String benCustName, String benMsisdn, String benInfo, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, final RequestCallback<ServicePaymentResponse> requestCallback) {

        boolean isNew = true;
        int timeout = 20;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                isNew = false;
                timeout = 60;
            }
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, "BUY_TICKET", PrefsStore.getKeys(), isNew, new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber), new InfoItem("trans_amount", transAmount), new InfoItem("ben_cust_name", benCustName), new InfoItem("ben_msisdn", benMsisdn), new InfoItem("ben_info", benInfo), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("napas_order_id", napasOrderId)), timeout, requestCallback);
    }

    /**
     * Standard finance billing flow: timeout 20 except the first SMS step at 60, isNew false only
     * on that step, and the override below.
     */
    public static void paymentFinance(boolean isSms, String billCode, String serviceCode, String providerCode, String providerName, String serviceType, String tidNumber, String transAmount, String benCustName, String benInfo, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, RequestCallback<ServicePaymentResponse> requestCallback) {

        boolean isNew;
        String action;
        int timeout = 20;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "BILLING_PAYMENT_FINANCE_SMS";
                isNew = false;
                timeout = 60;
            } else {
                action = "BILLING_PAYMENT_FINANCE_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "BILLING_PAYMENT_FINANCE";
            isNew = true;
        }
        // The override is inline: an empty napasOrderId keeps the branch action, any other value
        // sends the base action.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, Toolbox.isEmpty(napasOrderId) ? action : "BILLING_PAYMENT_FINANCE", PrefsStore.getKeys(), isNew, new InfoItem("service_code", serviceCode), new InfoItem("provider_code", providerCode), new InfoItem("provider_name", providerName), new InfoItem("service_type", serviceType), new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber), new InfoItem("trans_amount", transAmount), new InfoItem("ben_cust_name", benCustName), new InfoItem("ben_info", benInfo), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("napas_order_id", napasOrderId)), timeout, requestCallback);
    }

    /**
     * Same branch rules and inline override as paymentFinance under the THBV billing actions.
     */
    public static void paymentFinanceTHBV(boolean isSms, String billCode, String serviceCode, String providerCode, String providerName, String serviceType, String tidNumber, String transAmount, String benCustName, String benInfo, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, RequestCallback<ServicePaymentResponse> requestCallback) {

        boolean isNew;
        String action;
        int timeout = 20;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "BILLING_PAYMENT_THBV_SMS";
                isNew = false;
                timeout = 60;
            } else {
                action = "BILLING_PAYMENT_THBV_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "BILLING_PAYMENT_THBV";
            isNew = true;
        }

        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, Toolbox.isEmpty(napasOrderId) ? action : "BILLING_PAYMENT_THBV", PrefsStore.getKeys(), isNew, new InfoItem("service_code", serviceCode), new InfoItem("provider_code", providerCode), new InfoItem("provider_name", providerName), new InfoItem("service_type", serviceType), new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber), new InfoItem("trans_amount", transAmount), new InfoItem("ben_cust_name", benCustName), new InfoItem("ben_info", benInfo), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("napas_order_id", napasOrderId)), timeout, requestCallback);
    }

    /**
     * Timeout 200 by default and 60 on the first SMS step; isNew is true only on the OTP step.
     */
    public static void paymentGotadiNew(boolean isSms, String billCode, String transAmount, String tidNumber, String serviceCode, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, RequestCallback<Response> requestCallback) {

        boolean isNew;
        String paymentGotadi;
        int timeout = 200;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                isNew = false;
                timeout = 60;
                paymentGotadi = "PAYMENT_GOTADI_NEW_SMS";
            } else {
                isNew = true;
                paymentGotadi = "PAYMENT_GOTADI_NEW_SMS_OTP";
            }
        } else {
            isNew = false;
            paymentGotadi = "PAYMENT_GOTADI_NEW";
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, paymentGotadi, PrefsStore.getKeys(), isNew, new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber), new InfoItem("service_code", serviceCode), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("trans_amount", transAmount), new InfoItem("pin", pin), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("card_pin", cardPin)), timeout, requestCallback);
    }

    /**
     * One action for every case; the combined test gives isNew false and timeout 60 only when
     * isSms is true and otpCode is empty, and every other call, non-SMS included, sends isNew true
     * with timeout 20.
     */
    public static void paymentIdentiHome(boolean isSms, String benMsisdn, String custIdentify, String provinceCode, String district, String serviceType, String tidNumber, String precinct, String homeAddress, String payAreaCode, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, String address, RequestCallback<ServicePaymentResponse> requestCallback) {

        boolean isNew;
        int timeout = 20;
        if (isSms && Toolbox.isEmpty(otpCode)) {
            isNew = false;
            timeout = 60;
        } else {
            isNew = true;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, "IDENTIFY_AT_HOME", PrefsStore.getKeys(), isNew, new InfoItem("ben_msisdn", benMsisdn), new InfoItem("cust_identify", custIdentify), new InfoItem("province_code", provinceCode), new InfoItem("district", district), new InfoItem("precinct", precinct), new InfoItem("home_address", homeAddress), new InfoItem("pay_area_code", payAreaCode), new InfoItem("service_type", serviceType), new InfoItem("tid_number", tidNumber), new InfoItem("address", address), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("napas_order_id", napasOrderId)), timeout, requestCallback);
    }

    /**
     * Session request with isNew true and timeout 20 in a single step; there is no isSms switch,
     * and the OTP pair is sent as given.
     */
    public static void paymentMerchantUpgrade(String billCode, String serviceCode, String providerCode, String benCustName, String tidNumber, String transAmount, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String prepaidCode, String moneySourceBankCode, final RequestCallback<Response> requestCallback) {

        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, "PAYMENT_MERCHANT", PrefsStore.getKeys(), true, new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("bank_code", bankCode), new InfoItem("trans_amount", transAmount), new InfoItem("pin", pin), new InfoItem("tid_number", tidNumber), new InfoItem("provider_code", providerCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("ben_cust_name", benCustName), new InfoItem("otp_code", otpCode), new InfoItem("prepaid_code", prepaidCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("money_source_bank_code", moneySourceBankCode)), 20, requestCallback);
    }

    /**
     * Shares PAYMENT_MERCHANT with paymentMerchantUpgrade but goes through RequestBuilder.build
     * without isNew and adds money_source and card_pin.
     */
    public static void paymentQRVNPay(String otpCode, String otpOrderId, String orderId, String bankCode, String serviceCode, String billCode, String transAmount, String pin, String cardPin, String tidNumber, String moneySource, String moneySourceBankCode, RequestCallback<Response> requestCallback) {

        WebService.call(RequestBuilder.build(Toolbox.getUUID(), orderId, "PAYMENT_MERCHANT", PrefsStore.getKeys(), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("service_code", serviceCode), new InfoItem("bill_code", billCode), new InfoItem("bank_code", bankCode), new InfoItem("trans_amount", transAmount), new InfoItem("tid_number", tidNumber), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("otp_code", otpCode), new InfoItem("otp_order_id", otpOrderId)), 20, requestCallback);
    }

    /**
     * Standard billing flow with the inline napas override, under the SSC billing actions.
     */
    public static void paymentSSC(boolean isSms, String billCode, String serviceCode, String providerCode, String providerName, String serviceType, String tidNumber, String transAmount, String benCustName, String benInfo, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, RequestCallback<ServicePaymentResponse> requestCallback) {

        boolean isNew;
        String action;
        int timeout = 20;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "BILL_PAYMENT_SSC_SMS";
                isNew = false;
                timeout = 60;
            } else {
                action = "BILL_PAYMENT_SSC_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "BILL_PAYMENT_SSC";
            isNew = true;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, Toolbox.isEmpty(napasOrderId) ? action : "BILL_PAYMENT_SSC", PrefsStore.getKeys(), isNew, new InfoItem("service_code", serviceCode), new InfoItem("provider_code", providerCode), new InfoItem("provider_name", providerName), new InfoItem("service_type", serviceType), new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber), new InfoItem("trans_amount", transAmount), new InfoItem("ben_cust_name", benCustName), new InfoItem("ben_info", benInfo), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("napas_order_id", napasOrderId)), timeout, requestCallback);
    }

    /**
     * Sends PAYMENT_SSC_NEWS through RequestBuilder.build with timeout 60; there is no branch on
     * the OTP code.
     */
    public static void paymentSSCBySSC(boolean isSms, String otpCode, String orderId, String otpOrderId, String billCode, String custName, String serviceCode, String transAmount, String pin, String transContent, String bankCode, String benCustName, String benName, RequestCallback<ServicePaymentResponse> requestCallback) {

        WebService.call(RequestBuilder.build(Toolbox.getUUID(), orderId, "PAYMENT_SSC_NEWS", PrefsStore.getKeys(), new InfoItem("bill_code", billCode), new InfoItem("cust_name", custName), new InfoItem("service_code", serviceCode), new InfoItem("trans_amount", transAmount), new InfoItem("pin", pin), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("trans_content", transContent), new InfoItem("bank_code", bankCode), new InfoItem("ben_name", benName), new InfoItem("ben_cust_name", benCustName), new InfoItem("session_id", UserSession.getInstance().sessionId)), 60, requestCallback);
    }

    /**
     * One action for every case, with the same combined test as paymentIdentiHome: isNew false and
     * timeout 60 only for the first SMS step.
     */
    public static void paymentTruongSa(boolean isSms, String billCode, String serviceCode, String providerCode, String providerName, String serviceType, String tidNumber, String transAmount, String benCustName, String benInfo, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, RequestCallback<ServicePaymentResponse> requestCallback) {

        boolean isNew;
        int timeout = 20;
        if (isSms && Toolbox.isEmpty(otpCode)) {
            isNew = false;
            timeout = 60;
        } else {
            isNew = true;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, "TRANSFERS_TRUONGSA", PrefsStore.getKeys(), isNew, new InfoItem("service_code", serviceCode), new InfoItem("provider_code", providerCode), new InfoItem("provider_name", providerName), new InfoItem("service_type", serviceType), new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber), new InfoItem("trans_amount", transAmount), new InfoItem("ben_cust_name", benCustName), new InfoItem("ben_info", benInfo), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("napas_order_id", napasOrderId)), timeout, requestCallback);
    }

    /**
     * Standard billing flow with the inline napas override; month is the one field beyond the
     * finance set.
     */
    public static void paymentVTVCab(boolean isSms, String billCode, String serviceCode, String providerCode, String providerName, String serviceType, String tidNumber, String transAmount, String month, String benCustName, String benInfo, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, RequestCallback<ServicePaymentResponse> requestCallback) {

        boolean isNew;
        String paymentVtvcab;
        int timeout = 20;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                isNew = false;
                timeout = 60;
                paymentVtvcab = "BILLING_PAYMENT_VTVCAB_SMS";
            } else {
                isNew = true;
                paymentVtvcab = "BILLING_PAYMENT_VTVCAB_SMS_OTP";
            }
        } else {
            isNew = true;
            paymentVtvcab = "BILLING_PAYMENT_VTVCAB";
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, Toolbox.isEmpty(napasOrderId) ? paymentVtvcab : "BILLING_PAYMENT_VTVCAB", PrefsStore.getKeys(), isNew, new InfoItem("service_code", serviceCode), new InfoItem("provider_code", providerCode), new InfoItem("provider_name", providerName), new InfoItem("service_type", serviceType), new InfoItem("bill_code", billCode), new InfoItem("tid_number", tidNumber), new InfoItem("trans_amount", transAmount), new InfoItem("month", month), new InfoItem("ben_cust_name", benCustName), new InfoItem("ben_info", benInfo), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("napas_order_id", napasOrderId)), timeout, requestCallback);
    }

    /**
     * Keyed request with turn_id and is_new.
     */
    public static void playGame(String turnId, String isNew, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("PLAY_MINI_GAME", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("turn_id", turnId), new InfoItem("is_new", isNew)}), 60, requestCallback);
    }

    /**
     * Same action as miniGameShareFriends, with tid_number and is_new.
     */
    public static void postShareFriends(String tidNumber, String isNew, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("MINI_GAME_SHARE_FRIENDS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("tid_number", tidNumber), new InfoItem("is_new", isNew)}), 60, requestCallback);
    }

    /**
     * Takes no orderId: Toolbox.getOrderId() supplies one for each call, and the session id comes
     * from UserSession; timeout 20.
     */
    public static void receiveQRCode(String giftCode, RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), Toolbox.getOrderId(), "RECEIVED_LIXI_QR", PrefsStore.getKeys(), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("gift_code", giftCode)), 20, requestCallback);
    }

    /**
     * Keyed request with trans_amount and ben_info, timeout 30.
     */
    public static void rechargeBVB(String transAmount, String benInfo, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("ADDMONEY_LINK_BAOVIETBANK", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("trans_amount", transAmount), new InfoItem("ben_info", benInfo)}), 30, requestCallback);
    }

    /**
     * The pin is a separate argument rather than a field of params.BankRechargeParams; the action
     * test matches linkBank's, so a null otpCode also selects RECHARGE_BANK_OTP, but the timeout
     * is 60 on both branches.
     */
    public static void rechargeBank(params.BankRechargeParams request, String pin, RequestCallback<ThreeStringResponse> requestCallback) {
        String action;
        if (!"".equals(request.otpCode)) {
            action = "RECHARGE_BANK_OTP";
        } else {
            action = "RECHARGE_BANK";
        }
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), request.orderId, action, PrefsStore.getKeys(), new InfoItem("bank_code_register", request.bankCodeRegister), new InfoItem("bank_code", request.bankCode), new InfoItem("money_source_bank_code", request.moneySourceBankCode), new InfoItem("transfer_type", request.transferType), new InfoItem("account_number", request.accountNumber), new InfoItem("trans_amount", request.transAmount), new InfoItem("recharge_type", request.rechargeType), new InfoItem("trans_content", request.transContent), new InfoItem("token_notification", request.tokenNotification), new InfoItem("otp_code", request.otpCode), new InfoItem("otp_order_id", request.otpOrderId), new InfoItem("ben_name", request.benName), new InfoItem("pin", pin), new InfoItem("session_id", UserSession.getInstance().sessionId)), 60, requestCallback);
    }

    /**
     * Card top-up following the common 20/60 timeout rule; no money source or pin fields are sent,
     * only bill_code and card_serial_number with the OTP pair.
     */
    public static void rechargeCard(boolean isSms, String billCode, String cardSerialNumber, String bankCode, String orderId, String otpOrderId, String otpCode, RequestCallback<PaymentResponse2> requestCallback) {

        String action;
        int timeout = 20;
        boolean isNew;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "RECHARGE_CARD_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "RECHARGE_CARD_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "RECHARGE_CARD";
            isNew = true;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("bill_code", billCode), new InfoItem("card_serial_number", cardSerialNumber), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId)), timeout, requestCallback);
    }

    /**
     * isNew is false on every branch and the timeout is 60 throughout; only the action follows
     * isSms and otpCode.
     */
    public static void register(boolean isSms, String custMobile, String custName, String custIdentify, String promotionCode, String orderId, String otpOrderId, String otpCode, String newPin, RequestCallback<UserInfoResponse> requestCallback) {

        String action;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "REGISTER_BANKPLUS_VIETTEL_WITHOUT_BANK_SMS";
            } else {
                action = "REGISTER_BANKPLUS_VIETTEL_WITHOUT_BANK_SMS_OTP";
            }
        } else {
            action = "REGISTER_BANKPLUS_VIETTEL_WITHOUT_BANK_NEW";
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), false, new InfoItem("cust_mobile", custMobile), new InfoItem("cust_name", custName), new InfoItem("promotion_code", promotionCode), new InfoItem("new_pin", newPin), new InfoItem("cust_identify", custIdentify), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId)), 60, requestCallback);
    }

    /**
     * Session request with isNew true carrying the profile and address fields together with the
     * OTP pair in one call.
     */
    public static void registerHueNoAcc(String orderId, String mobileNumber, String mobileVbs, String userName, String recvProvinceName, String district, String precinct, String ignored, String otpOrderId, String otpCode, RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, "REGISTER_HUES_NOACCOUNT", PrefsStore.getKeys(), true, new InfoItem("type_os", "android"), new InfoItem("mobile_number", mobileNumber), new InfoItem("mobile_vbs", mobileVbs), new InfoItem("user_name", userName), new InfoItem("recv_province_name", recvProvinceName), new InfoItem("district", district), new InfoItem("precinct", precinct), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode)), 60, requestCallback);
    }

    /**
     * Same shape and same "".equals test as linkBank under the online payment actions: timeout 60
     * on the OTP branch, 20 otherwise.
     */
    public static void registerOnlinePayment(params.BankLinkParams request, RequestCallback<SingleValueResponse5> requestCallback) {
        String action;
        int timeout;
        if (!"".equals(request.otpCode)) {
            action = "REGISTER_ONLINE_PAYMENT_OTP";
            timeout = 60;
        } else {
            action = "REGISTER_ONLINE_PAYMENT";
            timeout = 20;
        }
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), request.orderId, action, PrefsStore.getKeys(), new InfoItem("bank_code_register", request.bankCodeRegister), new InfoItem("bank_code", request.bankCode), new InfoItem("money_source_bank_code", request.moneySourceBankCode), new InfoItem("transfer_type", request.transferType), new InfoItem("account_number", request.accountNumber), new InfoItem("ben_name", request.benName), new InfoItem("cust_identify", request.custIdentify), new InfoItem("expired_date", request.expiredDate), new InfoItem("req_msisdn", request.reqMsisdn), new InfoItem("otp_code", request.otpCode), new InfoItem("otp_order_id", request.otpOrderId), new InfoItem("cust_name", request.custName), new InfoItem("session_id", UserSession.getInstance().sessionId)), timeout, requestCallback);
    }

    /**
     * Keyed request with bill_code, service_code and cust_name, without a pin.
     */
    public static void registerSettingNotification(String billCode, String serviceCode, String custName, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("REGISTERED_SETTING_NOTIFICATIONS", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bill_code", billCode), new InfoItem("service_code", serviceCode), new InfoItem("cust_name", custName)}), 60, requestCallback);
    }

    /**
     * Sent without keys; mobile, name, new pin and promotion code are the fields placed in the
     * request.
     */
    public static void registerDalriZa(String custMobile, String custName, String newPin, String promotionCode, String ignored1, String ignored2, String ignored3, final RequestCallback<UserInfoResponse> requestCallback) {

        WebService.call(new RequestBuilder("REGISTER_VIETTEL_PAY", new InfoItem("cust_mobile", custMobile), new InfoItem("cust_name", custName), new InfoItem("new_pin", newPin), new InfoItem("promotion_code", promotionCode)), 60, requestCallback);
    }

    public static void releaseCard(String orderId, String otpCode, String otpOrderId, String pin, String nameRegister, String address, String payAmount, String email, String custMobile, boolean isReRelease, String serviceType, RequestCallback<Response> requestCallback) {
        // isReRelease picks RE_RELEASE_CARD_DALRIZA over RELEASE_CARD_DALRIZA. The payload
        // is the same for both.
        String action = isReRelease ? "RE_RELEASE_CARD_DALRIZA" : "RELEASE_CARD_DALRIZA";
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), new InfoItem("pin", pin), new InfoItem("name_register", nameRegister), new InfoItem("address", address), new InfoItem("service_type", serviceType), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("otp_order_id", otpOrderId), new InfoItem("pay_amount", payAmount), new InfoItem("email", email), new InfoItem("cust_mobile", custMobile)), 60, requestCallback);
    }

    /**
     * Goes through RequestBuilder.build with the OTP pair, the session id and the delivery fields.
     */
    public static void releasePin(String orderId, String otpCode, String otpOrderId, String pin, String payAmount, String address, String custMobile, String serviceType, RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), orderId, "RELEASE_PIN_CARD_DALRIZA", PrefsStore.getKeys(), new InfoItem("pin", pin), new InfoItem("service_type", serviceType), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("otp_order_id", otpOrderId), new InfoItem("pay_amount", payAmount), new InfoItem("address", address), new InfoItem("cust_mobile", custMobile)), 60, requestCallback);
    }

    /**
     * Timeout 60 for all branches; only the OTP step sets isNew true, and card_key is forwarded as
     * given.
     */
    public static void removeMoneySource(boolean isSms, String moneySource, String moneySourceBankCode, String cardKey, String orderId, String otpOrderId, String otpCode, String pin, RequestCallback<PairResponse> requestCallback) {

        String action;
        boolean isNew;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "REMOVE_MONEY_SOURCE_SMS";
                isNew = false;
            } else {
                action = "REMOVE_MONEY_SOURCE_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "REMOVE_MONEY_SOURCE";
            isNew = false;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("card_key", cardKey), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin)), 60, requestCallback);
    }

    /**
     * Keyed request with my_build_id, bank_code and the pin.
     */
    public static void removeMyBuild(String myBuildId, String bankCode, String pin, RequestCallback<AddHistoryResponse> requestCallback) {
        WebService.call(new RequestBuilder("DEL_MY_BUILD", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("my_build_id", myBuildId), new InfoItem("bank_code", bankCode), new InfoItem("pin", pin)}), 60, requestCallback);
    }

    /**
     * Keyed request with money_transfer_id only.
     */
    public static void removeMyBuildTransfer(String moneyTransferId, RequestCallback<AddHistoryResponse> requestCallback) {
        WebService.call(new RequestBuilder("DEL_MONEY_TRANSFER", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("money_transfer_id", moneyTransferId)}), 60, requestCallback);
    }

    /**
     * Passes no timeout, leaving it to WebService.call's two-argument form.
     */
    public static void removeNapasToken(String tidNumber, String pin, RequestCallback<PairResponse> requestCallback) {
        WebService.call(new RequestBuilder("NAPAS_DELETE_TOKEN", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("tid_number", tidNumber), new InfoItem("pin", pin)}), requestCallback);
    }

    /**
     * Statement request through RequestBuilder.build; dataFee goes out as data_fee alongside the
     * delivery fields and the OTP pair.
     */
    public static void requirePrintStatements(String orderId, String otpOrderId, String otpCode, String pin, String dataFee, String expiredDate, String dateOfIssue, String transferType, String email, String address, String numPerPage, final RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), orderId, "REQUEST_PRINT_STATEMENT", PrefsStore.getKeys(), new InfoItem("expired_date", expiredDate), new InfoItem("date_of_issue", dateOfIssue), new InfoItem("transfer_type", transferType), new InfoItem("email", email), new InfoItem("data_fee", dataFee), new InfoItem("num_per_page", numPerPage), new InfoItem("address", address), new InfoItem("pin", pin), new InfoItem("otp_code", otpCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("session_id", UserSession.getInstance().sessionId)), 60, requestCallback);
    }

    /**
     * buildSigned with a literal true and the caller's isNew and session id.
     */
    public static void resend(String orderId, boolean isNew, String sessionId, String listContact, String requestId, String benInfo, RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.buildSigned(Toolbox.getUUID(), orderId, "RE_SEND_BILL_SHARING", PrefsStore.getKeys(), true, isNew, new InfoItem("session_id", sessionId), new InfoItem("list_contact", listContact), new InfoItem("request_id", requestId), new InfoItem("ben_info", benInfo)), 60, requestCallback);
    }

    /**
     * Sends no session_id or pin; the identity fields and the OTP pair go through
     * RequestBuilder.build.
     */
    public static void resetPin(String orderId, String tidNumber, String custMobile, String cardNumber, String custIdentify, String transAmount, String otpOrderId, String otpCode, RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), orderId, "RESET_PIN", PrefsStore.getKeys(), new InfoItem("tid_number", tidNumber), new InfoItem("cust_mobile", custMobile), new InfoItem("card_number", cardNumber), new InfoItem("cust_identify", custIdentify), new InfoItem("trans_amount", transAmount), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode)), 60, requestCallback);
    }

    /**
     * Keyed request identified by request_id with the amount and payment fields.
     */
    public static void retryBuyCardNow(String requestId, String transAmount, String mobileVbs, String payCodeData, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("RETRY_BUY_CARD_NOW", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("request_id", requestId), new InfoItem("trans_amount", transAmount), new InfoItem("mobile_vbs", mobileVbs), new InfoItem("pay_code_data", payCodeData)}), 60, requestCallback);
    }

    /**
     * Keyed request with tid_number, customer_type and service_type.
     */
    public static void searchInfoServicePermanent(String tidNumber, String customerType, String serviceType, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("SEARCH_SERVICE_INFORMATION", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("tid_number", tidNumber), new InfoItem("customer_type", customerType), new InfoItem("service_type", serviceType)}), 60, requestCallback);
    }

    /**
     * Null keys: the contact list is the only data sent; the reply is typed ExtraDataItem.
     */
    public static void sendContact(String listContact, RequestCallback<ExtraDataItem> requestCallback) {
        WebService.call(new RequestBuilder("CONTACT_BANKPLUS_PROCESS", null, new InfoItem[]{new InfoItem("list_contact", listContact)}), 60, requestCallback);
    }

    /**
     * Timeout starts at 30 and is raised to 60 on the first SMS step; isNew is false only on that
     * step.
     */
    public static void sendLixi2018(boolean isSms, String transAmount, String transContent, String mobileNumberRecv, String packageName, String imageId, String thumbnail, String avatar, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, RequestCallback<Response> requestCallback) {

        int timeout = 30;
        String action;
        boolean isNew;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "LIXI_2018_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "LIXI_2018_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "LIXI_2018";
            isNew = true;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("trans_amount", transAmount), new InfoItem("mobile_number_recv", mobileNumberRecv), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("package_name", packageName), new InfoItem("image_id", imageId), new InfoItem("thumbnail", thumbnail), new InfoItem("avatar", avatar), new InfoItem("trans_content", transContent), new InfoItem("pin", pin), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("card_pin", cardPin)), timeout, requestCallback);
    }

    /**
     * Sent without stored keys; passport and pin with the push token and type_os.
     */
    public static void setPin(String bankCode, String pin, String passport, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("SET_PIN", new InfoItem("bank_code", bankCode), new InfoItem("passport", passport), new InfoItem("pin", pin), new InfoItem("token_notification", PrefsStore.getTokenKey()), new InfoItem("type_os", "android")), 60, requestCallback);
    }

    /**
     * Session form with isNew true; unlike setPin it adds mobile, name and the OTP pair.
     */
    public static void setPinDalriZa(String custMobile, String custName, String orderId, String bankCode, String pin, String passport, String otpCode, String otpOrderId, final RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, "SET_PIN_VIETTEL_PAY", PrefsStore.getKeys(), true, new InfoItem("bank_code", bankCode), new InfoItem("passport", passport), new InfoItem("cust_mobile", custMobile), new InfoItem("cust_name", custName), new InfoItem("pin", pin), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("token_notification", PrefsStore.getTokenKey()), new InfoItem("type_os", "android")), 60, requestCallback);
    }

    /**
     * Keyed request with service_type and tid_number.
     */
    public static void settingWarningLogin(String serviceType, String tidNumber, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("SET_USER_CONFIG", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("service_type", serviceType), new InfoItem("tid_number", tidNumber)}), 60, requestCallback);
    }

    /**
     * Null keys with type_os and the push token; like getVersion it does not take
     * PrefsStore.getKeys().
     */
    public static void setupSoftware(RequestCallback<SetupSoftwareResponse> requestCallback) {
        WebService.call(new RequestBuilder("SETUP_SOFTWARE", null, new InfoItem[]{new InfoItem("type_os", "android"), new InfoItem("token_notification", PrefsStore.getTokenKey())}), 60, requestCallback);
    }

    /**
     * The callback is a raw RequestCallback, so no response type is fixed for this call.
     */
    public static void shareBill(String sessionId, String orderId, String transAmount, String listContact, String image1, String image2, String image3, RequestCallback requestCallback) {
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), orderId, "BILL_SHARING", PrefsStore.getKeys(), new InfoItem("session_id", sessionId), new InfoItem("trans_amount", transAmount), new InfoItem("list_contact", listContact), new InfoItem("image_1", image1), new InfoItem("image_2", image2), new InfoItem("image_3", image3)), 60, requestCallback);
    }

    /**
     * Keyed request with recv_msisdn only.
     */
    public static void shareIntroduce(String recvMsisdn, final RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("SHARE_INTRODUCE_DALRIZA", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("recv_msisdn", recvMsisdn)}), 60, requestCallback);
    }

    /**
     * Standard telco flow with the inline napas override; prepaid_code and is_new "1" are sent on
     * every branch.
     */
    public static void telcoPayAllViettel(boolean isSms, String serviceCode, String custCode, String transAmount, String providerCode, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, String prepaidCode, RequestCallback<PaymentResponse2> requestCallback) {

        String action;
        boolean isNew;
        int timeout = 20;

        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "TELCO_PAYMENT_ALL_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "TELCO_PAYMENT_ALL_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "TELCO_PAYMENT_ALL";
            isNew = true;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, Toolbox.isEmpty(napasOrderId) ? action : "TELCO_PAYMENT_ALL", PrefsStore.getKeys(), isNew, new InfoItem("service_code", serviceCode), new InfoItem("cust_code", custCode), new InfoItem("trans_amount", transAmount), new InfoItem("provider_code", providerCode), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("is_new", "1"), new InfoItem("napas_order_id", napasOrderId), new InfoItem("prepaid_code", prepaidCode)), timeout, requestCallback);
    }

    /**
     * Same rules as telcoPayAllViettel with pri_amount in place of prepaid_code.
     */
    public static void telcoPayPri(boolean isSms, String serviceCode, String custCode, String transAmount, String providerCode, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, String priAmount, RequestCallback<PaymentResponse2> requestCallback) {

        String action;
        boolean isNew;
        int timeout = 20;

        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "TELCO_PAYMENT_PRI_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "TELCO_PAYMENT_PRI_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "TELCO_PAYMENT_PRI";
            isNew = true;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, Toolbox.isEmpty(napasOrderId) ? action : "TELCO_PAYMENT_PRI", PrefsStore.getKeys(), isNew, new InfoItem("service_code", serviceCode), new InfoItem("cust_code", custCode), new InfoItem("trans_amount", transAmount), new InfoItem("provider_code", providerCode), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("is_new", "1"), new InfoItem("pri_amount", priAmount), new InfoItem("napas_order_id", napasOrderId)), timeout, requestCallback);
    }

    /**
     * Same rules as telcoPayAllViettel under the basic telco actions.
     */
    public static void telcoPaymentViettel(boolean isSms, String serviceCode, String custCode, String transAmount, String providerCode, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String napasOrderId, String prepaidCode, RequestCallback<PaymentResponse2> requestCallback) {

        String action;
        boolean isNew;
        int timeout = 20;

        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "TELCO_PAYMENT_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "TELCO_PAYMENT_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "TELCO_PAYMENT";
            isNew = true;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, Toolbox.isEmpty(napasOrderId) ? action : "TELCO_PAYMENT", PrefsStore.getKeys(), isNew, new InfoItem("service_code", serviceCode), new InfoItem("cust_code", custCode), new InfoItem("trans_amount", transAmount), new InfoItem("provider_code", providerCode), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("is_new", "1"), new InfoItem("napas_order_id", napasOrderId), new InfoItem("prepaid_code", prepaidCode)), timeout, requestCallback);
    }

    /**
     * Standard 20/60 timeout rule with isNew false only on the first SMS step; status is forwarded
     * as given.
     */
    public static void transferCashHouse(boolean isSms, String recvCustMobile, String transAmount, String benName, String recvProvinceCode, String recvProvinceName, String recvDistrict, String recvSocial, String recvNumberHouse, String status, String tidNumber, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, RequestCallback<FourStringResponse> requestCallback) {

        int timeout = 20;
        String moneyTransferCmtHouse;
        boolean isNew;

        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                timeout = 60;
                moneyTransferCmtHouse = "MONEY_TRANSFER_CMT_HOUSE_SMS";
                isNew = false;
            } else {
                moneyTransferCmtHouse = "MONEY_TRANSFER_CMT_HOUSE_SMS_OTP";
                isNew = true;
            }
        } else {
            moneyTransferCmtHouse = "MONEY_TRANSFER_CMT_HOUSE";
            isNew = true;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, moneyTransferCmtHouse, PrefsStore.getKeys(), isNew, new InfoItem("recv_cust_mobile", recvCustMobile), new InfoItem("ben_name", benName), new InfoItem("trans_amount", transAmount), new InfoItem("recv_province_code", recvProvinceCode), new InfoItem("recv_province_name", recvProvinceName), new InfoItem("recv_distrist", recvDistrict), new InfoItem("recv_social", recvSocial), new InfoItem("recv_number_house", recvNumberHouse), new InfoItem("status", status), new InfoItem("tid_number", tidNumber), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin)), timeout, requestCallback);
    }

    /**
     * Same timeout and isNew rules as transferCashHouse, without the address fields.
     */
    public static void transferCashViettel(boolean isSms, String recvCustMobile, String transAmount, String benName, String tidNumber, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, RequestCallback<FourStringResponse> requestCallback) {

        String action;
        boolean isNew;
        int timeout = 20;

        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "MONEY_TRANSFER_CMT_VIETTEL_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "MONEY_TRANSFER_CMT_VIETTEL_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "MONEY_TRANSFER_CMT_VIETTEL";
            isNew = true;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("recv_cust_mobile", recvCustMobile), new InfoItem("ben_name", benName), new InfoItem("trans_amount", transAmount), new InfoItem("tid_number", tidNumber), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin)), timeout, requestCallback);
    }

    /**
     * The action follows the usual 20/60 rule; isMyQr then decides whether recv_msisdn and
     * transfer_type carry the recipient number and "MYQR" or stay empty strings.
     */
    public static void transferMoneyCard(boolean isSms, String recvCustBankCard, String transAmount, String transContent, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String recvMsisdn, boolean isMyQr, RequestCallback<FourStringResponse> requestCallback) {

        String transferType;
        String recvNumber;
        String action;
        boolean isNew;
        int timeout = 20;

        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "MONEY_TRANSFER_ACCOUNT_NUMBER_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "MONEY_TRANSFER_ACCOUNT_NUMBER_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "MONEY_TRANSFER_ACCOUNT_NUMBER";
            isNew = true;
        }

        // Example: isMyQr false with recvMsisdn "0900" still sends recv_msisdn as an empty string.
        if (!isMyQr) {
            recvNumber = "";
            transferType = "";
        } else {
            recvNumber = recvMsisdn;
            transferType = "MYQR";
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("recv_cust_bank_card", recvCustBankCard), new InfoItem("trans_amount", transAmount), new InfoItem("trans_content", transContent), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("recv_msisdn", recvNumber), new InfoItem("transfer_type", transferType)), timeout, requestCallback);
    }

    /**
     * Same branch and isMyQr rules as transferMoneyCard, with bank account fields.
     */
    public static void transferMoneyInside(boolean isSms, String recvCustMobile, String recvCustBankAcc, String transAmount, String transContent, String serviceType, String recvBankCode, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String myQrMsisdn, boolean isMyQr, RequestCallback<FourStringResponse> requestCallback) {

        String transferType;
        String recvNumber;
        String action;
        boolean isNew;
        int timeout = 20;

        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "MONEY_TRANSFER_INSIDE_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "MONEY_TRANSFER_INSIDE_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "MONEY_TRANSFER_INSIDE";
            isNew = true;
        }

        // The number comes from myQrMsisdn only when isMyQr is true; otherwise both fields are
        // empty strings.
        if (!isMyQr) {
            recvNumber = "";
            transferType = "";
        } else {
            recvNumber = myQrMsisdn;
            transferType = "MYQR";
        }

        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("recv_cust_mobile", recvCustMobile), new InfoItem("recv_cust_bank_acc", recvCustBankAcc), new InfoItem("recv_bankcode", recvBankCode), new InfoItem("trans_amount", transAmount), new InfoItem("trans_content", transContent), new InfoItem("service_type", serviceType), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("recv_msisdn", recvNumber), new InfoItem("transfer_type", transferType)), timeout, requestCallback);
    }

    /**
     * Standard 20/60 timeout rule with isNew false only on the first SMS step.
     */
    public static void transferMoneyMBS(boolean isSms, String accountNumber, String transAmount, String transContent, String recvBankCode, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, RequestCallback<FourStringResponse> requestCallback) {

        String action;
        boolean isNew;
        int timeout = 20;

        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "MONEY_TRANSFER_MBS_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "MONEY_TRANSFER_MBS_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "MONEY_TRANSFER_MBS";
            isNew = true;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("account_number", accountNumber), new InfoItem("recv_bankcode", recvBankCode), new InfoItem("trans_amount", transAmount), new InfoItem("trans_content", transContent), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin)), timeout, requestCallback);
    }

    /**
     * Same branch and isMyQr rules as transferMoneyInside, plus branch and recipient name fields.
     */
    public static void transferMoneyOutside(boolean isSms, String serviceType, String recvCustMobile, String recvCustBankAcc, String transAmount, String transContent, String recvBankCode, String recvBankBranchName, String recvCustName, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, String myQrMsisdn, boolean isMyQr, RequestCallback<FourStringResponse> requestCallback) {

        String transferType;
        String recvNumber;
        String action;
        boolean isNew;
        int timeout = 20;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "MONEY_TRANSFER_OUTSIDE_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "MONEY_TRANSFER_OUTSIDE_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "MONEY_TRANSFER_OUTSIDE";
            isNew = true;
        }

        // Example: isMyQr true sends myQrMsisdn as recv_msisdn and "MYQR" as transfer_type.
        if (!isMyQr) {
            recvNumber = "";
            transferType = "";
        } else {
            recvNumber = myQrMsisdn;
            transferType = "MYQR";
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("recv_cust_mobile", recvCustMobile), new InfoItem("recv_cust_bank_acc", recvCustBankAcc), new InfoItem("recv_bankcode", recvBankCode), new InfoItem("recv_bank_branch_name", recvBankBranchName), new InfoItem("recv_cust_name", recvCustName), new InfoItem("trans_amount", transAmount), new InfoItem("trans_content", transContent), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin), new InfoItem("recv_msisdn", recvNumber), new InfoItem("transfer_type", transferType), new InfoItem("service_type", serviceType)), timeout, requestCallback);
    }

    /**
     * Standard 20/60 timeout rule with isNew false only on the first SMS step.
     */
    public static void transferMoneyToBankPlusViettel(boolean isSms, String recvCustBankCard, String transAmount, String transContent, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, RequestCallback<FourStringResponse> requestCallback) {

        String action;
        boolean isNew;
        int timeout = 20;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "MONEY_TRANSFER_TO_BANKPLUS_VIETTEL_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "MONEY_TRANSFER_TO_BANKPLUS_VIETTEL_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "MONEY_TRANSFER_TO_BANKPLUS_VIETTEL";
            isNew = true;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("recv_cust_bank_card", recvCustBankCard), new InfoItem("trans_amount", transAmount), new InfoItem("trans_content", transContent), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin)), timeout, requestCallback);
    }

    /**
     * Standard 20/60 timeout rule with isNew false only on the first SMS step.
     */
    public static void transferMoneyVisa(boolean isSms, String recvCustBankCard, String transAmount, String moneySource, String moneySourceBankCode, String bankCode, String orderId, String otpOrderId, String otpCode, String pin, String cardPin, RequestCallback<FourStringResponse> requestCallback) {

        String action;
        boolean isNew;
        int timeout = 20;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "PAYMENT_CARD_VISA_SMS";
                timeout = 60;
                isNew = false;
            } else {
                action = "PAYMENT_CARD_VISA_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "PAYMENT_CARD_VISA";
            isNew = true;
        }
        // trans_content is fixed to "CC" rather than taken from the caller.
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("recv_cust_bank_card", recvCustBankCard), new InfoItem("trans_amount", transAmount), new InfoItem("trans_content", "CC"), new InfoItem("money_source", moneySource), new InfoItem("money_source_bank_code", moneySourceBankCode), new InfoItem("bank_code", bankCode), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin), new InfoItem("card_pin", cardPin)), timeout, requestCallback);
    }

    /**
     * Keyed request with money_source only; the reply is QuadFieldResponse.
     */
    public static void unLinkBIDV(String moneySource, RequestCallback<QuadFieldResponse> requestCallback) {
        WebService.call(new RequestBuilder("UNLINK_BIDV_EBANKING", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("money_source", moneySource)}), 60, requestCallback);
    }

    /**
     * Reads bank fields from params.BankLinkParams and takes the pin separately; unlike linkBank
     * there is no OTP step and no order id.
     */
    public static void unLinkBank(params.BankLinkParams request, String pin, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("UN_LINK_BANK", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("bank_code_register", request.bankCodeRegister), new InfoItem("bank_code", request.bankCode), new InfoItem("money_source_bank_code", request.moneySourceBankCode), new InfoItem("transfer_type", request.transferType), new InfoItem("account_number", request.accountNumber), new InfoItem("pin", pin), new InfoItem("token_notification", request.tokenNotification), new InfoItem("cust_name", request.custName), new InfoItem("session_id", UserSession.getInstance().sessionId)}), 60, requestCallback);
    }

    /**
     * Keyed request with the pin and provider_code.
     */
    public static void unlinkMyParking(String pin, String providerCode, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("CANCEL_LINK_MYPARKING", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("pin", pin), new InfoItem("provider_code", providerCode)}), 60, requestCallback);
    }

    /**
     * UPDATE_BILL_SHARING is sent by three methods; this form carries only transfer_type and
     * request_id besides the session id.
     */
    public static void updateBillSharing(String orderId, boolean isNew, String sessionId, String transferType, String requestId, RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.buildSigned(Toolbox.getUUID(), orderId, "UPDATE_BILL_SHARING", PrefsStore.getKeys(), true, isNew, new InfoItem("session_id", sessionId), new InfoItem("transfer_type", transferType), new InfoItem("request_id", requestId)), 60, requestCallback);
    }

    /**
     * Decline form of the update: adds ben_info, cust_name and cust_mobile.
     */
    public static void updateBillSharingForDecline(String orderId, boolean isNew, String sessionId, String transferType, String requestId, String benInfo, String custName, String custMobile, RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.buildSigned(Toolbox.getUUID(), orderId, "UPDATE_BILL_SHARING", PrefsStore.getKeys(), true, isNew, new InfoItem("session_id", sessionId), new InfoItem("transfer_type", transferType), new InfoItem("ben_info", benInfo), new InfoItem("cust_name", custName), new InfoItem("cust_mobile", custMobile), new InfoItem("request_id", requestId)), 60, requestCallback);
    }

    /**
     * Member form of the update: adds status.
     */
    public static void updateBillSharingForMember(String orderId, boolean isNew, String sessionId, String transferType, String requestId, String status, final RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.buildSigned(Toolbox.getUUID(), orderId, "UPDATE_BILL_SHARING", PrefsStore.getKeys(), true, isNew, new InfoItem("session_id", sessionId), new InfoItem("transfer_type", transferType), new InfoItem("request_id", requestId), new InfoItem("status", status)), 60, requestCallback);
    }

    /**
     * Keyed request identified by request_id with the card fields.
     */
    public static void updateBuyCard(String requestId, String mobileVbs, String dateOfIssue, String payCodeData, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("UPDATE_BUY_CARD", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("request_id", requestId), new InfoItem("mobile_vbs", mobileVbs), new InfoItem("date_of_issue", dateOfIssue), new InfoItem("pay_code_data", payCodeData)}), 60, requestCallback);
    }

    /**
     * Same money source lookup and fixed "VTT"/"NT" values as depositAtHome, identified by
     * tid_number and without a session id.
     */
    public static void updateDepositAtHome(String tidNumber, String provinceCode, String district, String precinct, String payAreaCode, String homeAddress, String transAmount, String pin, String benInfo, final RequestCallback<DepositResponse> requestCallback) {
        WebService.call(new RequestBuilder("UPDATE_CASH_AT_HOME", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("province_code", provinceCode), new InfoItem("district", district), new InfoItem("precinct", precinct), new InfoItem("pay_area_code", payAreaCode), new InfoItem("home_address", homeAddress), new InfoItem("trans_amount", transAmount), new InfoItem("pin", pin), new InfoItem("tid_number", tidNumber), new InfoItem("money_source", Toolbox.getMoneySrc("VTT").accountNumber), new InfoItem("money_source_bank_code", "VTT"), new InfoItem("bank_code", "VTT"), new InfoItem("transfer_type", "NT"), new InfoItem("ben_info", benInfo)}), 60, requestCallback);
    }

    /**
     * Sent without keys; the reply is UserInfoReponse.
     */
    public static void updateInfo(String custMobile, String custName, String custIdentify, final RequestCallback<UserInfoReponse> requestCallback) {
        WebService.call(new RequestBuilder("UPDATE_CUSTOMER_INFO", new InfoItem("cust_mobile", custMobile), new InfoItem("cust_name", custName), new InfoItem("cust_identify", custIdentify)), 60, requestCallback);
    }

    /**
     * Timeout 60 throughout; only the OTP step sets isNew true.
     */
    public static void updateMyBuild(boolean isSms, String bankCode, String custName, String myBuildId, String isRegisterAutopay, String orderId, String otpOrderId, String otpCode, String pin, RequestCallback<AddHistoryResponse> requestCallback) {

        String action;
        boolean isNew;
        if (isSms) {

            if (Toolbox.isEmpty(otpCode)) {
                action = "UPDATE_MY_BUILD_SMS";
                isNew = false;
            } else {
                action = "UPDATE_MY_BUILD_SMS_OTP";
                isNew = true;
            }
        } else {
            action = "UPDATE_MY_BUILD";
            isNew = false;
        }
        WebService.call(RequestBuilder.buildSession(Toolbox.getUUID(), orderId, action, PrefsStore.getKeys(), isNew, new InfoItem("bank_code", bankCode), new InfoItem("my_build_id", myBuildId), new InfoItem("is_register_autopay", isRegisterAutopay), new InfoItem("cust_name", custName), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId), new InfoItem("pin", pin)), 60, requestCallback);
    }

    /**
     * Same sixteen fields as addMyBuildTransfer plus my_build_id.
     */
    public static void updateMyBuildTransfer(String custName, String recvCustName, String recvCustMobile, String recvIdentify, String recvProvinceCode, String recvProvinceName, String recvDistrict, String recvSocial, String recvNumberHouse, String transAmount, String serviceCode, String custMobile, String recvBankCode, String transContent, String recvBankBranchName, String myBuildId, String bankCode, RequestCallback<AddHistoryResponse> requestCallback) {
        WebService.call(new RequestBuilder("UPDATE_CONTACT_MONEY_TRANSFER", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("cust_name", custName), new InfoItem("recv_cust_name", recvCustName), new InfoItem("recv_cust_mobile", recvCustMobile), new InfoItem("recv_identify", recvIdentify), new InfoItem("recv_province_code", recvProvinceCode), new InfoItem("recv_province_name", recvProvinceName), new InfoItem("recv_distrist", recvDistrict), new InfoItem("recv_social", recvSocial), new InfoItem("recv_number_house", recvNumberHouse), new InfoItem("trans_amount", transAmount), new InfoItem("service_code", serviceCode), new InfoItem("cust_mobile", custMobile), new InfoItem("recv_bankcode", recvBankCode), new InfoItem("trans_content", transContent), new InfoItem("recv_bank_branch_name", recvBankBranchName), new InfoItem("my_build_id", myBuildId), new InfoItem("bank_code", bankCode)}), 60, requestCallback);
    }

    /**
     * Sent without keys, with the same three fields as checkSecretQuestion.
     */
    public static void updateSecretQuestion(String requestId, String benInfo, String custMobile, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("UPDATE_SECRET_QUESTION_VTP", new InfoItem("request_id", requestId), new InfoItem("ben_info", benInfo), new InfoItem("cust_mobile", custMobile)), 60, requestCallback);
    }

    /**
     * Same request as getListServices.
     */
    public static void updateService(String flagUpdateServiceClient, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("GET_LIST_SERVICE", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("flag_update_service_client", flagUpdateServiceClient), new InfoItem("is_new", "1")}), 60, requestCallback);
    }

    /**
     * Keyed request with no fields; the reply is SingleValueResponse2.
     */
    public static void updateServiceSupport(RequestCallback<SingleValueResponse2> requestCallback) {
        WebService.call(new RequestBuilder("SUPPORT_LIST_SERVICE", PrefsStore.getKeys()), 60, requestCallback);
    }

    /**
     * Keyed request with the identity, email, address and tid_number fields.
     */
    public static void uploadImageVerify(String custIdentify, String dateOfIssue, String email, String address, String tidNumber, RequestCallback<Response> requestCallback) {
        WebService.call(new RequestBuilder("VERIFY_ONLINE", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("cust_identify", custIdentify), new InfoItem("date_of_issue", dateOfIssue), new InfoItem("email", email), new InfoItem("address", address), new InfoItem("tid_number", tidNumber)}), 60, requestCallback);
    }

    public static void uploadSomething(final RequestCallback requestCallback) {
        WebService.call(new RequestBuilder("FUCK_CMD", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("upload_something", "upload_data")}), 60, requestCallback);
    }

    /**
     * Keyed request with the OTP pair and status, timeout 30.
     */
    public static void verifyOTP(String otpOrderId, String otpCode, String status, final RequestCallback<EmptyResponse> requestCallback) {
        WebService.call(new RequestBuilder("VERIFY_OTP_BAOVIETBANK", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("status", status)}), 30, requestCallback);
    }

    /**
     * RequestBuilder.build with the OTP pair and the current session id.
     */
    public static void verifySecretQuestion(String requestId, String benInfo, String custMobile, String orderId, String otpOrderId, String otpCode, final RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), orderId, "VERIFY_SECRET_QUESTION_VTP", PrefsStore.getKeys(), new InfoItem("request_id", requestId), new InfoItem("ben_info", benInfo), new InfoItem("cust_mobile", custMobile), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("session_id", UserSession.getInstance().sessionId)), 60, requestCallback);
    }

    /**
     * No order id or session id; the OTP code is sent in the same keyed request as the pin.
     */
    public static void withdrawBIDV(String pin, String moneySource, String transAmount, String otpCode, final RequestCallback<QuadFieldResponse> requestCallback) {
        WebService.call(new RequestBuilder("WITHDRAW_WALLET_TO_BIDV", PrefsStore.getKeys(), new InfoItem[]{new InfoItem("trans_amount", transAmount), new InfoItem("money_source", moneySource), new InfoItem("pin", pin), new InfoItem("otp_code", otpCode)}), 60, requestCallback);
    }

    /**
     * RequestBuilder.build with the OTP pair and session id, timeout 30.
     */
    public static void withdrawalBVB(String orderId, String otpCode, String otpOrderId, String pin, String transAmount, String benInfo, RequestCallback<Response> requestCallback) {
        WebService.call(RequestBuilder.build(Toolbox.getUUID(), orderId, "MONEYMINUS_LINK_BAOVIETBANK", PrefsStore.getKeys(), new InfoItem("otp_order_id", otpOrderId), new InfoItem("otp_code", otpCode), new InfoItem("pin", pin), new InfoItem("trans_amount", transAmount), new InfoItem("ben_info", benInfo), new InfoItem("session_id", UserSession.getInstance().sessionId)), 30, requestCallback);
    }
}
