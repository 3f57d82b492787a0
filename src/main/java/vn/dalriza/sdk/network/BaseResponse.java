/*
 * Base class for the CDCN replies that maps only the shared status object. Subclasses declare the
 * data part, and callers check getStatus().getCode() for success.
 */
package vn.dalriza.sdk.network;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the CDCN auth/customer replies: {"status":{"code","message","displayMessage"},
 * "data":...}; subclasses add their data. Code "00" is success (ResponseCode.SUCCESS).
 */
@Keep
public class BaseResponse {

    /**
     * Null when the reply JSON has no status object, so callers must check for null before reading
     * the code.
     */
    @SerializedName("status")
    private Status status;

    public Status getStatus() {
        return status;
    }

    @Keep
    public static class Status {
        @SerializedName("code")
        private String code;
        @SerializedName("message")
        private String message;
        @SerializedName("displayMessage")
        private String displayMessage;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getDisplayMessage() {
            return displayMessage;
        }
    }
}
