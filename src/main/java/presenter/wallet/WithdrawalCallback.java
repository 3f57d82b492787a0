/*
 * Handles the reply to a withdrawal request. On success, the presenter's withdrawal view is
 * notified. An error named "OTP" opens an OTP dialog wired to WithdrawalOtpListener, and any other
 * error goes to the base handler. Amount, fee and account are kept so that the listener can
 * resubmit the withdrawal.
 */
package presenter.wallet;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class WithdrawalCallback extends RequestCallback<Response> {
    final WalletPresenter presenter;
    /**
     * Read back by WithdrawalOtpListener to call withdraw again with the same values.
     */
    final String amount;
    final String feeAmount;
    final String accountBank;

    WithdrawalCallback(WalletPresenter presenter, BaseView view, String amount, String feeAmount, String accountBank) {
        super(view);
        this.presenter = presenter;
        this.amount = amount;
        this.feeAmount = feeAmount;
        this.accountBank = accountBank;
    }

    @Override
    public void onSuccess(Response object) {
        // Null unless the presenter was built with the WithdrawalView constructor.
        if (presenter.withdrawalView != null) {
            presenter.withdrawalView.onWithdrawalSuccess();
        }
    }

    @Override
    public void onError(String error, String errorDesc, String message, String keyOTP, Response object) {
        if ("OTP".equals(error)) {
            String msgConfirm = object.msgConfirm;
            final DialogInputOTP dialog = new DialogInputOTP();
            dialog.msgConfirm = msgConfirm;
            // No response is kept here: unlike the add-card and recharge listeners, confirming
            // re-runs withdraw as a retry instead of calling verifyOtp.
            dialog.mDialogResult = new WithdrawalOtpListener(this);
            // presenter.view must be a BaseActivity or a BaseFragment2; anything else fails the
            // cast.
            dialog.show(presenter.view instanceof BaseActivity ? ((BaseActivity) presenter.view).getSupportFragmentManager()
                    : ((BaseFragment2) presenter.view).getFragmentManager(), "");
        } else {
            super.onError(error, errorDesc, message, keyOTP, object);
        }
    }
}
