/*
 * Handles the server's reply to an update-auto-pay request sent by
 * AddAutoPayServiceFragment.updateAutoPayService. It keeps that request's arguments. When the
 * server answers "OTP", UpdateOtpListener can then resend the update with the entered code.
 * Success refreshes subscribers and closes the top screen.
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

class UpdateAutoPayCallback extends RequestCallback<AddHistoryResponse> {

	final String bankCode;
	final boolean isSms;
	final String registeredId;
	final String registeredCode;
	final String serviceType;
	final String phone;
	final AddAutoPayServiceFragment fragment;
	UpdateAutoPayCallback(AddAutoPayServiceFragment fragment, BaseView view,
			String bankCode, boolean isSms, String registeredId, String registeredCode, String serviceType, String phone)
	{
		super(view);
		this.fragment = fragment;
		this.bankCode = bankCode;
		this.isSms = isSms;
		this.registeredId = registeredId;
		this.registeredCode = registeredCode;
		this.serviceType = serviceType;
		this.phone = phone;
	}

	@Override
	public void onSuccess(AddHistoryResponse result)
	{
		// RefreshEvent is posted and the load flag is set even when the back stack is empty.
		EventBus.getDefault().post(new RefreshEvent());
		PrefsStore.setLoadMyBuild(true);
		if (fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0) {
			// popBackStack only enqueues the pop, so the count read next is still the pre-pop
			// count, and count - 1 is the depth after the pop.
			fragment.getActivity().getSupportFragmentManager().popBackStack(fragment.getActivity().getSupportFragmentManager().getBackStackEntryAt(fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			((MainFragmentActivity) fragment.getActivity()).updateToolbar(fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1);
		}
	}

	@Override
	public void onError(String errorCode, String title, String msg, String redirectUrl, Response data)
	{
		// Every error code except "OTP" goes to the base handling. "OTP" opens the code dialog.
		if ( ! "OTP".equals(errorCode)) {
			super.onError(errorCode, title, msg, redirectUrl, data);
			return;
		}

		String confirmMessage = data.msgConfirm;

		DialogInputOTP fmt = new DialogInputOTP();
		// fragment.orderId holds the order id made for the update that triggered this error.
		fmt.otpOderId = fragment.orderId;
		fmt.bankCode = bankCode;
		fmt.msgConfirm = confirmMessage;
		fmt.mDialogResult = new UpdateOtpListener(this);
		fmt.show(fragment.getFragmentManager(), "");
	}
}
