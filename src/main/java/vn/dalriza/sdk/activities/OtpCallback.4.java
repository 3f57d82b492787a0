package vn.dalriza.sdk.activities;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.Response;

/**
 * Repeats the owner's payment after the OTP dialog, reusing all its stored arguments.
 */
class OtpCallback implements DialogInputOTP.DialogResult {
    final PaymentCallback owner;
    final Response response;

    OtpCallback(PaymentCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onConfirm(String otpCode, String token) {
        PaymentCallback outer = owner;
        // otpType true sends the stored OTP order id and the entered code.
        outer.activity.sendPaymentRequest(owner.otpRequest,
                true, outer.source, outer.phoneNumberRaw, outer.userName, response.mini_data, outer.sourceName, outer.accountNumber, outer.bankCode, otpCode, outer.promoAmount, outer.promoType, outer.promoCode, outer.promoDescription, outer.partnerCode, outer.transactionRef, outer.discount, outer.extraRef);

    }

    @Override
    public void onResend(boolean isNeedErrorMsg) {
        PaymentCallback outer = owner;
        // otpType false with an empty code: a new order id is created, which becomes the OTP order
        // id again.
        outer.activity.sendPaymentRequest(outer.otpRequest,
                false, outer.source, outer.phoneNumberRaw, outer.userName, response.mini_data, outer.sourceName, outer.accountNumber, outer.bankCode, "", outer.promoAmount, outer.promoType, outer.promoCode, outer.promoDescription, outer.partnerCode, outer.transactionRef, outer.discount, outer.extraRef);
    }
}
