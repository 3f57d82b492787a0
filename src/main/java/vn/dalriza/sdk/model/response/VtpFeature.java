/*
 * Gson model for one feature entry: five @Expose fields map to JSON keys, and isSelected is a
 * selection flag that only the constructor and setSelected change.
 */
package vn.dalriza.sdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VtpFeature {
	@Expose
	@SerializedName("featureId")
	private Integer featureId;
	@Expose
	@SerializedName("featureName")
	private String featureName;
	@Expose
	@SerializedName("featureIconURL")
	private String featureIconURL;
	@Expose
	@SerializedName("listProcessCode")
	private String listProcessCode;
	@Expose
	@SerializedName("listServiceCode")
	private String listServiceCode;

	private boolean isSelected = false;

	/**
	 * The only constructor; the five data fields have no setters, so they are fixed after
	 * construction or deserialization.
	 */
	public VtpFeature(Integer featureId,
	                  String featureName,
	                  String featureIconURL,
	                  String listProcessCode,
	                  String listServiceCode,
	                  boolean isSelected) {
		this.featureId = featureId;
		this.featureName = featureName;
		this.featureIconURL = featureIconURL;
		this.listProcessCode = listProcessCode;
		this.listServiceCode = listServiceCode;
		this.isSelected = isSelected;
	}

	public String getFeatureIconURL() {
		return featureIconURL;
	}

	public Integer getFeatureId() {
		return featureId;
	}

	public String getFeatureName() {
		return featureName;
	}

	public String getListProcessCode() {
		return listProcessCode;
	}

	public String getListServiceCode() {
		return listServiceCode;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
