/*
 * Gson maps a notification JSON object onto these fields, with each @SerializedName giving the
 * JSON key, such as "body" for mBody.
 */
package app.peltarix.model;

import com.google.gson.annotations.SerializedName;

public class NotificationItem {
	@SerializedName("id") public String _id;
	@SerializedName("category") public String mCategory;
	@SerializedName("title") public String mTitle;
	@SerializedName("date") public String mDate;
	@SerializedName("body") public String mBody;
}
