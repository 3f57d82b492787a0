/*
 * Takes the value from the first dialog, which showCmtPinDialog asks for as the last four ID
 * digits, and opens a two-field PIN dialog handled by PinConfirmListener.
 */
package vn.dalriza.sdk.payment;

class PinInputListener implements InputParamFragment.ResultListener {
    final SuccessFragment fragment;
    final String bankCode;

    PinInputListener(SuccessFragment fragment, String bankCode) {
        this.fragment = fragment;
        this.bankCode = bankCode;
    }

    @Override
    public void onResult(String pin) {
        InputTwoPinFragment.newInstance("Mời nhập mật khẩu", "Nhập lại mật khẩu", new PinConfirmListener(this, pin))
                .show(fragment.getFragmentManager(), "");
    }
}
