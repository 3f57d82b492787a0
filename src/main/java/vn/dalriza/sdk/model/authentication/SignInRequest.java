/*
 * Gson request body for sign-in: each field is sent under the JSON key in its @SerializedName, and
 * a request built with the no-argument constructor starts from the field defaults and is then
 * filled through setters. Every field is a String, so nothing is checked or converted before it is
 * serialized.
 */
package vn.dalriza.sdk.model.authentication;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SignInRequest {
    /**
     * Keeps the declared defaults: loginType BASIC, typeOs android, userType msisdn, and empty
     * strings for the rest. A field that is never set therefore still holds a non-null value.
     */
    @Keep
    public SignInRequest() {
    }

    /**
     * The JSON keys come from these annotations, not from the Java names, so renaming a field
     * leaves the wire format alone but editing an annotation changes it.
     */
    @SerializedName("imei")
    private String imei = "";
    @SerializedName("loginType")
    private String loginType = "BASIC";
    @SerializedName("msisdn")
    private String msisdn = "";
    @SerializedName("notifyToken")
    private String notifyToken = "";
    @SerializedName("pin")
    private String pin = "";
    @SerializedName("typeOs")
    private String typeOs = "android";
    @SerializedName("userType")
    private String userType = "msisdn";
    @SerializedName("username")
    private String username = "";
    @SerializedName("otp")
    private String otp = "";
    @SerializedName("requestId")
    private String requestId = "";

    /**
     * Overwrites every field, defaults included, so a null argument replaces the default. All ten
     * parameters are Strings, so arguments passed in the wrong order still compile.
     */
    public SignInRequest(String imei, String loginType, String msisdn, String notifyToken, String pin, String typeOs, String userType, String username, String otp, String requestId) {
        this.imei = imei;
        this.loginType = loginType;
        this.msisdn = msisdn;
        this.notifyToken = notifyToken;
        this.pin = pin;
        this.typeOs = typeOs;
        this.userType = userType;
        this.username = username;
        this.otp = otp;
        this.requestId = requestId;
    }

    public String getImei() {
        return imei;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getNotifyToken() {
        return notifyToken;
    }

    public String getOtp() {
        return otp;
    }

    public String getPin() {
        return pin;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTypeOs() {
        return typeOs;
    }

    public String getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setNotifyToken(String notifyToken) {
        this.notifyToken = notifyToken;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTypeOs(String typeOs) {
        this.typeOs = typeOs;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
