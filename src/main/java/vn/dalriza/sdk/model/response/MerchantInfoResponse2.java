/*
 * Gson maps the JSON keys data and is_show_discount_code onto these fields. When the int key is
 * missing, the field stays at 0.
 */
package vn.dalriza.sdk.model.response;

import com.google.gson.annotations.SerializedName;

public class MerchantInfoResponse2 extends Response {
    @SerializedName("data")
    public String data;
    @SerializedName("is_show_discount_code")
    public int is_show_discount_code;
}
