/*
 * Turns the OTP dialog's answers into a repeat of the add-auto-pay request, reusing every argument
 * the AddAutoPayCallback stored.
 */
package vn.dalriza.sdk.fragments.autopay;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class AddOtpListener implements DialogInputOTP.DialogResult {

	private final AddAutoPayCallback callback;
	AddOtpListener(AddAutoPayCallback callback)
	{
		this.callback = callback;
	}
	@Override
	public void onConfirm(String otp, String providerCode)
	{
		// isGetOtp true makes addAutoPayService send the previous order id as oldOrderId along
		// with the typed code. The dialog's providerCode is not used.
		callback.fragment.addAutoPayService(
				callback.isSms, true, callback.bankCode, callback.name, callback.type, callback.phone, callback.bankName, otp);
	}

	@Override
	public void onResend(boolean isCancel)
	{
		// A resend repeats the original request with no OTP and a fresh order id.
		callback.fragment.addAutoPayService(
				callback.isSms, false, callback.bankCode, callback.name, callback.type, callback.phone, callback.bankName, "");
	}
}
