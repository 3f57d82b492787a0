/*
 * Gson model for the sign-in reply: the envelope from BaseResponse is extended with one data
 * object whose string fields are named for tokens, customer and device details. Data is an inner,
 * non-static class, so each instance belongs to an enclosing SignInResponse. Both classes start
 * every field at a non-null value, so a reply missing a key still reads as an empty string rather
 * than null.
 */
package vn.dalriza.sdk.model.authentication;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import vn.dalriza.sdk.network.BaseResponse;

@Keep
public class SignInResponse extends BaseResponse {
    @Keep
    public SignInResponse() {
    }

    /**
     * Starts as an empty Data so getData() is non-null when the reply has no data key. An explicit
     * JSON null, or setData(null), still leaves it null.
     */
    @SerializedName("data")
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Because this is a non-static inner class, code outside SignInResponse must write outer.new
     * Data() to build one, and each instance keeps a reference to its enclosing response.
     */
    @Keep
    public class Data {
        public Data() {
        }

        /**
         * Every field here defaults to an empty string, loginType included, so an absent key reads
         * as an empty string here, while SignInRequest defaults loginType to BASIC.
         */
        @SerializedName("accessToken")
        private String accessToken = "";
        @SerializedName("customerName")
        private String customerName = "";
        @SerializedName("imei")
        private String imei = "";
        @SerializedName("loginType")
        private String loginType = "";
        @SerializedName("notifyToken")
        private String notifyToken = "";
        @SerializedName("refreshToken")
        private String refreshToken = "";
        /**
         * twofaChannelType and twofaChannelValue are two independent strings; nothing in this
         * class checks that both are set together.
         */
        @SerializedName("twofaChannelType")
        private String twofaChannelType = "";
        @SerializedName("twofaChannelValue")
        private String twofaChannelValue = "";
        @SerializedName("typeOs")
        private String typeOs = "";
        @SerializedName("userType")
        private String userType = "";
        @SerializedName("username")
        private String username = "";
        @SerializedName("requestId")
        private String requestId = "";
        @SerializedName("verificationMethod")
        private String verificationMethod = "";

        /**
         * Parameters follow the field declaration order. All thirteen are Strings, so a swapped
         * pair compiles silently, and null arguments replace the empty defaults.
         */
        public Data(String accessToken, String customerName, String imei, String loginType, String notifyToken, String refreshToken, String twofaChannelType, String twofaChannelValue, String typeOs, String userType, String username, String requestId, String verificationMethod) {
            this.accessToken = accessToken;
            this.customerName = customerName;
            this.imei = imei;
            this.loginType = loginType;
            this.notifyToken = notifyToken;
            this.refreshToken = refreshToken;
            this.twofaChannelType = twofaChannelType;
            this.twofaChannelValue = twofaChannelValue;
            this.typeOs = typeOs;
            this.userType = userType;
            this.username = username;
            this.requestId = requestId;
            this.verificationMethod = verificationMethod;
        }

        /**
         * Getters return the stored reference as is; it is null only if a setter, the full
         * constructor or an explicit JSON null put it there.
         */
        public String getAccessToken() {
            return accessToken;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getImei() {
            return imei;
        }

        public String getLoginType() {
            return loginType;
        }

        public String getNotifyToken() {
            return notifyToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getTwofaChannelType() {
            return twofaChannelType;
        }

        public String getTwofaChannelValue() {
            return twofaChannelValue;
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

        public String getVerificationMethod() {
            return verificationMethod;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public void setNotifyToken(String notifyToken) {
            this.notifyToken = notifyToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setTwofaChannelType(String twofaChannelType) {
            this.twofaChannelType = twofaChannelType;
        }

        public void setTwofaChannelValue(String twofaChannelValue) {
            this.twofaChannelValue = twofaChannelValue;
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

        public void setVerificationMethod(String verificationMethod) {
            this.verificationMethod = verificationMethod;
        }
    }
}
