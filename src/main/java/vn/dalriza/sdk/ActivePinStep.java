/*
 * Reacts to the value typed into a single-input dialog by opening a two-field new-password dialog.
 * Its ConfirmPinCallback gets this step and that first value, so the activity's activePin can
 * later run with the bank code held here.
 */
package vn.dalriza.sdk;

import vn.dalriza.sdk.payment.InputParamDialogFragment;
import vn.dalriza.sdk.payment.InputTwoPinFragment;

/**
 * After the current Bankplus password is entered, asks for the new password twice.
 */
class ActivePinStep implements InputParamDialogFragment.InputCallback {
    final BaseActivity activity;
    final String bankCode;

    ActivePinStep(BaseActivity activity, String bankCode) {
        this.activity = activity;
        this.bankCode = bankCode;
    }

    @Override
    public void onValueEntered(final String pin) {
        InputTwoPinFragment
                .newInstance("Mời nhập mật khẩu mới", "Nhập lại mật khẩu",
                        new ConfirmPinCallback(ActivePinStep.this,
                                pin))
                .show(activity.getSupportFragmentManager(), "");
    }


}
