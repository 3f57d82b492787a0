/*
 * Lists the app's analytics events and sends them through the AppsFlyer library. Each constant's
 * name() is the event name that track passes to logEvent, so renaming a constant changes the name
 * that gets sent. track builds a parameter map from the given EventParams, encrypting the values
 * marked encrypted unless the device's ABI is MIPS, adds a UUID entry, sets the encrypted msisdn
 * as the customer user id, and logs the event only when a top Activity exists. encrypt runs AES
 * over a key string from NativeCall and returns an empty string when the cipher yields no bytes.
 */
package cymevan;

import android.os.Build;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import crypto.AesCipher;
import vn.dalriza.sdk.NativeCall;
import vn.dalriza.sdk.utils.Toolbox;

public enum TrackingEvent {
    /**
     * Constants are sent by name, case preserved, so login_success goes out as "login_success" and
     * ULMB_Started_VTP keeps its capitals.
     */
    reg_success,
    reg_fail,
    reg_start,

    login_success,
    login_fail,
    login_start,
    transfer_start,
    transfer_fail,
    transfer_success,
    topup_start,
    topup_success,
    topup_fail,
    bill_start,
    bill_success,
    bill_fail,
    autopay_start,
    autopay_success,
    autopay_fail,
    saving_start,
    saving_success,
    saving_fail,
    finins_start,
    finins_success,
    finins_fail,
    service_bnpl_started,
    service_bnpl_tracked,
    service_bnpl_confirm_back,
    service_bnpl_purchase,
    service_bnpl_success,
    service_bnpl_fail,
    service_start,
    service_success,
    service_fail,
    mobilott_start,
    luckybest_start,
    mobilott_success,
    luckybest_success,
    savenow_start,
    savenow_success,

    // cash flow
    cashin_start,
    cashin_success,
    cashin_fail,
    cashout_start,
    cashout_success,
    cashout_fail,
    addsource_start,
    addsource_banklist,
    addsource_info,
    addsource_bankreq,
    addsource_minvalue,
    addsource_otp,
    addsource_success,
    addsource_fail,

    // Nâng cấp
    upgrade2a_start,
    upgrade2a_info,
    upgrade2a_pic,
    upgrade2a_req,
    upgrade2a_success,

    tmxv_started,
    tmxv_started_continue,
    tmxv_tracked,
    tmxv_completed,
    tmxv_pending_sign,
    tmxv_success,

    qr_start,
    qr_success,
    qr_fail,

    invite,

    promotion_click,
    account_check,

    easyvay_start,
    easyvay_tracking,
    easyvay_success,
    easyvay_fail,
    package_start,
    package_success,
    package_fail,

    first_transaction_start,
    first_transaction_success,
    first_transaction_fail,
    transaction_start,
    transaction_success,
    transaction_fail,

    gametet2020_start,
    gametet2020_play,
    gametet2020_shake,
    gametet2020_rank,
    gametet2020_word,
    gametet2020_cash,
    gametet2020_shaked,
    gametet2020_voucher_type,

    first_name,

    baohiempru_open,
    baohiempru_success,
    baohiempru_fail,

    donate_vacxin_covid,

    gavang2021_home,
    gavang2021_payvoucher_success,
    gavang2021_payvoucher_fail,
    gavang2021_openegg,
    gavang2021_openegg_success,
    gavang2021_openegg_fail,
    gavang2021_gift,
    gavang2021_egg,
    gavang2021_guideline,

    Click_point_view_home,
    click_search,
    complete_custom_service,
    click_banner_screen_home,
    click_banner_campain_screen_home,
    click_tab_bar_screen_home,
    click_header_screen_home,
    click_watch_balance_home,
    click_cashin,
    click_cashin_MM,
    avatar_home,
    paynow_started,
    paynow_tracked,
    paynow_rejected,
    paynow_succeed,
    paynow_account_selected,

    Loyalty_welcome_view_popup,
    Loyalty_point_view_point,
    Loyalty_rank_view_rank,
    Loyalty_point_view_hunting,
    Loyalty_preferential_view_info,
    Loyalty_voucher_click_voucher,
    Loyalty_newmember_click_pointhunting,
    Loyalty_newmember_popup_collectpoint,
    Loyalty_newmember_popup_collectpoint_status,
    Loyalty_exchange_log_status,
    Loyalty_exchange_button_changenow,


    mm_registration_start,
    mm_registration_ekyc,
    mm_registration_success,

    registration_start,
    registration_otp,
    registration_success_new,
    registration_success_old,
    registration_fail_new,
    registration_fail_old,
    registration_userinfo_button_confirm,
    registration_otp_button_skip,
    registration_otp_button_confirm,
    registration_wrongotp_view_noti,
    registration_wrongotp_button_skip,
    registration_wrongotp_button_confirm,
    registration_old_start,
    registration_editinfo_button_done,
    registration_fullinfo_button_edit,
    registration_fullinfo_button_confirm,
    registration_lackofinfo_button_update,
    registration_editinfo_button_counter,
    registration_pin_button_continue,

    onboarding_interestedservice_button_continue,
    onboarding_interestedservice_button_skip,
    onboarding_component_button_continue,

    ULMB_Started_VTP,
    ULMB_Started_Deeplink,
    ULMB_TC_View_Content,
    ULMB_Whitelist__Popup_WhitelistFailed,
    ULMB_TCDetail_Button_Content,
    ULMB_VTPInfo_Button_Confirm,
    ULMB_VTPInfo_Button_Edit,
    ULMB_Account_View_Input,
    ULMB_Loan_View_Register,
    ULMB_WorkInfo_View_Input,
    ULMB_PersonalInfo_View_Input,
    ULMB_Info_Button_Confirm,
    ULMB_OTP_Popup_Show,
    ULMB_Loan_View_ResultSucceed,
    ULMB_Loan_View_ResultFailed,
    ULMB_Fee_View_Payment,
    ULMB_Loan_Button_Paidoff,
    ULMB_Contract_Button_ViewContract,
    ULMB_Register_Button_Reapply,

    service_baohiem123_start,
    service_baohiem123_success,
    service_baohiem123_fail,

    epass_request_download_app;

    /**
     * Uses the UTF-8 bytes of the key string from NativeCall.getAppsFlyerKey as the AES key; a
     * null data argument throws NullPointerException here, which track catches.
     */
    public static String encrypt(String data) {
        byte[] aesByte = AesCipher.encrypt(data.getBytes(Charset.forName("UTF-8")),
                        NativeCall.getAppsFlyerKey().getBytes(Charset.forName("UTF-8")),
                        "AES/ECB/PKCS7Padding", null);
        // A null result from AesCipher.encrypt becomes an empty string, which track treats as "no
        // user id to set".
        if (aesByte != null) {
            return new String(aesByte, Charset.forName("UTF-8"));
        } else {
            return "";
        }
    }

    /**
     * Reports whether the primary CPU ABI name lacks "mips"; track encrypts marked parameters only
     * when this returns true.
     */
    private boolean isNotMipsAbi() {
        String abi;
        String[] abis;
        // From Lollipop on, the first entry of SUPPORTED_ABIS is the preferred ABI; older versions
        // expose only CPU_ABI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
            abi = abis[0];
        } else {
            abi = Build.CPU_ABI;
        }
        return !abi.contains("mips");
    }

    /**
     * Failures anywhere in building or sending the event are caught and printed, so a tracking
     * error never reaches the caller, and the event is then not sent.
     */
    public void track(String msisdn, EventParam... params) {
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            // Support multiple params
            for (EventParam p: params){
                // Example: a parameter with encrypted true is encrypted on an arm64-v8a device,
                // but on a mips device its plain value is sent; unmarked parameters are always
                // sent as given.
                String param = (isNotMipsAbi() && p.encrypted) ? encrypt(p.paramValue) : p.paramValue;
                // A later parameter with the same key replaces an earlier one in the map.
                eventValue.put(p.key, param);
            }

            // Added after the caller's parameters, so it replaces any caller entry also keyed
            // "UUID".
            eventValue.put("UUID", Toolbox.getUUID());

            // Unlike marked parameters, the msisdn is encrypted on every ABI.
            msisdn = encrypt(msisdn);
            // When encryption yields an empty string, the customer user id keeps whatever value
            // was set before.
            if (!TextUtils.isEmpty(msisdn))
                AppsFlyerLib.getInstance().setCustomerUserId(msisdn);
            String event = name();
            // With no Activity in the foreground there is no context to log with, so the event is
            // dropped without an error.
            if(com.blankj.utilcode.util.ActivityUtils.getTopActivity() != null) {
                AppsFlyerLib.getInstance().logEvent(com.blankj.utilcode.util.ActivityUtils.getTopActivity().getApplicationContext(), event, eventValue);
                String url = event.toLowerCase() + "  " + eventValue.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
