/*
 * Handles the server's answer to an update request made by sendUpdateMyBuild, mirroring the add
 * handler. On success it posts MyBuildUpdatedEvent, sets the reload flag and pops the top
 * back-stack entry. An error coded "OTP" opens a code dialog with the current pendingOrderId and
 * the money source, answered by UpdateMyBuildOtpListener. All other errors use the base class
 * handling.
 */
package vn.dalriza.sdk.fragments.autopay;

import androidx.fragment.app.FragmentManager;

import events.MyBuildUpdatedEvent;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.response.AddHistoryResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

import org.greenrobot.eventbus.EventBus;

class UpdateMyBuildCallback extends RequestCallback<AddHistoryResponse> {

    final AddAutoPayTelcoFragment fragment;

    final String moneySource;
    final boolean isSms;
    final String buildId;
    final String buildCode;
    /**
     * Holds the amount argument of sendUpdateMyBuild ("1" from processAutoPay), which is passed
     * back in the amount position on a repeat.
     */
    final String period;
    final String displayName;

    UpdateMyBuildCallback(AddAutoPayTelcoFragment fragment, BaseView baseView, String moneySource, boolean isSms, String buildId, String code, String period, String displayName) {
        super(baseView);
        this.fragment = fragment;

        this.moneySource = moneySource;
        this.isSms = isSms;
        this.buildId = buildId;
        this.buildCode = code;
        this.period = period;
        this.displayName = displayName;
    }

    @Override
    public void onSuccess(AddHistoryResponse response) {
        EventBus.getDefault().post(new MyBuildUpdatedEvent());
        PrefsStore.setLoadMyBuild(true);
        // Pops only when the back stack has entries; the inclusive flag removes the top entry,
        // which closes this screen.
        if (fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount()
                != 0) {
            fragment.getActivity()
                    .getSupportFragmentManager()
                    .popBackStack(fragment.getActivity()
                            .getSupportFragmentManager().getBackStackEntryAt(fragment.getActivity()
                            .getSupportFragmentManager().getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            ((MainFragmentActivity) fragment.getActivity())
                    .updateToolbar(fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1);
        }
    }

    @Override
    public void onError(String code, String message, String title, String type, Response response) {
        if("OTP".equals(code)) {
            String msgOtp = response.msgConfirm;

            DialogInputOTP dialog = new DialogInputOTP();
            // The order id shown with the dialog is whatever pendingOrderId holds now, which is
            // the id of the update that asked for the code.
            dialog.otpOderId = fragment.pendingOrderId;
            dialog.msgConfirm = msgOtp;
            dialog.bankCode = moneySource;
            dialog.mDialogResult = new UpdateMyBuildOtpListener(this);
            dialog.show(fragment.getFragmentManager(), "");
        } else {
            super.onError(code, message, title, type, response);
        }
    }
}
