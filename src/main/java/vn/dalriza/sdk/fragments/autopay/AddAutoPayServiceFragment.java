/*
 * Registers a bill or subscriber for automatic payment, configured from a TransactionDetail2 given
 * to setServiceInfo. The service code switches the form between a phone field, a bill-code field
 * and, for "NUOC", a province pick followed by a provider pick. On submit, validateFields checks
 * the input and a bank dialog supplies the money source. checkAndRegister then compares the code
 * with saved entries and calls addAutoPayService or updateAutoPayService. Their callbacks may ask
 * for an OTP and call the same method again, with orderId carrying the pending order between
 * calls.
 */
package vn.dalriza.sdk.fragments.autopay;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import app.peltarix.model.ItemCatalog;
import app.peltarix.model.NotificationItem;
import app.peltarix.model.ResponseList;
import app.peltarix.model.ServiceBill;
import app.peltarix.model.TransactionDetail2;
import app.peltarix.model.TransactionRecord;

import params.MyBuildParams;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.BaseFragment2;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.fragments.service.ListProviderPaymentFragment;
import vn.dalriza.sdk.fragments.service.upgrade.GetCodeFragment;
import vn.dalriza.sdk.fragments.service.upgrade.ListProviderFragment;
import vn.dalriza.sdk.fragments.service.upgrade.ListProvinceFragment;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.ProductListResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.SelectBankCheckSpFragment;
import vn.dalriza.sdk.utils.HttpFetchTask;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

public class AddAutoPayServiceFragment extends BaseFragment2 {

	@BindView(R.id.scrollView) NestedScrollView scrollView;

	@BindView(R.id.txt_title_service) TextView txt_title_service;
	@BindView(R.id.tvProviderName) TextView tvProviderName;
	@BindView(R.id.btn_get_code) TextView btn_get_code;
	@BindView(R.id.webView) WebView webView;
	@BindView(R.id.edtProvider) MaterialEditText edtProvider;
	@BindView(R.id.edtBillCode) MaterialEditText edtBillCode;
	@BindView(R.id.edtPhone) MaterialEditText edtPhone;
	@BindView(R.id.btnSend) View btnSend;
	@BindView(R.id.ivProvider) ImageView ivProvider;
	@BindView(R.id.lo_phone) View loPhone;
	@BindView(R.id.loProvider) View loProvider;
	@BindView(R.id.loBillCode) View loBillCode;
	@BindView(R.id.loading) View loading;
	@BindView(R.id.edtProvince) EditText edtProvince;
	@BindView(R.id.lo_list_province) RelativeLayout lo_list_province;
	private TransactionDetail2 serviceInfo;
	/**
	 * String state starts as "" rather than null because it is compared with "".equals and sent as
	 * is in requests.
	 */
	private String serviceCode = "";
	private String serviceType = "";
	/**
	 * Set by validateFields from the phone or bill-code field. checkAndRegister matches it against
	 * saved entries, and addAutoPayService sends it.
	 */
	private String inputCode = "";
	/**
	 * Set only by picking a water provider (from its date field). While empty, submission stops
	 * for "NUOC".
	 */
	private String providerCode = "";
	/**
	 * Taken from the chosen provider's status field and used as the image URL for GetCodeFragment.
	 * While empty, the get-code button opens nothing.
	 */
	private String getCodeKey = "";
	private String provinceCode = "";
	/**
	 * registeredId and registeredCode come from the last saved entry whose address equals
	 * inputCode. Only the update path uses them.
	 */
	private String registeredId;
	private String registeredCode;
	/**
	 * Package-private so the callbacks can hand it to the OTP dialog. It holds the order id of the
	 * latest request sent without an OTP and is cleared when an OTP request goes out.
	 */
	String orderId;
	ArrayList<TransactionRecord> providerList = new ArrayList<>();
	/**
	 * Shared by the get-code and send buttons. A tap on either within 1000 ms of the last accepted
	 * tap on either is ignored.
	 */
	private long lastClickTime;


	@OnClick(R.id.btn_get_code)
	void clickGetCode()
	{
		long now = System.currentTimeMillis();
		if ((now - lastClickTime < 1000L))
			return;

		lastClickTime = now;
		// getCodeKey is only set when a water provider is picked, so before that the tap just
		// hides the keyboard.
		if ( ! "".equals(getCodeKey)) {

			GetCodeFragment getCodeFragment = new GetCodeFragment();
			getCodeFragment.setImageUrl(getCodeKey);
			((MainFragmentActivity) getActivity()).addFragment(new ItemCatalog("",2),getCodeFragment);

		}

		hideKeyboard();
	}

	@OnClick(4075)
	void clickProvince()
	{
		ListProvinceFragment listProvinceFragment = new ListProvinceFragment();
		// Picking a province shows the provider row and hides the bill code and get-code button.
		// It also clears the provider and bill-code texts.
		listProvinceFragment.setListener(frmCode -> {
			edtProvince.setText(frmCode.value);
			provinceCode = frmCode.key;
			loProvider.setVisibility(View.VISIBLE);
			edtBillCode.setVisibility(View.GONE);
			btn_get_code.setVisibility(View.GONE);
			btnSend.setVisibility(View.VISIBLE);
			edtProvider.setText("");
			edtBillCode.setText("");
		});

		((MainFragmentActivity) getActivity()).addFragment(new ItemCatalog("Danh s\u00e1ch t\u1ec9nh/th\u00e0nh ph\u1ed1",2),listProvinceFragment);

		hideKeyboard();
	}

	@OnClick(4166)
	void clickService()
	{
		// For water, providers are fetched for the current provinceCode. Other services open a
		// local provider list.
		if ("NUOC".equals(serviceCode)) {

			API.getListProviderWaterNew(provinceCode,new RequestCallback<ProductListResponse>(this){

				@Override
				public void onSuccess(ProductListResponse result)
				{
					providerList = result.products;
					// An empty provider list opens nothing and leaves the form as it was.
					if (providerList.size() > 0) {

						ListProviderFragment listProviderFragment = new ListProviderFragment();
						listProviderFragment.setProviders(providerList);
						// Picking a provider stores its date as providerCode and its status as
						// getCodeKey. It then shows the bill-code field and get-code button with
						// the bill code cleared.
						listProviderFragment.setSelectListener(provider -> {
							edtBillCode.setVisibility(View.VISIBLE);
							btnSend.setVisibility(View.VISIBLE);
							btn_get_code.setVisibility(View.VISIBLE);
							edtProvider.setText(provider.type);
							providerCode = provider.date;
							getCodeKey = provider.status;
							edtBillCode.setText("");
						});

						((MainFragmentActivity) AddAutoPayServiceFragment.this.getActivity()).addFragment(new ItemCatalog("Danh s\u00e1ch nh\u00e0 cung c\u1ea5p",2),listProviderFragment);
						AddAutoPayServiceFragment.this.hideKeyboard();

					}
				}


				@Override
				public void onError(String errorCode, String title, String msg, String redirecturl, Response data)
				{
					super.onError(errorCode, title, msg, redirecturl, data);
				}

				@Override
				public void onSpecialError(String errorCode, String msg)
				{
					super.onSpecialError(errorCode, msg);
				}

			});
		}
		else
		{
			// This selection only fills the provider text.
			ListProviderPaymentFragment listProviderFragment = new ListProviderPaymentFragment();
			listProviderFragment.setListener(provider -> {
				edtProvider.setText(provider.type);
				if ("NUOC".equals(serviceCode)) {
					providerCode = provider.date;
				}
			});

			((MainFragmentActivity) getActivity()).addFragment(new ItemCatalog("Danh s\u00e1ch nh\u00e0 cung c\u1ea5p",2),listProviderFragment);

		}

		hideKeyboard();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.viettel_add_auto_pay_service_view_lower, container, false);
		// Binding must come first because setupServiceView, initControl and clearInputs all touch
		// the bound views.
		ButterKnife.bind(this, view);
		setupServiceView();
		initControl();
		// Inputs are cleared each time the view is created, so a recreated view starts blank.
		clearInputs();

		return view;
	}

	private void setupServiceView()
	{
		// Enabling the options menu makes onPrepareOptionsMenu run, which hides items and sets the
		// title.
		setHasOptionsMenu(true);
		// Without serviceInfo nothing is configured and serviceCode stays "". validateFields then
		// falls to the generic bill-code branch.
		if (null != serviceInfo)
		{
			// Each value falls back to "" so the equals and isEmpty checks below never see null.
			serviceCode = serviceInfo.agentCodeCustomer != null ? serviceInfo.agentCodeCustomer : "";
			serviceType = serviceInfo.customerCode != null ? serviceInfo.customerCode : "";
			String serviceName = serviceInfo.shopName != null ? serviceInfo.shopName : "";
			String url = serviceInfo.transactionTitle != null ? serviceInfo.transactionTitle : "";
			String billCode = serviceInfo.discount != null ? serviceInfo.discount : "";
			String imageUrl = serviceInfo.customerName != null ? serviceInfo.customerName : "";
			tvProviderName.setText(serviceName);

			// transactionTitle is treated as a URL whose JSON fills the web view.
			if ( ! "".equals(url)) parseAPI(url);

			// A discount value of exactly "1" shows the bill-code row. Any other value, including
			// "", hides it.
			if ("1".equals(billCode)) {
				loBillCode.setVisibility(View.VISIBLE);
			} else {
				loBillCode.setVisibility(View.GONE);
			}

			// The phone row uses the same customerCode value that validateFields tests as
			// serviceType.
			if ("TELCO3".equals(serviceInfo.customerCode)) {
				loPhone.setVisibility(View.VISIBLE);
			} else {
				loPhone.setVisibility(View.GONE);
			}

			if ( ! Toolbox.isEmpty(imageUrl))
			{
				Glide.with(ivProvider).load(imageUrl).into(ivProvider);
			}

			// The provider row starts hidden for every service. For water it appears only after a
			// province is chosen.
			loProvider.setVisibility(View.GONE);

			// Water starts with only the province picker. The bill code and get-code button appear
			// once a provider is chosen.
			if ("NUOC".equals(serviceCode)) {

				edtBillCode.setHint("M\u00e3 kh\u00e1ch h\u00e0ng");
				edtBillCode.setFloatingLabelText("M\u00e3 kh\u00e1ch h\u00e0ng");
				loProvider.setVisibility(View.GONE);
				lo_list_province.setVisibility(View.VISIBLE);
				btn_get_code.setVisibility(View.GONE);
				edtBillCode.setVisibility(View.GONE);
				btn_get_code.setPaintFlags(btn_get_code.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				txt_title_service.setText("N\u1ed9p ti\u1ec1n n\u01b0\u1edbc");
				txt_title_service.setTextColor(getActivity().getResources().getColor(R.color.c59));
				txt_title_service.setTextSize(20);
				tvProviderName.setTextColor(getActivity().getResources().getColor(R.color.c10));
				tvProviderName.setTextSize(14);

			} else if ("EVN".equals(serviceCode)) {
				// The remaining branches only relabel the bill-code field. Unlisted codes keep the
				// layout's own hint.
				edtBillCode.setHint("M\u00e3 kh\u00e1ch h\u00e0ng");
				edtBillCode.setFloatingLabelText("M\u00e3 kh\u00e1ch h\u00e0ng");
			} else if ("MSBCRDT".equals(serviceCode) || "VAP".equals(serviceCode) || "OCBCRDT".equals(serviceCode)) {
				edtBillCode.setHint("M\u00e3 h\u1ee3p \u0111\u1ed3ng/ CMND");
				edtBillCode.setFloatingLabelText("M\u00e3 h\u1ee3p \u0111\u1ed3ng/ CMND");
			} else if ("FECRDT".equals(serviceCode)) {
				edtBillCode.setHint("M\u00e3 h\u1ee3p \u0111\u1ed3ng/ S\u1ed1 th\u1ebb");
				edtBillCode.setFloatingLabelText("M\u00e3 h\u1ee3p \u0111\u1ed3ng/ S\u1ed1 th\u1ebb");
			}

		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		MenuItem miDelete = menu.findItem(R.id.menu_item_delete);
		MenuItem miEdit = menu.findItem(R.id.menu_item_edit);

		// The delete and edit items may be absent from the current menu, hence the null checks.
		if (null != miDelete)
		{
			miDelete.setVisible(false);
		}

		if (null != miEdit)
		{
			miEdit.setVisible(false);
		}

		if (serviceInfo != null)
		{
			((BaseActivity) getActivity()).setActionBarTitle(serviceInfo.benBankCode);
		}
	}

	/**
	 * Must be called before the view is created, since setupServiceView reads it only from
	 * onCreateView.
	 */
	public void setServiceInfo(TransactionDetail2 serviceInfo)
	{
		this.serviceInfo = serviceInfo;
	}

	private void initControl()
	{
		// The keyboard's done action on either field runs validateFields, the same as the send
		// button, including its 1000 ms debounce.
		Toolbox.autoFormatEditTextPhone(edtPhone);
		edtBillCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					validateFields();
					return true;
				}

				return false;
			}
		});
		edtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					validateFields();
					return true;
				}

				return false;
			}
		});

	}

	private void clearInputs()
	{
		edtBillCode.setText("");
		edtPhone.setText("");
	}

	@OnClick(R.id.btnSend)
	void validateFields()
	{
		long now = System.currentTimeMillis();
		if ((now - lastClickTime < 1000L))
			return;

		lastClickTime = now;
		boolean isValidate = true;

		// TELCO3 reads the phone field. Every other service reads the trimmed bill code.
		if ("TELCO3".equals(serviceType)) {
			inputCode = Toolbox.getTextDefault(edtPhone);
			if (Toolbox.isEmpty(inputCode)) {
				Toolbox.setViewError(edtPhone, R.string.strLowerL0);
				isValidate = false;
			}
		} else {
			inputCode = edtBillCode.getText().toString().trim();
			if (Toolbox.isEmpty(inputCode))
			{
				// For EVN and water, an empty code also flags the provider field when none is
				// chosen. For example, EVN with an empty code and providerCode "" shows both
				// errors.
				if ("EVN".equals(serviceCode) || "NUOC".equals(serviceCode)) {
					Toolbox.setViewError(edtBillCode, R.string.strLowerD0);
					if ("".equals(providerCode))
						Toolbox.setViewError(edtProvider, R.string.strLowerQ0);
				} else {
					Toolbox.setViewError(edtBillCode, R.string.strLowerE0);
				}

				isValidate = false;
			}
			else
			{
				// Water with a code but no provider returns here, before the session check.
				if ("NUOC".equals(serviceCode) && "".equals(providerCode))
				{
					Toolbox.setViewError(edtProvider, R.string.strLowerQ0);
					return;
				}
			}

		}

		// Bank selection needs a non-empty session id. Without one, valid input does nothing.
		if (isValidate && ! Toolbox.isEmpty(UserSession.getInstance().sessionId))
		{
			if ("NUOC".equals(serviceCode) && "".equals(providerCode)) {
				return;
			} else {
				List<MoneySource> listBankSupport = Toolbox.getListBanks(PrefsStore.getLstBankSupportAutoPay());
				showBankSelectDialog(listBankSupport);
			}

		}

	}

	private void showBankSelectDialog(List<MoneySource> banks)
	{
		// The dialog message lists the supported banks from the same stored list. The chosen
		// source goes to changeMoneySource.
		SelectBankCheckSpFragment fmt = SelectBankCheckSpFragment
				.newInstance(
						banks,
						"Ch\u1ecdn ng\u00e2n h\u00e0ng th\u1ef1c hi\u1ec7n",
						getString(R.string.strLowerS0, "thanh to\u00e1n t\u1ef1 \u0111\u1ed9ng",
						              Toolbox.getListBankNameSp(PrefsStore.getLstBankSupportAutoPay())),
						ms -> changeMoneySource(ms));

		fmt.show(getFragmentManager(), "");
	}


	private void changeMoneySource(MoneySource moneySource)
	{
		// rqChangeMoneySource is inherited. Its callback supplies a bank code, an amount and a
		// bank name, which are passed on to checkAndRegister.
		rqChangeMoneySource(moneySource, (ms, code, amount, bankName) -> onMoneySourceSelected(ms, code, amount, bankName));

	}

	private void onMoneySourceSelected(MoneySource moneySource, String code, String amount, String bankName)
	{
		checkAndRegister(code, amount, bankName);

	}

	private void checkAndRegister(String code, String amount, String bankName)
	{
		// Every saved entry whose address equals inputCode is checked. Any paid match only shows a
		// message. Otherwise an unpaid match sends an update with the last match's period and
		// code, and no match sends an add. For example, one unpaid match sends an update, while
		// one paid plus one unpaid match shows the message.
		List<ServiceBill> listRS = Toolbox.getlistMyBuild();
		boolean added = true;
		boolean hasPaid = false;

		if (listRS != null && listRS.size() > 0) {
			for (ServiceBill rs : listRS) {
				if (inputCode.equals(rs.address)) {
					registeredId = rs.period;
					registeredCode = rs.code;
					if (rs.paid) hasPaid = true;
					else
						added = false;
				}
			}
		}

		if (hasPaid) {
			showToastMsg("Thu\u00ea bao \u0111\u00e3 \u0111\u01b0\u1ee3c \u0111\u0103ng k\u00fd t\u1ef1 \u0111\u1ed9ng tr\u01b0\u1edbc \u0111\u00f3");
		} else {
			// isSms is read from the static BaseActivity.otpType at this point and kept by the
			// callbacks for the OTP retry.
			boolean isSms = "SMS".equals(BaseActivity.otpType);
			if (added) {
				// amount is sent as the phone argument, which is the value the callbacks keep for
				// retries.
				addAutoPayService(isSms, false, code, "Thanh to\u00e1n t\u1ef1 \u0111\u1ed9ng", "1", amount, bankName, "");
			} else {
				updateAutoPayService(isSms, false, code, registeredId, registeredCode, "1", amount, "");
			}

		}

	}

	final void updateAutoPayService(boolean isSms,
			boolean isGetOtp,
			String bankCode,
			String registeredId,
			String registeredCode,
			String type,
			String phone,
			String otp)
	{

		// A fresh order id is made on every call. Without an OTP it becomes orderId. With one, the
		// stored orderId goes out as oldOrderId and orderId is cleared. For example, the first
		// call makes A and stores it, the server asks for an OTP, and the retry sends new id B
		// with old A and the code.
		String newOrderId = Toolbox.getOrderId();
		String oldOrderId = "";
		if (isGetOtp)
		{
			oldOrderId = orderId;
			orderId = "";
		}
		else
		{
			orderId = newOrderId;
		}
		// The callback gets the same arguments so an OTP confirm or resend can repeat this call.
		API.updateMyBuild(
				isSms,
				bankCode,
				registeredId,
				registeredCode,
				type,
				newOrderId,
				oldOrderId,
				otp,
				phone,
				new UpdateAutoPayCallback(this, this, bankCode, isSms, registeredId, registeredCode, type, phone));
	}

	final void addAutoPayService(boolean isSms,
			boolean isGetOtp,
			String bankCode,
			String name,
			String type,
			String phone,
			String bankName,
			String otp)
	{
		// Order ids are handled exactly as in updateAutoPayService.
		String newOrderId = Toolbox.getOrderId();
		String oldOrderId = "";
		if (isGetOtp)
		{
			oldOrderId = orderId;
			orderId = "";
		}
		else
		{
			orderId = newOrderId;
		}

		// The provider code is sent only for water. Every other service sends null.
		String provider = null;
		if ("NUOC".equals(serviceCode))
			provider = providerCode;

		// inputCode, serviceCode and provinceCode come from fragment state, not the arguments, so
		// an OTP retry sends whatever they hold at that moment.
		MyBuildParams params =
				new MyBuildParams(isSms, inputCode, serviceCode, name, type,
						provider, bankCode, newOrderId, oldOrderId, otp, phone, bankName, provinceCode);
		API.addMyBuild(
				params,
				new AddAutoPayCallback(this, this, bankCode, isSms, name, type, phone, bankName));
	}

	private void parseAPI(String url)
	{
		// HttpFetchTask fetches the URL and passes the response body to onResult as a string.
		new HttpFetchTask(new HttpFetchTask.ResultListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onResult(String result) {

				// A null or empty result leaves the web view unchanged.
				if (result != null && ! result.equals("")) {

					Gson gson = new Gson();
					try {
						ResponseList objResult = gson.fromJson(result, ResponseList.class);
						if (objResult.items != null && objResult.items.size() > 0) {
							// only the first item's body is shown
							NotificationItem notificationItem = objResult.items.get(0).data;
							if (notificationItem != null) {
								// A missing body shows fixed placeholder text.
								String bodyData = notificationItem.mBody != null ? notificationItem.mBody : "Ch\u01b0a c\u00f3 d\u1eef li\u1ec7u.";
								// The prepended style block scales images to the view's width.
								webView.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;} p {font-family:\"Tangerine\", \"Sans-serif\",  \"Serif\" font-size: 48px} </style>" + bodyData, "text/html", "UTF-8", "");

							}
						}
					} catch (Exception e) {
						// A malformed response is printed and otherwise ignored, leaving the web
						// view as it was.
						e.printStackTrace();
					}

				}

			}
		}).execute(url);
	}


}
