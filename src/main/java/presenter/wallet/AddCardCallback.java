/*
 * Handles the reply to an add-card request. On success, the response goes to the presenter's
 * add-card view. An error whose response code is "OTP" opens an OTP dialog wired to
 * AddCardOtpListener, and any other error goes to the base handler. The card details are kept so
 * that the dialog's resend can repeat the same request.
 */
package presenter.wallet;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.EmptyResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class AddCardCallback extends RequestCallback<EmptyResponse> {
    /**
     * AddCardOtpListener calls verifyOtp or addCard back on this same presenter.
     */
    final WalletPresenter presenter;
    /**
     * Kept only so a resend from the OTP dialog can repeat addCard with the same card details.
     */
    final String cardNumber;
    final String nameOnCard;
    final String expireDate;

    AddCardCallback(WalletPresenter presenter, BaseView view, String cardNumber, String nameOnCard, String expireDate) {
        super(view);
        this.presenter = presenter;
        this.cardNumber = cardNumber;
        this.nameOnCard = nameOnCard;
        this.expireDate = expireDate;
    }

    @Override
    public void onSuccess(EmptyResponse object) {
        // Null unless the presenter was built with the AddCardView constructor, in which case the
        // success is dropped.
        if (presenter.addCardView != null) {
            presenter.addCardView.onAddCardResponse(object);
        }
    }

    @Override
    public void onError(String error, String errorDesc, String message, String keyOTP, final Response object) {
        // The branch is chosen by the response's code field, while the recharge and withdrawal
        // callbacks test the error argument instead.
        if ("OTP".equals(object.code)) {
            String msgConfirm = object.msgConfirm;
            final DialogInputOTP dialog = new DialogInputOTP();
            dialog.msgConfirm = msgConfirm;
            dialog.mDialogResult = new AddCardOtpListener(this, object);
            // presenter.view is set by perform(); anything that is not a BaseActivity is cast to
            // BaseFragment2, and the dialog is shown with an empty tag.
            dialog.show(presenter.view instanceof BaseActivity ? ((BaseActivity) presenter.view).getSupportFragmentManager()
                    : ((BaseFragment2) presenter.view).getFragmentManager(), "");
        } else {
            super.onError(error, errorDesc, message, keyOTP, object);
        }
    }
}
