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
    public void onPinsEntered(String newPin, String confirmPin) {
        // A mismatch shows a message and sends nothing.
        if (!confirmPin.equals(newPin)) {
            step.activity.showToastMsg("Mật khẩu nhập lại không đúng");
            return;
        }
        // firstPin is the current password entered before; newPin is the new one, passed as
        // activePin's confirmPin.
        step.activity.activePin(step.bankCode, firstPin, newPin);
    }
}
