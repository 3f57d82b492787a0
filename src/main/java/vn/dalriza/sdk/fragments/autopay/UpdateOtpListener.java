/*
 * Turns the OTP dialog's answers into a repeat of the update request, reusing the registered id,
 * code and other arguments the UpdateAutoPayCallback stored.
 */
package vn.dalriza.sdk.fragments.autopay;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class UpdateOtpListener implements DialogInputOTP.DialogResult {

	private final UpdateAutoPayCallback callback;
	UpdateOtpListener(UpdateAutoPayCallback callback)
	{
		this.callback = callback;
	}
	@Override
	public void onConfirm(String otp, String providerCode)
	{
		// isGetOtp true sends the previous order id as oldOrderId together with the typed code.
		// The dialog's providerCode is not used.
		callback.fragment.updateAutoPayService(
				callback.isSms, true, callback.bankCode, callback.registeredId, callback.registeredCode, callback.serviceType, callback.phone, otp);
	}

	@Override
	public void onResend(boolean isCancel)
	{
		// A resend repeats the update with no OTP and a fresh order id.
		callback.fragment.updateAutoPayService(
				callback.isSms, false, callback.bankCode, callback.registeredId, callback.registeredCode, callback.serviceType, callback.phone, "");
	}
}
