/*
 * Handles the OTP verification reply in the BVB cancel flow. On success it removes the card at the
 * fragment's selectedIndex, and errors go to the default RequestCallback handling.
 */
package vn.dalriza.sdk.recharge;

import vn.dalriza.sdk.model.response.EmptyResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class VerifyOtpCallback extends RequestCallback<EmptyResponse> {

    final CancelBvbCardOtpListener listener;

    VerifyOtpCallback(CancelBvbCardOtpListener listener, BaseView baseView) {
        super(baseView);
        this.listener = listener;
    }

    @Override
    public void onSuccess(EmptyResponse responseObject) {
        // Reaches the fragment through the listener and then the cancel callback that created it.
        listener.callback.fragment.removeSelectedCardItem();
    }

    @Override
    public void onError(String errorCode, String errorTitle, String errorMessage, String type, Response response) {
        super.onError(errorCode, errorTitle, errorMessage, type, response);
    }
}
