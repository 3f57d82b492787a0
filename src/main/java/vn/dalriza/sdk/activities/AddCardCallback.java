/*
 * Handles the reply to an add-money-source request for AddATMCardActivity and keeps the values
 * that were sent so the OTP flow can resubmit them. Success clears the identity and card fields,
 * stores the returned primary value as the session id and shows the card-added dialog. An OTP
 * error opens the OTP dialog, and any other error goes to the base callback.
 */
package vn.dalriza.sdk.activities;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.PairResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class AddCardCallback extends RequestCallback<PairResponse> {
    final AddATMCardActivity activity;
    final String cardNumber;
    final boolean smsOtp;
    final String identifyNumber;
    final String pin;
    final String pinCard;
    /**
     * AddATMCardActivity passes itself as both activity and view; view goes to the base callback.
     */
    AddCardCallback(AddATMCardActivity activity, BaseView view, String cardNumber, boolean smsOtp, String identifyNumber, String pin, String pinCard) {
        super(view);
        this.activity = activity;
        this.cardNumber = cardNumber;
        this.smsOtp = smsOtp;
        this.identifyNumber = identifyNumber;
        this.pin = pin;
        this.pinCard = pinCard;
    }
    @Override
    public void onSuccess(PairResponse data) {
        activity.edtIdentify.setText("");
        activity.edtCard.setText("");
        UserSession userSession = UserSession.getInstance();
        userSession.sessionId = data.primary;
        // The session is saved before the dialog is shown, so the new session id is stored
        // whatever the user does next.
        PrefsStore.saveUserInfo(userSession);
        activity.showCardAdded(cardNumber);
    }
    @Override
    public void onError(String prefix, String data, String additional, String alt, Response response) {
        if ("OTP".equals(prefix)) {
            String message = response.msgConfirm;
            DialogInputOTP dialog = new DialogInputOTP();
            // The dialog gets the order id that the activity stored for the request that led to
            // this OTP.
            dialog.otpOderId = activity.orderId;
            dialog.msgConfirm = message;
            // OtpCallback reads this callback's fields to resubmit the same values.
            dialog.mDialogResult = new OtpCallback(this);
            dialog.show(activity.getSupportFragmentManager(), "");
        } else {
            super.onError(prefix, data, additional, alt, response);
        }
    }
}
