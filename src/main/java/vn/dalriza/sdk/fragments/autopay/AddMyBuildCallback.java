/*
 * Handles the server's answer to an add request made by sendAddMyBuild. On success it posts
 * MyBuildUpdatedEvent, sets the preference flag to reload the list, and pops the top back-stack
 * entry, which closes this screen. An error coded "OTP" opens a code dialog using the fragment's
 * current pendingOrderId and the chosen money source. The dialog answers through
 * AddMyBuildOtpListener, which sends the add again. All other errors go to the base class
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

class AddMyBuildCallback extends RequestCallback<AddHistoryResponse> {

    final AddAutoPayTelcoFragment fragment;

    /**
     * The original request arguments, kept so the OTP listener can repeat the same add.
     */
    final String moneySource;
    final boolean isSms;
    final String period;
    final String amount;
    final String displayName;
    final String accountInfo;

    AddMyBuildCallback(AddAutoPayTelcoFragment fragment, BaseView baseView, String moneySource, boolean isSms, String period, String amount, String displayName, String accountInfo) {
        super(baseView);
        this.fragment = fragment;

        this.moneySource = moneySource;
        this.isSms = isSms;
        this.period = period;
        this.amount = amount;
        this.displayName = displayName;
        this.accountInfo = accountInfo;
    }

    @Override
    public void onSuccess(AddHistoryResponse response) {
        EventBus.getDefault().post(new MyBuildUpdatedEvent());
        PrefsStore.setLoadMyBuild(true);
        // Pops only when the back stack has entries. The entry at count minus one is the top one,
        // and the inclusive flag removes it as well.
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

            // Reads pendingOrderId at this moment, which is the order id of the request that
            // triggered the OTP.
            dialog.otpOderId = fragment.pendingOrderId;
            dialog.bankCode = moneySource;
            dialog.msgConfirm = msgOtp;
            // Links the dialog back to this callback so a confirmation or resend can reach the
            // saved arguments.
            dialog.mDialogResult = new AddMyBuildOtpListener(this);
            dialog.show(fragment.getFragmentManager(), "");
        } else {
            super.onError(code, message, title, type, response);
        }
    }
}
