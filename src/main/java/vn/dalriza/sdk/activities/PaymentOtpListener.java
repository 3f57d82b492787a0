/*
 * Repeats a payment request from the OTP dialog, using the parameters PaymentRequestCallback kept
 * from the original call.
 */
package vn.dalriza.sdk.activities;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class PaymentOtpListener implements DialogInputOTP.DialogResult {
	final PaymentRequestCallback callback;

	PaymentOtpListener(PaymentRequestCallback cb) {
		this.callback = cb;
	}

	/**
	 * Confirmation is sent as a duplicate with the typed code, so the earlier orderId goes out as
	 * the authentication id.
	 */
	@Override public void onConfirm(String otpCode, String secondCode) {
		callback.acceptance.sendPaymentRequest(callback.isVtt, true, callback.source, callback.bankCode, callback.codeOne, callback.codeTwo, callback.accountNumber, callback.cardBankCode, otpCode);
	}

	/**
	 * Resend makes a fresh non-duplicate request with no code, which creates a new orderId.
	 */
	@Override public void onResend(boolean isCard) {
		callback.acceptance.sendPaymentRequest(callback.isVtt, false, callback.source, callback.bankCode, callback.codeOne, callback.codeTwo, callback.accountNumber, callback.cardBankCode, "");
	}
}
