/*
 * Handles the reply to transferToBank. Success shows a result screen with the from-account, the
 * fragment's amount, the fee and the balance, then posts a MoneySourceChangedEvent for the "VTT"
 * source. An "OTP" error opens an OTP dialog whose TransferOtpListener calls transferToBank again
 * with the kept fields.
 */
package vn.dalriza.sdk.recharge;

import event.MoneySourceChangedEvent;

import app.peltarix.model.InfoItem;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.FourStringResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps what transferToBank needs for a retry. accountNumber is the from-account shown as the card
 * number.
 */
class TransferCallback extends RequestCallback<FourStringResponse> {
    final RechargeTypeFragment fragment;
    final MoneySource source;
    /**
     * Code chosen in rqChangeMoneySource's callback; it labels the result and goes to the OTP
     * dialog.
     */
    final String bankCode;
    final String accountNumber;
    final boolean useSms;
    final String pin;
    /**
     * PIN and card PIN are kept so a retry can send them again.
     */
    final String cardPin;

    TransferCallback(RechargeTypeFragment fragment, BaseView baseView, MoneySource src, String bankCode, String fromAccount, boolean useOtpSms, String pin, String cardPin) {
        super(baseView);

        this.fragment = fragment;
        this.source = src;
        this.bankCode = bankCode;
        this.accountNumber = fromAccount;
        this.useSms = useOtpSms;
        this.pin = pin;
        this.cardPin = cardPin;
    }

    @Override
    public void onSuccess(FourStringResponse resultData) {
        // The amount is the fragment's, not the response's; first is the fee and second the
        // balance.
        String money = Toolbox.isEmpty(fragment.amount) ? "" : Toolbox.formatMoney(fragment.amount) + " VND";
        String bonsPlus = Toolbox.isEmpty(resultData.second) ? "" : Toolbox.formatMoneyWithD(resultData.second) + " VND";
        String fee = Toolbox.isEmpty(resultData.first) ? "" : Toolbox.formatMoney(resultData.first) + " VND";
        fragment.showSuccessful(
                source,
                bankCode,
                "",
                null,
                new InfoItem("Số thẻ", accountNumber),
                new InfoItem("Số tiền", money),
                new InfoItem("Phí giao dịch", fee),
                new InfoItem("Số dư", bonsPlus),
                new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy"))
        );

        // Skipped when no "VTT" source exists; the result screen is already shown.
        MoneySource src = Toolbox.getMoneySrc("VTT");
        if (src == null) {
            return;
        }
        MoneySourceChangedEvent vttEvent = new MoneySourceChangedEvent();
        vttEvent.moneySource = src;
        EventBus.getDefault().post(vttEvent);
    }

    @Override
    public void onError(String errCode, String msgErr, String dialogErr, String msg, Response baseResponse) {
        if ("OTP".equals(errCode)) {
            String msgConfirm = baseResponse.msgConfirm;
            DialogInputOTP dialogInputOTP = new DialogInputOTP();
            // fragment.orderId is the id stored by the first attempt of transferToBank; after a
            // retry it is empty.
            dialogInputOTP.otpOderId = fragment.orderId;
            dialogInputOTP.bankCode = bankCode;
            // msgConfirm is passed as is, with no fallback text.
            dialogInputOTP.msgConfirm = msgConfirm;
            dialogInputOTP.mDialogResult = new TransferOtpListener(this);
            dialogInputOTP.show(fragment.getFragmentManager(), "");
        } else {
            super.onError(errCode, msgErr, dialogErr, msg, baseResponse);
        }
    }

    @Override
    public void onSpecialError(String errCode, String msgErr) {
        super.onSpecialError(errCode, msgErr);
    }
}
