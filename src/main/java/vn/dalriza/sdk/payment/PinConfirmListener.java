/*
 * Checks that both PIN entries match and shows a snackbar if they do not. On a match it calls
 * setPin with the bank code, the first dialog's value and the new PIN.
 */
package vn.dalriza.sdk.payment;

class PinConfirmListener implements InputTwoPinFragment.TwoPinListener {
    final PinInputListener parent;
    final String pin;

    PinConfirmListener(PinInputListener parent, String pin) {
        this.parent = parent;
        this.pin = pin;
    }

    @Override
    public void onPinsEntered(String newPin, String confirmPin) {
        if (!confirmPin.equals(newPin)) {
            parent.fragment.showToastMsg("Mật khẩu nhập lại không đúng");
        } else {
            parent.fragment.setPin(parent.bankCode, pin, newPin);
        }
    }
}
