/*
 * Persists the SDK's settings, signing keys and user session in Android SharedPreferences. Most
 * values go to the "vtp_shared_default" file, the session JSON to "vtp_shared_user_info", and
 * setSession writes to a separate "etc" file. Two static caches hold the signing keys and the user
 * session: getKeys and getUserInfo load them lazily, saveSetupSoftware and saveUserInfo replace
 * both the cache and the stored copy, and resetKeys and clearUserInfo drop them.
 * saveServiceResponse takes one server configuration JSON and spreads it over many keys, which the
 * plain getters then read. Every write uses apply(), so the in-memory preferences change at once
 * and reach disk in the background.
 */
package vn.dalriza.sdk.utils;

import static android.content.Context.MODE_PRIVATE;
import static vn.dalriza.sdk.utils.Toolbox.isEmpty;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.peltarix.model.SignKeys;
import vn.dalriza.sdk.SdkConstants;
import vn.dalriza.sdk.SdkCore;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ServiceConfigResponse;
import vn.dalriza.sdk.model.response.SetupSoftwareResponse;
import vn.dalriza.sdk.model.response.SingleValueResponse2;
import vn.dalriza.sdk.model.response.UserSession;

/**
 * All members are static; nearly every method looks up SdkCore.instance.getApplication() on each
 * call, so SdkCore.instance must hold an application before any of them runs.
 */
public class PrefsStore {
    /**
     * Cached session. It stays null until getUserInfo or saveUserInfo fills it, and clearUserInfo
     * sets it back to null so the next getUserInfo reads the file again.
     */
    private static UserSession userInfo;
    /**
     * Cached signing keys. Once non-null they are not re-read from preferences; only resetKeys and
     * saveSetupSoftware replace them.
     */
    private static SignKeys keys;

    /**
     * A null default lets hasKeys tell an absent key apart from a stored empty string.
     */
    private static final String defaultString = null;

    /**
     * Returns "" when no balance has been stored.
     */
    public static String getBalance() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("balance", "");
    }

    public static void setBalance(String balance) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("balance", balance);
        edit.apply();
    }

    /**
     * The session goes to the "etc" file through Utils.getApp(), not to "vtp_shared_default", so
     * clearing the other files leaves it in place.
     */
    public static void setSession(String pSession) {
        SharedPreferences pref = Utils.getApp().getSharedPreferences("etc", MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("session", pSession);
        editor.apply();
    }

    /**
     * Stored as given; getFirstSession returns "" until this has been called.
     */
    public static void setFirstSession(String pSession) {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("first_session", pSession);
        editor.apply();
    }

    /**
     * clearUserInfo and reloadUserInfo both reset this to "".
     */
    public static void setSessionBegin(String session) {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("session_begin", session);
        editor.apply();
    }

    /**
     * "" when unset or after the session was cleared.
     */
    public static String getSessionBegin() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("session_begin", "");
    }

    public static String getFirstSession() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("first_session", "");
    }

    /**
     * The key starts with a capital F, and getFirstLogin must use exactly the same spelling to
     * find it.
     */
    public static void setFirstLogin(String firstLogin) {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("First_login", firstLogin);
        editor.apply();
    }

    /**
     * Returns "" until setFirstLogin has stored a value.
     */
    public static String getFirstLogin() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("First_login", "");
    }

    public static String getProviderCode() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("provider_code", "");
    }

    /**
     * Filled by saveServiceResponse through setSupportDateService; "" until a configuration has
     * been saved.
     */
    public static String getSupportDateService() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("support_date_service", "");
    }

    /**
     * No getter for this key appears in this class.
     */
    public static void setPhoneNumber(String phone) {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("phone_number", phone);
        editor.apply();
    }

    /**
     * Checks presence only: a key stored as "" still counts. Both keys must exist, so after
     * resetKeys removes them this returns false even though the cached keys object is non-null.
     */
    public static boolean hasKeys() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        String clientPrivateKey = pref.getString("vtp_etavirp", defaultString);

        // This reads the same file as the first lookup; both keys live in "vtp_shared_default".
        SharedPreferences pref2 = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        String publicKey = pref2.getString("vtp_cilbup", defaultString);

        // Both lookups fall back to null, so one missing key is enough to return false.
        if (clientPrivateKey != null && publicKey != null) return true;

        return false;
    }

    /**
     * Synchronized so that two threads racing on a null cache do not each build and assign their
     * own session.
     */
    public static synchronized UserSession getUserInfo() {
        // The file is read only on the first call, or after clearUserInfo has nulled the cache;
        // later calls return the same object, so changes made to it are seen by every caller.
        if (userInfo == null) {
            userInfo = new UserSession();
            SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_user_info", MODE_PRIVATE);
            String json = sp.getString("vtp_shared_user", "");
            // With no stored JSON the fresh empty UserSession built above is kept.
            if (!TextUtils.isEmpty(json)) {
                Gson gson = Toolbox.gson();
                // Gson can return null for JSON text such as "null", which the check below covers.
                userInfo = gson.fromJson(json, UserSession.class);
            }
        }
        // Guarantees a non-null result, so callers never have to test for null.
        if (userInfo == null) {
            userInfo = new UserSession();
        }
        return userInfo;
    }

    // Drops the first "MM" money source from the user's list in the old flow
    private static void removeMmMoneySource(UserSession s) {
        // Only runs in the old flow and when the user has money sources; moneySources holds JSON
        // array text, and each element's text is parsed into a MoneySource to read its bankCode.
        if (!Toolbox.isNewFlow() && !isEmpty(s.moneySources)){
            try {
                JSONArray jsonArray = new JSONArray(s.moneySources);

                // count is read once before the loop, which is safe here because the loop stops at
                // the first removal.
                int i, count = jsonArray.length();

                // An empty array skips the rewrite, so moneySources keeps its original text.
                if (count > 0){
                    for (i = 0; i < count; i++){
                        MoneySource moneySource = new Gson().fromJson(jsonArray.getString(i), MoneySource.class);
                        if (moneySource != null){
                            if (!isEmpty(moneySource.bankCode) && "MM".equals(moneySource.bankCode)){
                                // Removes only the first element whose bankCode is "MM"; for [A,
                                // MM, B, MM] the result is [A, B, MM].
                                jsonArray.remove(i);
                                break;
                            }
                        }
                    }

                    // The array is written back even when nothing was removed, so the field ends
                    // up in JSONArray's own formatting.
                    s.moneySources = jsonArray.toString();
                }
            } catch (JSONException e) {
                // If the text is not a JSON array, moneySources stays unchanged and the save
                // carries on.
                e.printStackTrace();
            }
        }
    }

    /**
     * user and user.phoneNumber must be non-null, because the first step calls equals on the phone
     * number. Call this before anything reads the single-bank setting, since that setting is
     * recomputed here.
     */
    public static void saveUserInfo(UserSession user) {
        // When the incoming phone differs from the phone stored with the fingerprint setting, both
        // fingerprint entries are blanked; for example, stored "A" and new user "B" clears them,
        // while "B" and "B" keeps them.
        if (!user.phoneNumber.equals(getUseFingerPrintX())) {
            setUseFingerPrintKeyX("");
            setUseFingerPrintX("");
        }
        // Runs before caching and storing, so in the old flow the "MM" source is missing from both
        // the cached object and the saved JSON.
        removeMmMoneySource(user);

        // The caller's object becomes the cache itself, not a copy, so later changes the caller
        // makes to it show up in getUserInfo.
        userInfo = user;
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_user_info", MODE_PRIVATE);
        Editor edit = sp.edit();
        // Clearing first leaves "vtp_shared_user" as the only key in the user-info file.
        edit.clear();
        String json = Toolbox.gson().toJson(user);
        edit.putString("vtp_shared_user", json);
        edit.apply();

        // init default singer Bank
        List<MoneySource> list = Toolbox.getListBanks("ALL");
        // With exactly one bank, its code becomes the default; zero or two or more banks store "",
        // so getSingerBank then returns "".
        if (list.size() == 1) {
            setSingerBank(list.get(0).bankCode);
        } else {
            setSingerBank("");
        }

        // Stored as the int 1, so isLoadMyBuild returns true after every save.
        setLoadMyBuild(true);
    }

    /**
     * Clears the whole user-info file and the cache, so the next getUserInfo finds no JSON and
     * returns a new empty UserSession.
     */
    public static synchronized void clearUserInfo() {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_user_info", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.clear();
        edit.apply();

        userInfo = null;
        // Also blanks session_begin, so getSessionBegin returns "" after a logout.
        setSessionBegin("");
    }

    /**
     * Only takes and releases the class lock; it has no other effect.
     */
    public static synchronized void noop() {
    }

    /**
     * Not synchronized, unlike getKeys and saveSetupSoftware.
     */
    public static void resetKeys() {
        // The cache is set to an empty SignKeys rather than null, so getKeys will not reload from
        // preferences and returns null because signKey is empty.
        keys = new SignKeys();

        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = pref.edit();
        // Both stored keys are removed, which also makes hasKeys return false.
        edit.remove("vtp_etavirp");
        edit.remove("vtp_cilbup");
        edit.apply();
    }

    /**
     * Returns null whenever the sign key is empty, whether it was never stored, has been reset, or
     * was saved as empty; callers must handle null.
     */
    public static synchronized SignKeys getKeys() {
        if (keys == null) {
            // Missing keys load as "", not null, so the empty check below covers the absent case.
            keys = new SignKeys();
            keys.signKey = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE).getString("vtp_etavirp", "");
            keys.encryptKey = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE).getString("vtp_cilbup", "");
        }
        // Only signKey decides the result; an empty encryptKey with a non-empty signKey still
        // returns the keys.
        if (Toolbox.isEmpty(keys.signKey)) {
            return null;
        } else {
            return keys;
        }
    }

    /**
     * Uses Utils.getApp() instead of SdkCore, but writes the same "vtp_shared_default" file name
     * as the typed setters.
     */
    public static void setBooleanPref(String key, boolean value) {
        SharedPreferences sp = Utils.getApp().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    /**
     * Generic int writer into the default file; isLoadMyBuild and similar flags store 1 or 0 in
     * the same way.
     */
    public static void setIntPref(String key, int value) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    /**
     * Unset keys read as false.
     */
    public static boolean getBooleanPref(String key) {
        SharedPreferences pref = Utils.getApp().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    /**
     * Unset keys read as 0.
     */
    public static int getIntPref(String key) {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getInt(key, 0);
    }

    public static String getListArticles() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_list_articles", "");
    }

    /**
     * Saved as the int 1 or 0; no reader of this key appears in this class.
     */
    public static void setLoadHistory(boolean load) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt("vtp_shared_is_load_history", (load ? 1 : 0));
        edit.apply();
    }

    public static void setLoadMyBuild(boolean load) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt("vtp_shared_is_load_my_build", (load ? 1 : 0));
        edit.apply();
    }

    /**
     * The default of -1 means an unset flag reads as false; only a stored 1 reads as true.
     */
    public static boolean isLoadMyBuild() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getInt("vtp_shared_is_load_my_build", -1) == 1;
    }

    /**
     * saveUserInfo writes this on every save, with a single bank's code or "".
     */
    public static void setSingerBank(String code) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_singer_bank", code);
        edit.apply();
    }

    public static String getSingerBank() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        // "" means no single default bank was chosen.
        return pref.getString("vtp_singer_bank", "");
    }

    public static void setShowGuideSelectBank(boolean show) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt("vtp_show_guide_select_bank", (show ? 1 : 0));
        edit.apply();
    }

    /**
     * The default of 1 makes this true until setShowGuideSelectBank(false) stores a 0.
     */
    public static boolean isShowGuideSelectBank() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getInt("vtp_show_guide_select_bank", 1) == 1;
    }

    /**
     * Saved as 1 or 0; nothing in this class reads it.
     */
    public static void setPushSms(boolean pushSms) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt("vtp_shared_is_push_sms", (pushSms ? 1 : 0));
        edit.apply();
    }

    /**
     * Each of these package-private getters returns the stored pipe-separated prefix list for its
     * key, or the built-in list when the key was never stored; nothing in this class writes those
     * keys.
     */
    static String getVnMobilePublicNumbers() {
        return SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE).getString("vtp_shared_vnmobile_public_number", "8492|84188|84186|092|0188|0186|92|188|186|056|058|052");
    }

    static String getBeelinePublicNumbers() {
        return SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE).getString("vtp_shared_beeline_public_number", "84993|84994|84995|84996|84199|84997|0993|0994|0995|0996|0199|0997|993|994|995|996|199|997|099|059");
    }

    static String getViettelPublicNumbers() {
        return SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE).getString(
                "vtp_shared_viettel_public_number",
                "8496|8497|8498|84162|84163|84164|84165|84166|84167|84168|84169|8486" +
                        "|096|097|098|0162|0163|0164|0165|0166|0167|0168|0169|086" +
                        "|96|97|98|162|163|164|165|166|167|168|169|86" +
                        "|032|033|034|035|036|037|038|039"
        );
    }

    static String getMobiPublicNumbers() {
        return SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE).getString("vtp_shared_mobi_public_number", "8490|8493|84120|84121|84122|84126|84128|8489|090|093|0120|0121|0122|0126|0128|089|90|93|120|121|122|126|128|89|070|076|077|078|079");
    }

    static String getVinaPublicNumbers() {
        return SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE).getString("vtp_shared_vina_public_number", "8491|8494|84123|84124|84125|84127|84129|8488|091|094|0123|0124|0125|0127|0129|088|91|94|123|124|125|127|129|88|081|082|083|084|085|087|055");
    }

    /**
     * Falls back to its own default list in the same pipe-separated form as the getters above.
     */
    static String getHomePhonePublicNumber() {
        return SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE).getString("vtp_shared_homephone_public_number", "8424|024|24");
    }

    /**
     * Private, and its only caller is saveServiceResponse; no getter for this key appears here.
     */
    private static void setLstBankRegisterOnline(String listBanks) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_register_online", listBanks);
        edit.apply();
    }

    /**
     * Filled by saveServiceResponse; "" until a configuration has been saved.
     */
    public static String getLstBankSupportTransferCash() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_lst_bank_support_transfer_cash", "");
    }

    private static void setLstBankSupportTransferCash(String transfer) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_support_transfer_cash", transfer);
        edit.apply();
    }

    /**
     * Written only by the private setter that saveServiceResponse calls.
     */
    public static String getLstBankSupportAutoPay() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_lst_bank_support_auto_pay", "");
    }

    /**
     * The key ends in "_0", matching setLstBankDiscount; both must change together.
     */
    public static String getLstBankDiscount() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_lst_bank_discount_0", "");
    }

    /**
     * Returns the JSON text stored by setWaterProviders, or "".
     */
    public static String getWaterProviders() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_list_water_provider", "");
    }

    public static void setWaterProviders(String json) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_list_water_provider", json);
        edit.apply();
    }

    /**
     * Unset reads as false.
     */
    public static boolean isUpdateWaterSupplier() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getBoolean("is_update_water_supplier", false);
    }

    public static void setUpdateWaterSupplier(boolean update) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean("is_update_water_supplier", update);
        edit.apply();
    }

    public static String getLstBankSupportVntrip() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_lst_bank_support_vntrip", "");
    }

    /**
     * Filled by saveServiceResponse and kept as text, not a number; "" when the config had no
     * value.
     */
    public static String getMaxWithdrawal() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_max_withdrawal", "");
    }

    public static String getDomesticBankCode() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_list_domestic_bank_code", "");
    }

    /**
     * saveServiceResponse also writes this key, so a later configuration save replaces any value
     * set directly.
     */
    public static String getErrorCodeNotPaymentFee() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("list_error_code_not_payment_fee", "");
    }

    public static void setErrorCodeNotPaymentFee(String s) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("list_error_code_not_payment_fee", s);
        edit.apply();
    }

    /**
     * Filled by saveServiceResponse; "" when unset.
     */
    public static String getLstBankSupportPrepaid() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_lst_bank_support_prepaid", "");
    }

    public static String getLstBankSupportSaving() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_lst_bank_support_saving", "");
    }

    public static String getLstBankSupportTransferCard() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_lst_bank_support_transfer_card", "");
    }

    public static String getLstBankSupportLinkBankNew() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_lst_bank_support_link_bank_new", "");
    }

    public static String getLstBankSupportGotadi() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_lst_bank_support_gotadi", "");
    }

    public static String getLstBankSupportDealToday() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_lst_bank_support_dealtoday", "");
    }

    /**
     * Filled by the private setter below during saveServiceResponse.
     */
    public static String getLstBankSupportTransferMbs() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_lst_bank_support_transfer_mbs", "");
    }

    private static void setLstBankSupportTransferMbs(String transfer) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_support_transfer_mbs", transfer);
        edit.apply();
    }

    /**
     * Stored under a key that nothing in this class reads.
     */
    private static void setGotadiMessage(String transfer) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_message_gotadi_0d", transfer);
        edit.apply();
    }

    /**
     * Filled by saveServiceResponse; "" when unset.
     */
    public static String getSupportNapasToken() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_support_napas_token", "");
    }

    /**
     * Also written by saveServiceResponse, which replaces any value stored here directly.
     */
    public static String getStartsWithSupportQrCode() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("starts_with_support_qr_code", "");
    }

    public static void setStartsWithSupportQrCode(String s) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("starts_with_support_qr_code", s);
        edit.apply();
    }

    /**
     * Public, but also written on every saveServiceResponse; there is no getter for this key here.
     */
    public static void setShowHideDiscountCodeVnpayqr(String s) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("show_hide_discount_code_vnpayqr", s);
        edit.apply();
    }

    /**
     * Filled by saveServiceResponse; "" when unset.
     */
    public static String getEvnConfigForApp() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_evn_config_for_app", "");
    }

    /**
     * Synchronized with getKeys, so a reader never sees half-built keys. The cache is updated
     * before the apply, so getKeys returns the new keys right away.
     */
    public static synchronized void saveSetupSoftware(SetupSoftwareResponse response) {
        keys = new SignKeys();
        // encryptKey comes from the response's public-key field and signKey from its client
        // private key; the stored pair below uses the same mapping.
        keys.encryptKey = response.viettel_public_key;
        keys.signKey = response.client_private_key;

        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_etavirp", response.client_private_key);
        edit.putString("vtp_cilbup", response.viettel_public_key);
        Gson gson = Toolbox.gson();
        // The whole response is also kept as JSON under its own key; nothing in this class reads
        // it back.
        edit.putString("vtp_thehead", gson.toJson(response));
        edit.apply();
    }

    /**
     * saveServiceResponse sets this from the config's country code on every save.
     */
    public static void setFlagCbs(boolean isCbs) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean("flag_cbs", isCbs);
        edit.apply();
    }

    public static boolean isFlagCbs() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getBoolean("flag_cbs", false);
    }

    /**
     * A null response is ignored. Each config field is stored under its own key, with empty or
     * missing fields stored as "". Any exception stops the run midway, so the fields written
     * before it stay updated while the rest keep their old values.
     */
    public static void saveServiceResponse(SingleValueResponse2 response) {
        if (response == null) return;

        try {
            String json = response.value;
            // An empty or null value makes Gson return null, and the next line's field access then
            // throws, which the catch below handles.
            ServiceConfigResponse config = Toolbox.gson().fromJson(json, ServiceConfigResponse.class);
            // Empty or null fields become "", so getters that default to "" give the same result
            // whether the field was missing or blank.
            setSupportDateService(isEmpty(config.supportDateService) ? "" : config.supportDateService);
            setShowHideDiscountCodeVnpayqr(isEmpty(config.showHideDiscountCodeVnpayqr) ? "" : config.showHideDiscountCodeVnpayqr);
            setStartsWithSupportQrCode(isEmpty(config.startsWithSupportQrCode) ? "" : config.startsWithSupportQrCode);
            setLstBankRegisterOnline(isEmpty(config.lstBankRegisterOnline) ? "" : config.lstBankRegisterOnline);
            setLstBankSupportTransferCash(isEmpty(config.lstBankSupportTransferCash) ? "" : config.lstBankSupportTransferCash);
            setLstBankSupportAutoPay(isEmpty(config.lstBankSupportAutoPay) ? "" : config.lstBankSupportAutoPay);
            setLstBankSupportSaving(isEmpty(config.lstBankSupportSaving) ? "" : config.lstBankSupportSaving);
            setLstBankSupportPrepaid(isEmpty(config.lstBankSupportPrepaid) ? "" : config.lstBankSupportPrepaid);
            setLstBankSupportTransferCard(isEmpty(config.lstBankSupportTransferCard) ? "" : config.lstBankSupportTransferCard);
            setLstBankSupportGotadi(isEmpty(config.lstBankSupportGotadi) ? "" : config.lstBankSupportGotadi);
            setLstBankSupportQrcode(isEmpty(config.lstBankSupportQrcode) ? "" : config.lstBankSupportQrcode);
            setAmountCmtHomeMax(isEmpty(config.amountCmtHomeMax) ? "" : config.amountCmtHomeMax);
            setAmountCmtViettelMax(isEmpty(config.amountCmtViettelMax) ? "" : config.amountCmtViettelMax);
            setMaxWithdrawal(isEmpty(config.maxWithdrawal) ? "" : config.maxWithdrawal);
            setGotadiMessage(isEmpty(config.messageGotadi) ? "" : config.messageGotadi);
            setLstBankSupportTransferMbs(isEmpty(config.lstBankSupportTransferMbs) ? "" : config.lstBankSupportTransferMbs);
            setLstBankSupportLinkBankNew(isEmpty(config.lstBankSupportLinkBankNew) ? "" : config.lstBankSupportLinkBankNew);
            setDomesticBankCode(isEmpty(config.listDomesticBankCode) ? "" : config.listDomesticBankCode);
            setSupportNapasToken(isEmpty(config.supportNapasToken) ? "" : config.supportNapasToken);
            setEvnConfigForApp(isEmpty(config.evnConfigForApp) ? "" : config.evnConfigForApp);
            setLstBankSupportVntrip(isEmpty(config.lstBankSupportVntrip) ? "" : config.lstBankSupportVntrip);
            setLstBankSupportLixi(isEmpty(config.lstBankSupportLixi) ? "" : config.lstBankSupportLixi);
            setLixiSupportDate(isEmpty(config.lixiSupportDate) ? "" : config.lixiSupportDate);
            // set flag CBS
            String countryCode = isEmpty(config.countryCode) ? "" : config.countryCode;
            // A substring match: "VN,CBS" sets true, "VN" sets false.
            setFlagCbs(countryCode.contains("CBS"));

            setLstBankSupportDealToday(isEmpty(config.lstBankSupportDealToday) ? "" : config.lstBankSupportDealToday);
            setLstBankSupportGift(isEmpty(config.lstBankSupportGift) ? "" : config.lstBankSupportGift);
            setLstBankDiscount(isEmpty(config.lstBankDiscount) ? "" : config.lstBankDiscount);
            // set cache favorite service
            if (isEmpty(getFavoriteService()) || !isFlag2511Set()) {
                setFavoriteService(isEmpty(config.favoriteService) ? "" : config.favoriteService);
                markFlag2511();
            }
            setLstBankSupportBuyData(isEmpty(config.lstBankSupportBuyData) ? "" : config.lstBankSupportBuyData);

            setBankSupportNapas(isEmpty(config.bankSupportNapas) ? "" : config.bankSupportNapas);
            setSupportServiceActive(isEmpty(config.supportServiceActive) ? "" : config.supportServiceActive);

            // Unlike the other fields, an empty link is not stored, so the previously saved link
            // stays in place.
            String linkBidv = config.supportLinkBidv;
            if (!isEmpty(linkBidv)) setSupportLinkBidv(linkBidv);

            setSuggestServices(TextUtils.isEmpty(config.suggestServices) ? "" : config.suggestServices);
            setSuggestServicesSearch(TextUtils.isEmpty(config.suggestServicesSearch) ? "" : config.suggestServicesSearch);
            setErrorCodeNotPaymentFee(TextUtils.isEmpty(config.listErrorCodeNotPaymentFee) ? "" : config.listErrorCodeNotPaymentFee);

            // Always reset to 0 here, whatever the config says.
            setServiceSupportEvo(false);

            SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
            Editor editor = sp.edit();
            // The raw JSON is stored last, so it is updated only when every earlier step has
            // succeeded.
            editor.putString("vtp_service_support", response.value);
            editor.apply();
        } catch (Exception e) {
            // Errors are only printed; the caller is not told that the save stopped partway.
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when unset; nothing in this class writes this key.
     */
    public static long getCountDownGame() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getLong("count_down_game", 0);
    }

    /**
     * Returns 0 when unset; nothing in this class writes this key.
     */
    public static int getServiceVersion() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getInt("vtp_serviceVer", 0);
    }

    public static void setSavedSessionIdEnable(boolean enable) {
        // The phone comes from UserSession.getInstance(), not from this class's cache, and is
        // normalised before it becomes part of the key.
        String phone = Toolbox.formatMobileHead0(UserSession.getInstance().phoneNumber);
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        // The flag is stored per phone, so each user has a separate
        // "<phone>_saved_session_id_enable" entry.
        edit.putBoolean(phone + "_saved_session_id_enable", enable);
        edit.apply();
    }

    private static void setEvnConfigForApp(String cfg) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_evn_config_for_app", cfg);
        edit.apply();
    }

    /**
     * Private; its only caller is saveServiceResponse.
     */
    private static void setLixiSupportDate(String date) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lixi_support_date", date);
        edit.apply();
    }

    /**
     * "" until a configuration with a date has been saved.
     */
    public static String getLixiSupportDate() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_lixi_support_date", "");
    }

    /**
     * Private; filled by saveServiceResponse, with no getter in this class.
     */
    private static void setLstBankSupportLixi(String pList) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_support_lixi", pList);
        edit.apply();
    }

    /**
     * Private; filled by saveServiceResponse, with no getter in this class.
     */
    private static void setLstBankSupportGift(String pList) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_support_gift", pList);
        edit.apply();
    }

    /**
     * Unset reads as false.
     */
    public static boolean isShareSyncContactV3() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getBoolean("vtp_share_sync_contact_v3", false);
    }

    public static void setShareSyncContactV3(boolean b) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean("vtp_share_sync_contact_v3", b);
        edit.apply();
    }

    /**
     * Unset reads as false.
     */
    public static boolean isAddContactV3() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getBoolean("vtp_shared_add_contact_v3", false);
    }

    public static void setAddContactV3(boolean b) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean("vtp_shared_add_contact_v3", b);
        edit.apply();
    }

    /**
     * Public, but saveServiceResponse also overwrites it on each save.
     */
    public static void setSupportDateService(String dateSupport) {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("support_date_service", dateSupport);
        editor.apply();
    }

    /**
     * saveServiceResponse checks this for emptiness to decide whether to seed favorites from the
     * config.
     */
    public static String getFavoriteService() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("favorite_service", "");
    }

    /**
     * Storing "" here makes the next saveServiceResponse seed favorites from the config again.
     */
    public static void setFavoriteService(String favoriteService) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("favorite_service", favoriteService);
        edit.apply();
    }

    /**
     * Written on every saveServiceResponse; no getter appears here.
     */
    public static void setSuggestServices(String suggestServices) {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("suggest_services", suggestServices);
        editor.apply();
    }

    /**
     * Written on every saveServiceResponse; no getter appears here.
     */
    public static void setSuggestServicesSearch(String suggestServices) {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("suggest_services_search", suggestServices);
        editor.apply();
    }

    /**
     * Re-reads the stored session, blanks its sessionId and saves it again, so other fields
     * persist while the session id is dropped.
     */
    public static synchronized void reloadUserInfo() {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_user_info", MODE_PRIVATE);
        String json = sp.getString("vtp_shared_user", "");
        // With no stored JSON, the current cache is kept rather than replaced, and it is still
        // saved below.
        if (!TextUtils.isEmpty(json)) {
            userInfo = Toolbox.gson().fromJson(json, UserSession.class);
        }
        if (userInfo == null) {
            userInfo = new UserSession();
        }

        // Blanked before saving, so the stored JSON holds an empty sessionId.
        userInfo.sessionId = "";
        // Runs saveUserInfo's full pipeline, including the fingerprint check, the removal of the
        // "MM" source and the single-bank reset; a null phoneNumber on the session makes that call
        // throw.
        saveUserInfo(userInfo);
        // Blanks session_begin the same way clearUserInfo does.
        setSessionBegin("");
    }

    /**
     * This and the private setters below are called only from saveServiceResponse, each storing
     * one config field as text.
     */
    private static void setLstBankSupportDealToday(String dealToday) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_support_dealtoday", dealToday);
        edit.apply();
    }

    private static void setLstBankSupportVntrip(String vntrip) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_support_vntrip", vntrip);
        edit.apply();
    }

    private static void setLstBankSupportLinkBankNew(String listBanks) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_support_link_bank_new", listBanks);
        edit.apply();
    }

    private static void setLstBankSupportGotadi(String listBanks) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_support_gotadi", listBanks);
        edit.apply();
    }

    private static void setLstBankSupportTransferCard(String transfer) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_support_transfer_card", transfer);
        edit.apply();
    }

    private static void setLstBankSupportQrcode(String qrcode) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_support_qrcode", qrcode);
        edit.apply();
    }

    private static void setLstBankSupportPrepaid(String prepaid) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_support_prepaid", prepaid);
        edit.apply();
    }

    private static void setLstBankSupportAutoPay(String autoPay) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_support_auto_pay", autoPay);
        edit.apply();
    }

    /**
     * Stored with no getter in this class.
     */
    private static void setLstBankSupportBuyData(String buyData) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_support_buy_data", buyData);
        edit.apply();
    }

    private static void setLstBankSupportSaving(String saving) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_support_saving", saving);
        edit.apply();
    }

    /**
     * getSupportServiceActive reads back what saveServiceResponse stored here.
     */
    private static void setSupportServiceActive(String active) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("support_service_active", active);
        edit.apply();
    }

    public static String getSupportServiceActive() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("support_service_active", "");
    }

    /**
     * Stored with no getter in this class.
     */
    private static void setBankSupportNapas(String bank) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("bank_support_napas", bank);
        edit.apply();
    }

    /**
     * Kept as text; nothing in this class parses it as a number.
     */
    private static void setAmountCmtViettelMax(String amount) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_amount_cmt_viettel_max", amount);
        edit.apply();
    }

    private static void setAmountCmtHomeMax(String amount) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_amount_cmt_home_max", amount);
        edit.apply();
    }

    private static void setMaxWithdrawal(String max) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_max_withdrawal", max);
        edit.apply();
    }

    private static void setDomesticBankCode(String bank) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_list_domestic_bank_code", bank);
        edit.apply();
    }

    private static void setSupportNapasToken(String token) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_support_napas_token", token);
        edit.apply();
    }

    /**
     * The key ends in "_0" to match getLstBankDiscount.
     */
    private static void setLstBankDiscount(String token) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_shared_lst_bank_discount_0", token);
        edit.apply();
    }

    /**
     * The default of -1 makes an unset flag read false; only a stored 1 reads true.
     */
    public static boolean isListMoneyTransferEvo() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getInt("vtp_listMoneyTransferEvo", -1) == 1;
    }

    public static void setListMoneyTransferEvo(boolean bool) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt("vtp_listMoneyTransferEvo", (bool ? 1 : 0));
        edit.apply();
    }

    /**
     * Public; saveServiceResponse calls it only with non-empty values.
     */
    public static void setSupportLinkBidv(String link) {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("support_link_bidv", link);
        editor.apply();
    }

    public static String getSupportLinkBidv() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("support_link_bidv", "");
    }

    /**
     * saveUserInfo compares this value with the incoming user's phone number and blanks it when
     * they differ.
     */
    public static void setUseFingerPrintX(String userFingerPrintX) {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("use_finger_print_x", userFingerPrintX);
        editor.apply();
    }

    /**
     * "" when unset, which never equals a non-empty phone, so the first saveUserInfo clears both
     * fingerprint entries.
     */
    public static String getUseFingerPrintX() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("use_finger_print_x", "");
    }

    /**
     * Cleared together with the phone value in saveUserInfo; there is no getter for it here.
     */
    public static void setUseFingerPrintKeyX(String useFingerPrintKeyX) {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("use_finger_print_key_x", useFingerPrintKeyX);
        editor.apply();
    }

    /**
     * Defaults to SdkConstants.NULL_TEXT rather than "", so callers must compare against that
     * constant to detect an unset token.
     */
    public static String getTokenKey() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_shared_token_key", SdkConstants.NULL_TEXT);
    }

    /**
     * saveServiceResponse reads this to decide whether favorites still need seeding.
     */
    public static boolean isFlag2511Set() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getBoolean("flag_2.5.11", false);
    }

    /**
     * Set only once favorites have been seeded; nothing in this class clears it.
     */
    public static void markFlag2511() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putBoolean("flag_2.5.11", true);
        editor.apply();
    }

    /**
     * "" when unset.
     */
    public static String getPackageVtt() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        return pref.getString("vtp_package_vtt", "");
    }

    public static void setPackageVtt(String code) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("vtp_package_vtt", code);
        edit.apply();
    }

    /**
     * Empty entries are skipped and the rest joined with ";"; for example ["a", "", "b"] stores
     * "a;b".
     */
    public static void setHintVouchers(List<String> vouchers) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < vouchers.size(); i++) {
            if (!Toolbox.isEmpty(vouchers.get(i))) {
                str.append(vouchers.get(i));
                // The separator is left out only after the list's last index.
                if (vouchers.size() - 1 != i) str.append(";");
            }
        }
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("show_hint_voucher", str.toString());
        edit.apply();
    }

    /**
     * The list comes from Arrays.asList, so it is fixed-size; add or remove throws. An empty
     * stored string yields a one-element list holding "".
     */
    public static List<String> getHintVouchers() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        String vouchers = pref.getString("show_hint_voucher", "");
        return Arrays.asList(vouchers.split(";"));
    }

    /**
     * Appends one mobile to the stored ";"-separated list without checking for duplicates, so
     * adding the same mobile twice stores it twice.
     */
    public static void addVideoIntroduction(String mobile) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        // Read before the editor commits; two concurrent adds can each read the same old list, and
        // then one append is lost.
        List<String> videos = getVideoIntroductionList();
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < videos.size(); i++) {
            // Empty entries are dropped, which removes the single "" that an empty stored value
            // splits into.
            if (!Toolbox.isEmpty(videos.get(i))) str.append(videos.get(i)).append(";");
        }
        // The new mobile is always last and has no trailing separator; for example stored "x" plus
        // "m" becomes "x;m".
        str.append(mobile);
        edit.putString("video_introduction", str.toString());
        edit.apply();
    }

    /**
     * Same rule as getHintVouchers: a fixed-size list, and [""] when nothing is stored.
     */
    public static List<String> getVideoIntroductionList() {
        SharedPreferences pref = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        String videos = pref.getString("video_introduction", "");
        return Arrays.asList(videos.split(";"));
    }

    /**
     * Saved as 1 or 0; saveServiceResponse writes 0 on each save, and no reader appears here.
     */
    public static void setServiceSupportEvo(boolean support) {
        SharedPreferences sp = SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt("vtp_serviceSupportEvo", (support ? 1 : 0));
        edit.apply();
    }

    /**
     * Loads the stored keys and user session once at start-up.
     */
    public static void init() {
        // Keys are loaded before the session; both calls fill the static caches, so later calls
        // return the cached objects.
        getKeys();
        getUserInfo();
    }

    /**
     * Asks the home screen to reload the session data when it shows next.
     */
    public static void setForceRefresh(boolean force) {
        // Stored as a boolean, unlike the int flags above, so it must be read with getBoolean.
        SdkCore.instance.getApplication().getSharedPreferences("vtp_shared_default", MODE_PRIVATE).edit().putBoolean("vtp_force_refresh", force).apply();
    }

    /**
     * Banks that may top up the wallet, from the service configuration (ALL by default).
     */
    public static String getTopUpBanks() {
        // Nothing is cached here; each call asks Toolbox again.
        return Toolbox.getListBankSpService("RECHARGE");
    }

    /**
     * Banks that may pay services, from the service configuration (ALL by default).
     */
    public static String getPaymentBanks() {
        // Same delegation as getTopUpBanks, with a different service code.
        return Toolbox.getListBankSpService("PAYMENT");
    }
}
