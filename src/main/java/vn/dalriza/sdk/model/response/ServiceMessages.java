/*
 * Gson model for a set of per-service message strings with an id and a status; unlike the response
 * classes, it does not extend Response.
 */
package vn.dalriza.sdk.model.response;

import com.google.gson.annotations.SerializedName;

public class ServiceMessages {

	@SerializedName("appName")
	private String appName;

	@SerializedName("bankCode")
	private String bankCode;

	@SerializedName("id")
	private int id;

	@SerializedName("messagePayment")
	private String messagePayment;

	@SerializedName("messageRecharge")
	private String messageRecharge;

	@SerializedName("messageSourceMoney")
	private String messageSourceMoney;

	@SerializedName("messageTransferMobile")
	private String messageTransferMobile;

	@SerializedName("status")
	private String status;

	/**
	 * Only the payment and recharge messages have getters; the other fields are private and have
	 * no accessor.
	 */
	public String getMessagePayment() {
		return messagePayment;
	}

	public String getMessageRecharge() {
		return messageRecharge;
	}
}
