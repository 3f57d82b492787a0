/*
 * Handles the server reply to an upgrade registration sent by
 * UpgradeBPInfoActivity.registerUpgrade. On success it passes the user info to the activity's
 * welcome dialog and posts reload and refresh events. An "OTP" error opens an OTP dialog whose
 * callbacks call registerUpgrade again with the same phone, name, account and PIN. Any other error
 * goes to the base RequestCallback handling.
 */
package vn.dalriza.sdk.activities;

import events.ActionEvent;
import events.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserInfoResponse;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class RegisterCallback extends RequestCallback<UserInfoResponse> {

  final UpgradeBPInfoActivity activity;
  final boolean isNotViettel;
  /**
   * The registration inputs are kept so that a retry from the OTP dialog can send them again
   * unchanged.
   */
  final String phone, name, accountNumber, pin;

  RegisterCallback(UpgradeBPInfoActivity activity, BaseView base, boolean isNotViettel,
      String phone, String name, String accountNumber, String pin) {

    super(base);
    this.activity = activity;
    this.isNotViettel = isNotViettel;
    this.phone = phone;
    this.name = name;
    this.accountNumber = accountNumber;
    this.pin = pin;
  }

  @Override public void onSuccess(UserInfoResponse response) {
    activity.showWelcomeDialog(response);
    EventBus.getDefault().post(new ActionEvent("RELOAD"));
    EventBus.getDefault().post(new RefreshEvent());
  }

  @Override
  public void onError(String error, String message, String debugMessage, String data,
      Response serverResponse) {

    if ("OTP".equals(error)) {
      String msgConfirm = serverResponse.msgConfirm;
      DialogInputOTP dialogInputOTP = new DialogInputOTP();
      // This is the order id that registerUpgrade stored when it sent the first, non-re-register
      // request.
      dialogInputOTP.otpOderId = activity.pendingOrderId;
      dialogInputOTP.msgConfirm = msgConfirm;
      dialogInputOTP.mDialogResult = new OtpCallback(this);
      dialogInputOTP.show(activity.getSupportFragmentManager(), "");
    } else {
      super.onError(error, message, debugMessage, data, serverResponse);
    }
  }

    static class OtpCallback implements DialogInputOTP.DialogResult {

      final RegisterCallback registerCallback;

      OtpCallback(RegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
      }

      /**
       * Confirming resends with isReRegister true and the typed OTP, so registerUpgrade sends the
       * pending order id and then clears it.
       */
      @Override public void onConfirm(String inputOTP, String password) {
        registerCallback.activity.registerUpgrade(registerCallback.isNotViettel, true,
            registerCallback.phone, registerCallback.name, registerCallback.accountNumber,
            registerCallback.pin,
            inputOTP);
      }

      /**
       * Resend starts a fresh request with isReRegister false and an empty confirm string, so a
       * new order id becomes pending. The is3rdPartyCard argument is not read; the stored
       * isNotViettel flag is reused instead.
       */
      @Override public void onResend(boolean is3rdPartyCard) {
        registerCallback.activity.registerUpgrade(registerCallback.isNotViettel, false,
            registerCallback.phone, registerCallback.name, registerCallback.accountNumber,
            registerCallback.pin, "");
      }
    }
}
