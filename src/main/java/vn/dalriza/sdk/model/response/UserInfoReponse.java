/*
 * Response holding a user's profile and session values as public fields. None has a
 * @SerializedName, so each JSON key must match its field name under the serializer's naming
 * policy. Most string fields start empty, so a reply missing those keys reads as an empty string,
 * while fields with no initializer stay null. Because every field is public, callers can read or
 * write them directly or through the accessors, and both paths touch the same value.
 */
package vn.dalriza.sdk.model.response;

import androidx.annotation.Keep;

@Keep
public class UserInfoReponse extends Response {
    public String sp_present = "";
    public String imei = "";
    public String session_id = "";
    public String cust_mobile = "";
    public String cust_name = "";
    public String lst_bank = "";
    public String lst_money_source = "";
    public String lst_banner = "";
    public String avatar = "";
    public String maintain_service = "";
    public String otp_type = "";
    public String is_infinity = "";
    public String privilege_score = "";
    public String bidv_ebanking = "";
    public String identify = "";
    public String sp_card = "";
    /**
     * is_acept_identify_online, tele_salecode and message_bank have no initializer and read null
     * when absent, unlike the empty-string fields around them.
     */
    public String is_acept_identify_online;
    public String is_tet2019 = "";
    public String is_kitchen = "";
    public String tele_salecode;
    public String core_bank_code = "";
    public String message_bank;
    /**
     * Defaults to 1 rather than 0 and has no getter or setter, so it is reached only as a public
     * field.
     */
    public int auto_login_trial_number = 1;

    /**
     * Accessors are plain field reads and writes with no conversion; flag-like values such as
     * is_infinity stay as raw text and are not parsed into booleans.
     */
    public String getAvatar() {
        return avatar;
    }

    public String getBidv_ebanking() {
        return bidv_ebanking;
    }

    public String getCust_mobile() {
        return cust_mobile;
    }

    public String getCust_name() {
        return cust_name;
    }

    public String getIdentify() {
        return identify;
    }

    public String getImei() {
        return imei;
    }

    /**
     * The accessor name differs from the field: getIsKitChen and setIsKitChen read and write
     * is_kitchen, so a search for the field name will not find these methods.
     */
    public String getIsKitChen() {
        return is_kitchen;
    }

    public String getIs_acept_identify_online() {
        return is_acept_identify_online;
    }

    public String getIs_infinity() {
        return is_infinity;
    }

    public String getIs_tet2019() {
        return is_tet2019;
    }

    public String getLst_bank() {
        return lst_bank;
    }

    public String getLst_banner() {
        return lst_banner;
    }

    public String getLst_money_source() {
        return lst_money_source;
    }

    public String getMaintain_service() {
        return maintain_service;
    }

    public String getMessage_bank() {
        return message_bank;
    }

    public String getOtp_type() {
        return otp_type;
    }

    public String getPrivilege_score() {
        return privilege_score;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getSp_card() {
        return sp_card;
    }

    public String getSp_present() {
        return sp_present;
    }

    public String getTele_salecode() {
        return tele_salecode;
    }

    /**
     * Setters accept null, which replaces the empty-string default.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBidv_ebanking(String bidv_ebanking) {
        this.bidv_ebanking = bidv_ebanking;
    }

    public void setCust_mobile(String cust_mobile) {
        this.cust_mobile = cust_mobile;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsKitChen(String is_kitchen) {
        this.is_kitchen = is_kitchen;
    }

    public void setIs_acept_identify_online(String is_acept_identify_online) {
        this.is_acept_identify_online = is_acept_identify_online;
    }

    public void setIs_infinity(String is_infinity) {
        this.is_infinity = is_infinity;
    }

    public void setIs_tet2019(String is_tet2019) {
        this.is_tet2019 = is_tet2019;
    }

    public void setLst_bank(String lst_bank) {
        this.lst_bank = lst_bank;
    }

    public void setLst_banner(String lst_banner) {
        this.lst_banner = lst_banner;
    }

    public void setLst_money_source(String lst_money_source) {
        this.lst_money_source = lst_money_source;
    }

    public void setMaintain_service(String maintain_service) {
        this.maintain_service = maintain_service;
    }

    public void setMessage_bank(String message_bank) {
        this.message_bank = message_bank;
    }

    public void setOtp_type(String otp_type) {
        this.otp_type = otp_type;
    }

    public void setPrivilege_score(String privilege_score) {
        this.privilege_score = privilege_score;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setSp_card(String sp_card) {
        this.sp_card = sp_card;
    }

    public void setSp_present(String sp_present) {
        this.sp_present = sp_present;
    }

    public void setTele_salecode(String tele_salecode) {
        this.tele_salecode = tele_salecode;
    }

    /**
     * total_show_link_banks defaults to 0 and lst_link_banks to an empty string, and neither has a
     * setter.
     */
    public String napas_token = "";
    public int total_show_link_banks = 0;
    public String lst_link_banks = "";

    public String getNapas_token() {
        return napas_token;
    }

    /**
     * Returns total_show_link_banks under a different name; getlstLinkBanks below likewise returns
     * lst_link_banks.
     */
    public int getLstBanksTotalShow() {
        return total_show_link_banks;
    }

    public String getlstLinkBanks() {
        return lst_link_banks;
    }

    public void setNapas_token(String napas_token) {
        this.napas_token = napas_token;
    }
}
