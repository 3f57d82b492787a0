/*
 * Response whose listVTPFeature key becomes a list of VtpFeature items; the list is null when the
 * key is absent.
 */
package vn.dalriza.sdk.model.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ListServiceVTP extends Response {
	@SerializedName("listVTPFeature")
	public List<VtpFeature> listVTPFeature;
}
