/*
 * OTP dialog listener for adding a card. Confirming sends the entered code with the order id of
 * the response that asked for it and type "1", which verifyOtp routes to the add-card view.
 * Resending repeats addCard with the stored card details.
 */
package presenter.wallet;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.Response;

class AddCardOtpListener implements DialogInputOTP.DialogResult {
    final AddCardCallback callback;
    final Response response;

    AddCardOtpListener(AddCardCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onConfirm(String otp, String pin) {
        callback.presenter.verifyOtp(response.orderId, otp, "1");
    }

    @Override
    public void onResend(boolean clearPin) {
        callback.presenter.addCard(callback.cardNumber, callback.nameOnCard, callback.expireDate);
    }
}
