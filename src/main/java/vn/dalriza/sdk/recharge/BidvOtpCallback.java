/*
 * Handles the reply to the first transfer request sent by initBidvTransfer. Success goes to the
 * fragment's result screen. An "OTP" error opens an OTP dialog whose listener drives initBidvOtp.
 * The fields keep the selected source and amount for that follow-up.
 */
package vn.dalriza.sdk.recharge;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.QuadFieldResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class BidvOtpCallback extends RequestCallback<QuadFieldResponse> {
    final RechargeTypeFragment fragment;
    final MoneySource source;
    /**
     * Amount as typed text; BidvOtpListener passes it back to initBidvOtp.
     */
    final String amountText;

    BidvOtpCallback(RechargeTypeFragment fragment, BaseView baseView, MoneySource src, String amountText) {
        super(baseView);

        this.fragment = fragment;
        this.source = src;
        this.amountText = amountText;
    }

    @Override
    public void onSuccess(QuadFieldResponse resultData) {
        fragment.showBidvResult(resultData, source);
    }

    @Override
    public void onError(String errCode, String msgErr, String dialogErr, String msg, Response baseResponse) {
        if ("OTP".equals(errCode)) {
            String msgConfirm = baseResponse.msgConfirm;
            // The server-supplied "tidNumber" extra goes back with the OTP. The fragment's orderId
            // was set by initBidvTransfer just before the request.
            String tid = baseResponse.getExtraValue("tidNumber");
            DialogInputOTP dialogInputOTP = new DialogInputOTP();
            dialogInputOTP.otpOderId = fragment.orderId;
            dialogInputOTP.msgConfirm = msgConfirm;
            dialogInputOTP.mDialogResult = new BidvOtpListener(this, tid);
            dialogInputOTP.show(fragment.getFragmentManager(), "");
        } else {
            super.onError(errCode, msgErr, dialogErr, msg, baseResponse);
        }
    }

    @Override
    public void onSpecialError(String errCode, String msgErr) {
        super.onSpecialError(errCode, msgErr);
    }
}
