/*
 * Handles the reply to rechargeBank: success opens the bank result screen and an "OTP" error opens
 * an OTP dialog. Every argument of the request is kept in a field, so RechargeBankOtpListener can
 * send it again with the entered code.
 */
package vn.dalriza.sdk.recharge;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.ThreeStringResponse;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class RechargeBankCallback extends RequestCallback<ThreeStringResponse> {
    final RechargeTypeFragment fragment;
    final MoneySource source;
    final String pin;
    final String channel;
    /**
     * Holds the agentCode argument of rechargeBank.
     */
    final String provider;
    final String bankCode;
    final String bankType;
    final String accountNumber;
    final String amount;
    final String currency;
    final String description;
    final String tokenId;

    /**
     * Arguments come in the same order as rechargeBank's parameters, from source to token, so the
     * listener can pass them back unchanged.
     */
    RechargeBankCallback(RechargeTypeFragment fragment, BaseView baseView, MoneySource src, String pinCode, String channel, String provider, String bankCode, String bankType, String bankAccount, String amountValue, String currencyType, String content, String tokenId) {
        super(baseView);

        this.fragment = fragment;
        this.source = src;
        this.pin = pinCode;
        this.channel = channel;
        this.provider = provider;
        this.bankCode = bankCode;
        this.bankType = bankType;
        this.accountNumber = bankAccount;
        this.amount = amountValue;
        this.currency = currencyType;
        this.description = content;
        this.tokenId = tokenId;
    }

    @Override
    public void onSuccess(ThreeStringResponse resultData) {
        // The shown amount is the fragment's current amount, not the stored amount field.
        fragment.showBankResult(resultData, source, fragment.amount);
    }

    @Override
    public void onError(String errCode, String msgErr, String dialogErr, String msg, Response baseResponse) {
        // An "OTP" error means the response must be a ThreeStringResponse, since the cast fails
        // otherwise. Its first field is the OTP order id. The dialog shows the server text, or a
        // fixed SMS prompt when the server sends none.
        if ("OTP".equals(errCode)) {
            String msgConfirm = baseResponse.msgConfirm;
            ThreeStringResponse dataResponse = (ThreeStringResponse) baseResponse;
            DialogInputOTP dialogInputOTP = new DialogInputOTP();
            dialogInputOTP.otpOderId = dataResponse.first;
            dialogInputOTP.msgConfirm = (msgConfirm != null && !msgConfirm.isEmpty()) ? msgConfirm : "Hệ thống sẽ gửi SMS có mã OTP để xác thực giao dịch. Vui lòng nhập mã OTP:";
            // Each retry builds a new RechargeBankCallback inside rechargeBank, so a further "OTP"
            // error opens a fresh dialog with its own listener.
            dialogInputOTP.mDialogResult = new RechargeBankOtpListener(this);
            dialogInputOTP.show(fragment.getFragmentManager(), "");
        } else {
            super.onError(errCode, msgErr, dialogErr, msg, baseResponse);
        }
    }
}
