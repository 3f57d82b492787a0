/*
 * Gson target for one promotion entry; @SerializedName maps each JSON key to a field, so the key
 * "khuyen_mai" fills promotion and "icon_url" fills iconLink.
 */
package app.peltarix.model;

import com.google.gson.annotations.SerializedName;

public class PromotionItem2 {
	@SerializedName("id") public String _id;
	@SerializedName("category") public String mCategory;
	@SerializedName("title") public String mTitle;
	@SerializedName("date") public String mDate;
	@SerializedName("summary") public String mSummary;
	@SerializedName("khuyen_mai") public String promotion;
	@SerializedName("icon_url") public String iconLink;
}
