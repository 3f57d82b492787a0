/*
 * Handles the reply to the request that cancels a BVB e-banking card. A success reply does nothing
 * here. An error with code "OTP" opens an OTP dialog wired to a CancelBvbCardOtpListener, which
 * carries the flow on. Any other error goes to the default RequestCallback handling.
 */
package vn.dalriza.sdk.recharge;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.EmptyResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class CancelBvbCardCallback extends RequestCallback<EmptyResponse> {
    final LinkBankFragment fragment;
    /**
     * Kept so the listener's resend can restart the flow through showPinDialog with the same
     * source.
     */
    final MoneySource source;

    CancelBvbCardCallback(LinkBankFragment fragment, BaseView baseView, MoneySource source) {
        super(baseView);
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void onSuccess(EmptyResponse responseObject) {
        // do nothing
    }

    @Override
    public void onError(String errorCode, String errorTitle, String errorMessage, String type, Response response) {
        if ("OTP".equals(errorCode)) {
            // Both the prompt text and the order id that is verified later come from this error
            // response, so response must be non-null here.
            String message = response.msgConfirm;
            DialogInputOTP dialogInputOTP = new DialogInputOTP();
            dialogInputOTP.msgConfirm = message;
            dialogInputOTP.mDialogResult = new CancelBvbCardOtpListener(this, response);
            dialogInputOTP.show(fragment.getFragmentManager(), "");

        } else {
            super.onError(errorCode, errorTitle, errorMessage, type, response);
        }
    }
}
