/*
 * Screen that takes an amount and an optional description for a payment to a transaction point,
 * checks them, and hands off to a confirmation flow. onCreate binds the views and reads the point
 * details from the launching Intent. It also derives an MD5 signature from them. The send button
 * validates the input, builds a PaymentConfirmFragment, parks it in SdkSession and opens
 * MainFragmentActivity. When the confirmation screen reports a money source, the source is stored
 * and that screen's activity finishes. onResume here then picks the source up and continues to
 * requestPayment and sendPaymentRequest. Responses go to PaymentRequestCallback, which may ask for
 * an OTP and call sendPaymentRequest again through PaymentOtpListener.
 */
package vn.dalriza.sdk.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.peltarix.model.ItemCatalog;
import app.peltarix.model.PaymentSourceItem;
import app.peltarix.model.TransactionDetail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.RefreshEvent;

import vn.dalriza.sdk.AttrIds;
import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.LayoutIds;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkStrings;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.payment.confirm_payment.ConfirmPaymentBuilder;
import vn.dalriza.sdk.payment.confirm_payment.PaymentConfirmFragment;
import vn.dalriza.sdk.utils.SdkSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.CurrencyTextWatcher;
import vn.dalriza.sdk.ws.API;

public class PaymentAcceptance extends BaseActivity {
	
	@BindView(R.id.layout_parrent) RelativeLayout layoutParrent;
	@BindView(R.id.edt_amount) MaterialEditText edtAmount;
	@BindView(R.id.edt_content) MaterialEditText edtContent;
	@BindView(R.id.btnSendBottom) TextView btnSendBottom;
	
	@BindView(R.id.tv_billcode) TextView tvBillcode;
	@BindView(R.id.tv_address) TextView tvAddress;
	@BindView(R.id.tv_name) TextView tvName;
	@BindView(R.id.imageView) ImageView imageView;
	@BindView(R.id.iv_sd) ImageView ivSd;

	/**
	 * Package-private so PaymentRequestCallback can read them for the success screen. They stay
	 * empty strings when the Intent has no point detail.
	 */
	String transactionCode = "", pointName = "";
	String amount = "", content = "";
	/**
	 * Copied from the point detail in loadPointDetail and sent unchanged with every payment
	 * request.
	 */
	private String extraCode1 = "", extraInfo1 = "", extraInfo2 = "", extraInfo3 = "";
	/**
	 * signature is md5Hex(transactionCode + pointName + orderRef). It must be recomputed whenever
	 * transactionCode changes.
	 */
	private String orderRef = "", signature = "";
	private String sourceCode = "", address = "";
	/**
	 * Order id of the last fresh request. sendPaymentRequest replaces it on a fresh send and
	 * clears it when sending an OTP confirmation.
	 */
	String orderId;

	/**
	 * Source picked on the confirmation screen. It is set by the listener in submitPayment and
	 * consumed once by onResume.
	 */
	private MoneySource selectedSource;

	/**
	 * Same exit as the Back button: finish with the closing animation pair.
	 */
	@OnClick(R.id.iv_close) void close(){
		finish();
		overridePendingTransition(AttrIds.close_enter_sdk_activity, AttrIds.close_exit_sdk_activity);
	}

	@Override public void onBackPressed() {
		finish();
		overridePendingTransition(AttrIds.close_enter_sdk_activity, AttrIds.close_exit_sdk_activity);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_payment_acceptance);
		// setupWindow runs ButterKnife.bind, so it must come before bindAmountWatcher and
		// loadPointDetail. Without it, the views those two use would still be null.
		setupWindow();
		bindAmountWatcher();
		loadPointDetail();
		// Stays registered until onDestroy, so RefreshEvent is received even while another
		// activity is on top.
		EventBus.getDefault().register(this);
	}

	@Override protected void onResume() {
		super.onResume();
		// Copied and then cleared so the source is submitted only once. A later resume with no new
		// selection does nothing.
		MoneySource pendingSource = selectedSource;
		if (pendingSource != null) {
			rqChangeMoneySource(pendingSource, (source, bankCode, codeOne, codeTwo) -> onSourceSelected(source, bankCode, codeOne, codeTwo));
			selectedSource = null;
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Delivered on the main thread; events without the reset flag are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent refreshEvent) {
		if (refreshEvent.reset) {
			resetInfo();
		}
	}

	private void loadPointDetail() {
		// Without a pointDetail extra, every field keeps its empty default and the views keep
		// their layout text.
		TransactionDetail pointDetail = (TransactionDetail) getIntent().getSerializableExtra("pointDetail");
		if (pointDetail == null) return;
		transactionCode = pointDetail.getFullName();
		tvBillcode.setText(transactionCode);
		address = pointDetail.getAddress();
		tvAddress.setText(address);
		String logo = pointDetail.getPhoneNumber();
		// The value is appended to NativeCall.getStaticUrl(); when Toolbox.isEmpty reports it
		// empty, nothing is loaded.
		if (!Toolbox.isEmpty(logo)){
			Glide.with(this).load(vn.dalriza.sdk.NativeCall.getStaticUrl() + logo).into(imageView);
		}
		pointName = pointDetail.getIdNumber();
		tvName.setText(pointName);
		sourceCode = pointDetail.getBirthDate();
		extraCode1 = pointDetail.getGender();
		extraInfo1 = pointDetail.getEmail();
		extraInfo2 = pointDetail.getProvince();
		extraInfo3 = pointDetail.getDistrict();
		orderRef = pointDetail.getRemark();
		// sendRequest rehashes this after uppercasing the code.
		signature = md5Hex(transactionCode + pointName + orderRef);
	}

	private void bindAmountWatcher() {
		//gắn textchange cho edtAmount
		edtAmount.addTextChangedListener(new CurrencyTextWatcher(edtAmount));
	}

	private void setupWindow() {
		overridePendingTransition(AttrIds.slide_in_left_sdk_activity, AttrIds.slide_out_left_sdk_activity);
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists from API 21, so older devices keep the default
		// window.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window toolbox = getWindow();
			toolbox.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			toolbox.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		ButterKnife.bind(this);
	}

	@OnClick(R.id.btnSendBottom) void sendRequest() {
		if (!Toolbox.isEmpty(transactionCode)){
			// Example: code "ab12" becomes "AB12" and the hash is taken over "AB12" + pointName +
			// orderRef, so the code sent and the signature agree.
			transactionCode = transactionCode.toUpperCase();
			signature = md5Hex(transactionCode + pointName + orderRef);
		}
		amount = Toolbox.getTextDefault(edtAmount);
		content = edtContent.getText().toString();
		//check loi va hien thi loi trong view
		boolean isError = false;
		// Content is optional; only a non-empty value goes through validateContent.
		if (!Toolbox.isEmpty(content)) {
			if (!Toolbox.validateContent(content)) {
				isError = true;
				Toolbox.setViewError(edtContent, getString(SdkStrings.error_invalid_content));
			}
		}
		// The fixed default text is substituted after validation, so it is never checked and an
		// empty field never blocks sending.
		if (Toolbox.isEmpty(content)) {
			content = "Thanh toán từ thẻ điện tử";
		}
		// Amount is required and must also pass validateAmountNotMin.
		if (Toolbox.isEmpty(amount)) {
			isError = true;
			Toolbox.setViewError(edtAmount, getString(SdkStrings.error_empty_amount));
		} else if (!Toolbox.validateAmountNotMin(amount)) {
			isError = true;
			Toolbox.setViewError(edtAmount, getString(SdkStrings.error_amount_min));
		}
		if (!isError) {
			submitPayment();
		}
	}

	private void submitPayment() {
		String topupAmount = Toolbox.isEmpty(amount) ? "" : Toolbox.formatMoney(amount) + " VND";
		// Rows shown on the confirmation screen, in this order.
		ArrayList<PaymentSourceItem> arrInfo = new ArrayList<>();
		arrInfo.add(new PaymentSourceItem("Mã giao dịch", transactionCode));
		arrInfo.add(new PaymentSourceItem("Điểm giao dịch", pointName));
		arrInfo.add(new PaymentSourceItem("Địa chỉ", address));
		arrInfo.add(new PaymentSourceItem("Nội dung", content));
		arrInfo.add(new PaymentSourceItem("Số tiền", topupAmount));
		PaymentConfirmFragment f = new ConfirmPaymentBuilder()
				.setRequestType(5)
				.setPhoneNumber("")
				.setFeeText("")
				.setSourceBank(amount)
				.setSelectListener(new PaymentConfirmFragment.SourceSelectListener() {
					// All three callbacks store the source and finish the activity hosting the
					// confirmation fragment. Control then returns here, and onResume submits the
					// payment.
					@Override public void onSourceSelected(MoneySource source) {
						selectedSource = source;
						SdkSession.getInstance().fragment.getActivity().finish();
					}

					@Override public void onSourceSelectedWithVoucher(MoneySource source, ListCodexResponse.Data.Codex codex) {
						selectedSource = source;
						SdkSession.getInstance().fragment.getActivity().finish();
					}

					@Override public void onSourceCleared(MoneySource source) {
						selectedSource = source;
						SdkSession.getInstance().fragment.getActivity().finish();
					}
				})

				.buildFragment(arrInfo);
		// The fragment is handed over through the SdkSession singleton; the listener above reaches
		// its activity through the same session field.
		SdkSession.getInstance().bind(new ItemCatalog("", 2), f);
		startActivity(new Intent(this, MainFragmentActivity.class));
	}

	/**
	 * Returns the lowercase hex MD5 of msg's bytes in the platform default charset, 32 characters
	 * long. msg must be non-null. Returns "" if MD5 is unavailable.
	 */
	public static String md5Hex(String msg) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(msg.getBytes());
			byte[] bytes = digest.digest();
			StringBuilder sb = new StringBuilder();
			for (byte aByte : bytes) {
				// Masking with 0xff maps a signed byte to 0..255. For example, byte -1 gives "ff",
				// and byte 10 gives "a", padded below to "0a", so each byte yields two digits.
				String s = Integer.toHexString((int) aByte & 0xff);
				while (s.length() < 2) s = "0" + s;
				sb.append(s);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}

	private void onSourceSelected(MoneySource source, String transactionId, String serviceCode, String payAccountCode) {
		requestPayment(source, transactionId, serviceCode, payAccountCode);
	}

	/**
	 * With duplicate false this is a fresh attempt: a new id from Toolbox.getOrderId becomes
	 * orderId and no authentication id is sent. With duplicate true it is the OTP confirmation:
	 * the previous orderId is sent as authenId with authenCode, and orderId is cleared.
	 * duplicateId is generated anew on every call.
	 */
	final void sendPaymentRequest(boolean first, boolean duplicate, final MoneySource source, final String bankCode, final String codeOne, final String codeTwo, String accountNumber, String cardBankCode, String authenCode) {
		String duplicateId = Toolbox.getOrderId();
		String authenId;
		if(!duplicate){
			orderId = duplicateId;
			authenId = "";
		}else{
			authenId = orderId;
			orderId = "";
		}
		// The callback keeps every argument needed to repeat this call for the OTP dialog.
		API.paymentAcceptance(first, amount, content, transactionCode, sourceCode, pointName, extraCode1, "VIETTEL", extraInfo1, extraInfo2, extraInfo3, signature, accountNumber, cardBankCode, bankCode, duplicateId, authenId, authenCode, codeOne, codeTwo, new PaymentRequestCallback(this, this, source, bankCode, first, codeOne, codeTwo, accountNumber, cardBankCode));
	}

	private void requestPayment(MoneySource source, String bankCode, String codeOne, String codeTwo) {
		String accountNumber = null;
		String cardBankCode = null;
		// Account number and bank code are sent only for sources flagged isMoneySource; otherwise
		// both stay null.
		if(source != null && source.isMoneySource){
			accountNumber = source.accountNumber;
			cardBankCode = source.bankCode;
		}
		// first is true only when otpType is exactly "SMS", and it is carried through any OTP
		// retries.
		boolean otpViaSms = "SMS".equals(otpType);
		sendPaymentRequest(otpViaSms, false, source, bankCode, codeOne, codeTwo, accountNumber, cardBankCode, "");
	}

	/**
	 * A null fragment is ignored. NO_BACK_STACK, compared by reference, replaces the container's
	 * content without a way back; any other catalog adds on top and pushes onto the back stack.
	 * commitAllowingStateLoss avoids an exception after state is saved.
	 */
	@Override public void addFragment(ItemCatalog cat, Fragment sub) {
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.setCustomAnimations(AttrIds.slide_in_left_sdk_activity, AttrIds.slide_out_left_sdk_activity, AttrIds.close_enter_sdk_activity, AttrIds.close_exit_sdk_activity);
		if (sub != null) {
			if (cat == ItemCatalog.NO_BACK_STACK) {
				t.replace(ViewIds.fragment_container, sub).commitAllowingStateLoss();
			} else {
				t.addToBackStack(null).add(ViewIds.fragment_container, sub).commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Called after a successful payment. The amount and content fields keep their values for the
	 * success screen.
	 */
	final void clearInputs() {
		edtContent.setText("");
		edtAmount.setText("");
	}

}
