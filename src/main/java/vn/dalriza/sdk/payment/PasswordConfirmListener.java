/*
 * Compares the two new-password entries. A mismatch only shows a snackbar; a match calls
 * activateAccount with the bank code, the first-step password and the new password.
 */
package vn.dalriza.sdk.payment;

class PasswordConfirmListener implements InputTwoPinFragment.TwoPinListener {
    final NewPasswordInputListener parent;
    final String password;

    PasswordConfirmListener(NewPasswordInputListener parent, String password) {
        this.parent = parent;
        this.password = password;
    }

    @Override
    public void onPinsEntered(String newPin, String confirmPin) {
        if (!confirmPin.equals(newPin)) {
            parent.fragment.showToastMsg("Mật khẩu nhập lại không đúng");
        } else {
            parent.fragment.activateAccount(parent.bankCode, password, newPin);
        }
    }
}
