/*
 * Handles the response to one request from PaymentAcceptance.sendPaymentRequest. It keeps that
 * request's source, codes and account details so an OTP challenge can be answered by repeating the
 * call through PaymentOtpListener. On success it clears the form and shows a summary. An "OTP"
 * error opens the code dialog; other errors use the base handling.
 */
package vn.dalriza.sdk.activities;

import app.peltarix.model.InfoItem;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.PaymentResponse2;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class PaymentRequestCallback extends RequestCallback<PaymentResponse2> {
	final PaymentAcceptance acceptance;
	final MoneySource source;
	final String bankCode;
	final boolean isVtt;
	final String codeOne, codeTwo;
	final String accountNumber;
	final String cardBankCode;
	PaymentRequestCallback(PaymentAcceptance act, BaseView base, MoneySource bank, String code, boolean vtt, String one, String two, String accountNumber, String cardBankCode) {
		super(base);
		this.acceptance = act;
		this.source = bank;
		this.bankCode = code;
		this.isVtt = vtt;
		this.codeOne = one;
		this.codeTwo = two;
		this.accountNumber = accountNumber;
		this.cardBankCode = cardBankCode;
	}

	@Override public void onSuccess(PaymentResponse2 res) {
		acceptance.clearInputs();
		//hien man thanh cong
		String amountText = Toolbox.isEmpty(acceptance.amount) ? "" : Toolbox.formatMoney(acceptance.amount) + " VND";
		// An empty amount, fee or balance shows as ""; otherwise the value is formatted with a "
		// VND" suffix, with balance using formatMoneyWithD.
		String fee = Toolbox.isEmpty(res.fee) ? "" : Toolbox.formatMoney(res.fee) + " VND";
		String balance = Toolbox.isEmpty(res.balance) ? "" : Toolbox.formatMoneyWithD(res.balance) + " VND";
		// Values come from the activity's fields as set by the last sendRequest.
		acceptance.showSuccessful(source, bankCode, "",
				null, new InfoItem("Dịch vụ", "Thanh toán qrcode"), new InfoItem("Điểm giao dịch", acceptance.pointName), new InfoItem("Số tiền", amountText, true),  new InfoItem("Phí", fee), new InfoItem("Số dư", balance),
				new InfoItem("Mã nhà cung cấp", acceptance.transactionCode), new InfoItem("Nội dung", acceptance.content), new InfoItem("Thời gian", Toolbox.getTimeNow("HH:mm dd/MM/yyyy")));
	}

	@Override public void onError(String type, String title, String content, String detailError, Response res) {
		// orderId was set by the fresh request that caused this challenge. It goes to the dialog
		// with the server's confirmation message.
		if ("OTP".equals(type)) {
			String msgConfirm = res.msgConfirm;
			DialogInputOTP otpPopup = new DialogInputOTP();
			otpPopup.otpOderId = acceptance.orderId;
			otpPopup.msgConfirm = msgConfirm;
			otpPopup.bankCode = bankCode;
			otpPopup.mDialogResult = new PaymentOtpListener(this);
			otpPopup.show(acceptance.getSupportFragmentManager(), "");
		} else super.onError(type, title, content, detailError, res);
	}
}
