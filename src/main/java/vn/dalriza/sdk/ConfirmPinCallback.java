package vn.dalriza.sdk;

import vn.dalriza.sdk.payment.InputTwoPinFragment;

/**
 * Checks that both entries of the new password match, then activates the account.
 */
class ConfirmPinCallback implements InputTwoPinFragment.TwoPinListener {
    final ActivePinStep step;
    final String firstPin;

    ConfirmPinCallback(ActivePinStep step, String first) {
        this.step = step;
        this.firstPin = first;
    }

    @Override
    public void onPinsEntered(String p1, String p2) {
        // A mismatch shows a message and sends nothing.
        if (!p2.equals(p1)) {
            step.activity.showToastMsg("Mật khẩu nhập lại không đúng");
            return;
        }
        // firstPin is the current password entered before; p1 is the new one, passed as
        // confirmPin.
        step.activity.activePin(step.bankCode, firstPin, p1);
    }
}
