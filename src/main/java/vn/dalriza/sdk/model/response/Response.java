/*
 * Base class for parsed server replies: it declares the status fields every subclass inherits,
 * plus an optional list of InfoItem name-value pairs kept apart from the declared fields.
 */
package vn.dalriza.sdk.model.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.InfoItem;

@Keep
public class Response {
    public String ebankingSource;

    /**
     * Creates the list on first use, so nonMappedData stays null until an item is added. Items
     * with duplicate names are all stored, not replaced.
     */
    public void addExtraData(InfoItem item) {
        if (nonMappedData == null) {
            nonMappedData = new ArrayList<>();
        }
        nonMappedData.add(item);
    }

    public List<InfoItem> nonMappedData;

    /**
     * Linear scan in insertion order, so the first item with a matching name wins. Returns null
     * when the list is null or nothing matches; an item whose name is null throws
     * NullPointerException.
     */
    public String getExtraValue(String key) {
        if (nonMappedData == null)
            return null;
        for (InfoItem item : nonMappedData) {
            if (item.name.equals(key))
                return item.value;
        }
        return null;
    }

    // Accepts both camelCase and snake_case keys.
    @SerializedName(value = "responseCode", alternate = {"response_code"})
    public String code;
    @SerializedName(value = "errorCodeDetail", alternate = {"error_code_detail"})
    public String message;
    public String status;
    @SerializedName("body")
    public String body;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("msg_confirm")
    public String msgConfirm;
    @SerializedName("mini_data")
    public String mini_data;
    @SerializedName("ccPhone")
    public String ccPhone;
    @SerializedName("errorLocation")
    public String errorLocation;
    @SerializedName("requestId")
    public String requestId;
    @SerializedName("otpOrderId")
    public String otpOrderId;

    @SerializedName("paymentStatus")
    public String paymentStatus;

}
