/*
 * Handles the reply to a recharge request. On success, the presenter's recharge view is told the
 * recharge succeeded. An error named "OTP" opens an OTP dialog wired to RechargeOtpListener, and
 * any other error goes to the base handler. Amount and account are kept so that a resend can
 * replay the request.
 */
package presenter.wallet;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class RechargeCallback extends RequestCallback<Response> {
    final WalletPresenter presenter;
    /**
     * Kept only so a resend from the OTP dialog can call recharge again with the same values.
     */
    final String amount;
    final String accountBank;

    RechargeCallback(WalletPresenter presenter, BaseView view, String amount, String accountBank) {
        super(view);
        this.presenter = presenter;
        this.amount = amount;
        this.accountBank = accountBank;
    }

    @Override
    public void onSuccess(Response object) {
        // Null unless the presenter was built with the RechargeView constructor.
        if (presenter.rechargeView != null) {
            presenter.rechargeView.onRechargeSuccess();
        }
    }

    @Override
    public void onError(String error, String errorDesc, String message, String keyOTP, final Response object) {
        // Here the error argument, not the response code, decides the OTP branch.
        if ("OTP".equals(error)) {
            String msgConfirm = object.msgConfirm;
            final DialogInputOTP dialog = new DialogInputOTP();
            dialog.msgConfirm = msgConfirm;
            // The listener confirms with type "4", which verifyOtp routes to onRechargeSuccess,
            // the same outcome as a direct success.
            dialog.mDialogResult = new RechargeOtpListener(this, object);
            dialog.show(presenter.view instanceof BaseActivity ? ((BaseActivity) presenter.view).getSupportFragmentManager()
                    : ((BaseFragment2) presenter.view).getFragmentManager(), "");
        } else {
            super.onError(error, errorDesc, message, keyOTP, object);
        }
    }
}
