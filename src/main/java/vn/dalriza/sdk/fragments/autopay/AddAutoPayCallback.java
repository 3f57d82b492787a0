/*
 * Handles the server's reply to an add-auto-pay request sent by
 * AddAutoPayServiceFragment.addAutoPayService. It keeps that request's arguments. When the server
 * answers with error code "OTP", the OTP dialog's AddOtpListener can then send the same request
 * again. A successful reply refreshes subscribers and closes the top screen.
 */
package vn.dalriza.sdk.fragments.autopay;

import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;

import events.RefreshEvent;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.AddHistoryResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

class AddAutoPayCallback extends RequestCallback<AddHistoryResponse> {

	final String bankCode;
	final boolean isSms;
	final String name;
	final String type;
	final String phone;
	final String bankName;
	final AddAutoPayServiceFragment fragment;
	AddAutoPayCallback(AddAutoPayServiceFragment fragment, BaseView view,
			String bankCode, boolean isSms, String name, String type, String phone, String bankName)
	{
		super(view);
		this.fragment = fragment;
		this.bankCode = bankCode;
		this.isSms = isSms;
		this.name = name;
		this.type = type;
		this.phone = phone;
		this.bankName = bankName;
	}

	@Override
	public void onSuccess(AddHistoryResponse result)
	{
		// RefreshEvent is posted and the load flag is set even when the back stack is empty, so
		// subscribers refresh whatever is showing.
		EventBus.getDefault().post(new RefreshEvent());
		PrefsStore.setLoadMyBuild(true);
		if (fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0) {
			// popBackStack only enqueues the pop, so the count read on the next line is still the
			// pre-pop count, and count - 1 is the depth once the pop runs.
			fragment.getActivity().getSupportFragmentManager().popBackStack(fragment.getActivity().getSupportFragmentManager().getBackStackEntryAt(fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			((MainFragmentActivity) fragment.getActivity()).updateToolbar(fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1);
		}
	}

	@Override
	public void onError(String errorCode, String title, String msg, String redirectUrl, Response data)
	{
		// Every error code except "OTP" goes to the base handling. "OTP" opens the code dialog
		// instead.
		if ( ! "OTP".equals(errorCode)) {
			super.onError(errorCode, title, msg, redirectUrl, data);
			return;
		}

		String confirmMessage = data.msgConfirm;

		DialogInputOTP fmt = new DialogInputOTP();
		// fragment.orderId holds the order id generated for the request that triggered this error,
		// so the dialog works against that order.
		fmt.otpOderId = fragment.orderId;
		fmt.bankCode = bankCode;
		fmt.msgConfirm = confirmMessage;
		fmt.mDialogResult = new AddOtpListener(this);
		fmt.show(fragment.getFragmentManager(), "");
	}
}
