/*
 * Turns the server's reply to a mobile-number transfer started by TransferMobileFragment into the
 * next screen. On success it closes the progress dialog, builds a Beneficiary from the reply and
 * the fragment's phone number, amount and content, and opens an ImageSuccessFragment whose action
 * receives that record. An OTP result code opens DialogInputOTP, wired back to this callback
 * through a listener. The listed result codes and every special error open a status "2" result
 * screen; any other code opens a status "1" screen with a close action. The request inputs are
 * kept in package-private final fields that the helper classes handed this instance can read.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import app.peltarix.model.Bank;
import app.peltarix.model.Beneficiary;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.fragments.ImageSuccessFragment;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.FourStringResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class TransferMobileCallback extends RequestCallback<FourStringResponse> {
    /**
     * The fragment that sent the request; it supplies the amount, phone number, content and last
     * order id, and gives access to the fragment manager and main activity.
     */
    final TransferMobileFragment fragment;
    final String receiveBankCode;
    final MoneySource source;
    final String receiveAccount;
    final String bankCode;
    final String pin;
    final String extra;
    final String cardNumber;
    final String cardBankCode;
    final boolean isSmsOrVoiceOtp;
    /**
     * The arguments do not follow the field order.
     */
    TransferMobileCallback(TransferMobileFragment transferMobileFragment, BaseView view, String receiveBankCode, String bankCode, MoneySource moneySource, boolean isSmsOrVoiceOtp, String receiveAccount, String pin, String extra, String cardNumber, String cardBankCode) {
        super(view);
        fragment = transferMobileFragment;
        this.receiveBankCode=receiveBankCode;
        this.bankCode=bankCode;
        source=moneySource;
        this.isSmsOrVoiceOtp=isSmsOrVoiceOtp;
        this.receiveAccount=receiveAccount;
        this.pin=pin;
        this.extra=extra;
        this.cardNumber=cardNumber;
        this.cardBankCode=cardBankCode;
    }

    @Override
    public void onSuccess(FourStringResponse fourStringResponse) {
        // The progress dialog is closed before any screen is pushed, so it does not stay over the
        // result.
        fragment.hideProgressDialog();
        if (!Toolbox.isEmpty(fragment.amount)) {
            Toolbox.formatMoney(fragment.amount);
        }
        if (!Toolbox.isEmpty(fourStringResponse.second)) {
            Toolbox.formatMoneyWithD(fourStringResponse.second);
        }
        // An empty first value gives an empty string; otherwise the amount is formatted and " VND"
        // is appended, so "500000" becomes its formatted form followed by " VND".
        String amountText = Toolbox.isEmpty(fourStringResponse.first) ? "" : Toolbox.formatMoney(fourStringResponse.first) + " VND";
        // The bank name is looked up from receiveBankCode, not from bankCode.
        String name = Bank.fromCode(receiveBankCode).getName();
        // The record's fields hold values that differ from their names: phoneNumber gets
        // receiveBankCode, billingPeriod gets bankCode, displayName gets the entered phone number,
        // subType gets the amount and locationCode gets the content.
        Beneficiary beneficiary = new Beneficiary();
        beneficiary.idHistory = fourStringResponse.third;
        beneficiary.accountNo = UserSession.getInstance().accountNo;
        beneficiary.paymentType = "OUTSIDE";
        beneficiary.channelCode = "0";
        beneficiary.billingPeriod = bankCode;
        beneficiary.displayName = fragment.phoneNumber;
        beneficiary.phoneNumber = receiveBankCode;
        beneficiary.subType = fragment.amount;
        beneficiary.locationCode = fragment.content;
        // The record's amountText is set to a fresh order id from Toolbox; the formatted amount
        // goes to the action instead.
        beneficiary.amountText = Toolbox.getOrderId();
        beneficiary.payerName = fourStringResponse.fourth;
        // Status "0" with an empty message; the action receives the record, the formatted amount,
        // the full reply and the bank name.
        ImageSuccessFragment resultFragment = ImageSuccessFragment.newInstance(
                new TransferMobileFragment$TransferMobileCallback$ShowReceiptAction(this, beneficiary, amountText, fourStringResponse, name), "0", "");
        fragment.getMainActivity().addFragment(resultFragment);
    }

    @Override
    public void onError(String returnCode, String returnMsg, String msgTitle, String msgDetail,
                        Response rawResponse) {
        if ("OTP".equals(returnCode)) { // Giao dịch chuyển khoản mới cần OTP
            DialogInputOTP otpDialog = new DialogInputOTP();
            // The OTP dialog reuses the fragment's last order id and this request's bankCode.
            // rawResponse must be non-null here, because msgConfirm is read from it.
            otpDialog.otpOderId = fragment.lastOrderId;
            otpDialog.bankCode = bankCode;
            otpDialog.msgConfirm = rawResponse.msgConfirm;

            // The listener is given this callback, so the OTP result can reach the request inputs
            // held here.
            otpDialog.mDialogResult = new TransferMobileFragment$TransferMobileCallback$OtpResultListener(this);
            otpDialog.show(fragment.getFragmentManager(), "");

        } else {
            // These eleven codes show a status "2" screen with the server message and no action;
            // any other code falls through to the status "1" screen below.
            if (returnCode.equals("932") || returnCode.equals("605")
                    || returnCode.equals("32") || returnCode.equals("650")
                    || returnCode.equals("810") || returnCode.equals("813")
                    || returnCode.equals("93") || returnCode.equals("306")
                    || returnCode.equals("800") || returnCode.equals("906")
                    || returnCode.equals("W04")) {
                ImageSuccessFragment failedFragment = new ImageSuccessFragment();
                failedFragment.setStatus("2");
                failedFragment.setDetailMessage(returnMsg);
                fragment.getMainActivity().addFragment(failedFragment);

            } else {
                // The status "1" screen shows returnMsg and has a close action bound to this
                // callback.
                fragment.getMainActivity().addFragment(ImageSuccessFragment.newInstance(new TransferMobileFragment$TransferMobileCallback$CloseFragmentAction(this), "1", returnMsg));
            }
        }
    }

    @Override
    public void onSpecialError(String retunCode, String returnMsg) {
        // The code is ignored, and the screen is the same as the status "2" case in onError.
        ImageSuccessFragment imageSuccessFragment = new ImageSuccessFragment();
        imageSuccessFragment.setStatus("2");
        imageSuccessFragment.setDetailMessage(returnMsg);
        fragment.getMainActivity().addFragment(imageSuccessFragment);
    }
}
