/*
 * Takes the current password from the first input dialog, then opens a two-field dialog for the
 * new password and its repeat, which PasswordConfirmListener checks.
 */
package vn.dalriza.sdk.payment;

class NewPasswordInputListener implements InputParamFragment.ResultListener {
    final SuccessFragment fragment;
    final String bankCode;

    NewPasswordInputListener(SuccessFragment fragment, String bankCode) {
        this.fragment = fragment;
        this.bankCode = bankCode;
    }

    @Override
    public void onResult(String password) {
        InputTwoPinFragment.newInstance("Mời nhập mật khẩu mới", "Nhập lại mật khẩu", new PasswordConfirmListener(this, password))
                .show(fragment.getFragmentManager(), "");
    }
}
