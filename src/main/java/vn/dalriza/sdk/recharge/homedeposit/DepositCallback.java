/*
 * Handles the server reply to a new home deposit request: a success goes to the fragment's success
 * screen, an error with code "OTP" opens an OTP input dialog, and any other error falls back to
 * the base callback. The constructor keeps every request field so that OtpListener can resend the
 * same request or submit it with the typed OTP.
 */
package vn.dalriza.sdk.recharge.homedeposit;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.DepositResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class DepositCallback extends RequestCallback<DepositResponse> {
    /**
     * These values are stored unchanged, so a resend or an OTP confirmation repeats exactly what
     * the first call sent.
     */
    final String provinceCode;
    final String districtName;
    final String villageName;
    final String villageCode;
    final String street;
    final String amount;
    final String pin;
    final String message;
    final HomeDepositFragment fragment;

    DepositCallback(HomeDepositFragment fragment, BaseView baseActivity, String provinceCode, String districtName, String villageName, String villageCode, String street, String amount, String pin, String message) {
        super(baseActivity);
        this.fragment = fragment;
        this.provinceCode = provinceCode;
        this.districtName = districtName;
        this.villageName = villageName;
        this.villageCode = villageCode;
        this.street = street;
        this.amount = amount;
        this.pin = pin;
        this.message = message;
    }

    public void onSuccess(DepositResponse responseData) {
        this.fragment.showSuccess(responseData);
    }

    public void onError(String code, String title, String message, String code2, Response response) {
        // The server asks for an OTP before completing the deposit
        if ("OTP".equals(code)) {
            // The dialog gets the fragment's orderId, which callDepositAtHome set just before this
            // request was sent.
            String confirmMsg = response.msgConfirm;
            DialogInputOTP otpDialog = new DialogInputOTP();
            otpDialog.otpOderId = this.fragment.orderId;
            otpDialog.bankCode = "VTT";
            otpDialog.msgConfirm = confirmMsg;
            otpDialog.mDialogResult = new OtpListener(this);
            otpDialog.show(this.fragment.getFragmentManager(), "");
        } else {
            super.onError(code, title, message, code2, response);
        }

    }
}
