package vn.dalriza.sdk.activities;

import vn.dalriza.sdk.dialog.DialogInputOTP;

class OtpCallback implements DialogInputOTP.DialogResult {

  final RegisterCallback registerCallback;

  OtpCallback(RegisterCallback registerCallback) {
    this.registerCallback = registerCallback;
  }

  @Override public void onConfirm(String inputOTP, String password) {
    registerCallback.activity.registerUpgrade(registerCallback.isNotViettel, true,
        registerCallback.phone, registerCallback.name, registerCallback.accountNumber,
        registerCallback.pin,
        inputOTP);
  }

  @Override public void onResend(boolean is3rdPartyCard) {
    registerCallback.activity.registerUpgrade(registerCallback.isNotViettel, false,
        registerCallback.phone, registerCallback.name, registerCallback.accountNumber,
        registerCallback.pin, "");
  }
}
