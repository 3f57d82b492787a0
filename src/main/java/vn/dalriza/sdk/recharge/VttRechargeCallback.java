/*
 * Handles the reply to rechargeVtt. Success shows amount, fee and balance, all taken from the
 * response, under the "VTT" label, and posts a MoneySourceChangedEvent for the "VTT" source. An
 * "OTP" error opens an OTP dialog whose VttRechargeOtpListener calls rechargeVtt again with the
 * kept fields.
 */
package vn.dalriza.sdk.recharge;

import event.MoneySourceChangedEvent;

import app.peltarix.model.InfoItem;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.PaymentResponse2;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps what rechargeVtt needs for a retry.
 */
class VttRechargeCallback extends RequestCallback<PaymentResponse2> {
    final RechargeTypeFragment fragment;
    final MoneySource source;
    /**
     * Target code from rqChangeMoneySource's callback, sent again on retry and passed to the OTP
     * dialog.
     */
    final String bankCode;
    final boolean useSms;
    final String pin;
    /**
     * Kept so a retry sends the same PIN and card PIN.
     */
    final String cardPin;

    VttRechargeCallback(RechargeTypeFragment fragment, BaseView baseView, MoneySource src, String bankCode, boolean useOtpSms, String pin, String cardPin) {
        super(baseView);

        this.fragment = fragment;
        this.source = src;
        this.bankCode = bankCode;
        this.useSms = useOtpSms;
        this.pin = pin;
        this.cardPin = cardPin;
    }

    @Override
    public void onSuccess(PaymentResponse2 resultData) {
        // Empty response values leave the row empty; others are formatted and suffixed with "
        // VND".
        String money = Toolbox.isEmpty(resultData.amount) ? "" : Toolbox.formatMoney(resultData.amount) + " VND";
        String fee = Toolbox.isEmpty(resultData.fee) ? "" : Toolbox.formatMoney(resultData.fee) + " VND";
        String bonsPlus = Toolbox.isEmpty(resultData.balance) ? "" : Toolbox.formatMoneyWithD(resultData.balance) + " VND";
        fragment.showSuccessful(source, "VTT", "", null,
                new InfoItem("Số tiền", money, true),
                new InfoItem("Phí giao dịch", fee),
                new InfoItem("Số dư", bonsPlus),
                new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")));
        // The event is skipped when no "VTT" source exists.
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
            // Shows the order id stored by the first attempt of rechargeVtt; after a retry it is
            // empty.
            dialogInputOTP.otpOderId = fragment.orderId;
            dialogInputOTP.bankCode = bankCode;
            dialogInputOTP.msgConfirm = msgConfirm;
            // Each retry creates a new VttRechargeCallback, so a further "OTP" error opens a new
            // dialog.
            dialogInputOTP.mDialogResult = new VttRechargeOtpListener(this);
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
