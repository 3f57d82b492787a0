/*
 * Handles the server's answer to a package-change request sent by ChangeBpMBServiceActivity. On
 * success it writes the new package into the cached money sources and Toolbox, updates the
 * activity's currentPackage, moves the pager and restyles the tabs. It then shows a dialog, sets
 * result 101 and posts a RefreshEvent. An error with code OTP opens an OTP dialog, whose
 * OtpCallback calls requestPackageChange again, confirmed or as a resend. Other errors go to
 * RequestCallback's own handling.
 */
package vn.dalriza.sdk.activities;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.gson.Gson;

import events.RefreshEvent;

import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;

import org.greenrobot.eventbus.EventBus;

class PackageChangeCallback extends RequestCallback<Response> {

    final ChangeBpMBServiceActivity activity;
    final boolean useSms;
    final String pin;

    PackageChangeCallback(ChangeBpMBServiceActivity activity, BaseView view, boolean useSms, String pin) {
        super(view);
        this.activity = activity;
        this.useSms = useSms;
        this.pin = pin;
    }

    @Override
    public void onSuccess(Response response) {

        // The sources are cached as a JSON string, so they are parsed, each entry with the
        // matching bank code gets the selected package, and the array is serialised back. Entries
        // of other banks keep their package.
        String moneySourcesJson = UserSession.getInstance().moneySources;
        Gson gson = new Gson();
        MoneySource[] moneySources = gson.fromJson(moneySourcesJson, MoneySource[].class);


        for (MoneySource source : moneySources) {
            if ("MB".equals(source.bankCode)) {
                source.bankPlusPackage = activity.selectedPackage;
            }
        }
        UserSession.getInstance().moneySources = new Gson().toJson(moneySources);
        // Read before currentPackage is overwritten, because the pager still holds the page list
        // built for the old package. If that was online there are four pages, so pro, eco and
        // agent land on pages 2, 1 and 3; otherwise they land on 1, 0 and 2.
        String previousPackage = activity.currentPackage;
        activity.currentPackage = activity.selectedPackage;
        Toolbox.setMBPackage(activity.selectedPackage);
        if ("BANKPLUS_ONLINE".equals(previousPackage)) {
            String newPackage = activity.selectedPackage;
            if (newPackage.equals("BANKPLUS_PRO")) {
                activity.showProPackage();
                activity.viewPager.setCurrentItem(2);
            } else if (newPackage.equals("BANKPLUS_ECO")) {
                activity.viewPager.setCurrentItem(1);
                activity.showEcoPackage();
            } else {
                activity.showAgentPackage();
                activity.viewPager.setCurrentItem(3);
            }
        } else {
            String newPackage = activity.selectedPackage;
            if (newPackage.equals("BANKPLUS_PRO")) {
                activity.showProPackage();
                activity.viewPager.setCurrentItem(1);
            } else if (newPackage.equals("BANKPLUS_ECO")) {
                activity.viewPager.setCurrentItem(0);
                activity.showEcoPackage();
            } else {
                activity.showAgentPackage();
                activity.viewPager.setCurrentItem(2);
            }
        }
        new MaterialDialog.Builder(activity)
                .title("Thành công")
                .content("Đăng ký thành công gói dịch vụ " + activity.packageTitle)
                .positiveText("ĐÓNG").show();
        activity.setResult(101);

        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onError(String code, String description, String desc, String title, Response what) {
        if ("OTP".equals(code)) {
            String msgConfirm = what.msgConfirm;
            DialogInputOTP mDialogInputOTP = new DialogInputOTP();
            // The dialog gets the order id stored by the unconfirmed request.
            mDialogInputOTP.otpOderId = activity.pendingOrderId;
            mDialogInputOTP.msgConfirm = msgConfirm;
            mDialogInputOTP.mDialogResult = new OtpCallback(this);
            mDialogInputOTP.show(activity.getSupportFragmentManager(), "");
            return;
        }
        super.onError(code, description, desc, title, what);
    }

    static class OtpCallback implements DialogInputOTP.DialogResult {

        final PackageChangeCallback callback;

        OtpCallback(PackageChangeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onConfirm(String otp, String num) {
            // Confirms with the same channel and PIN as the first request, so requestPackageChange
            // pairs the OTP with pendingOrderId.
            callback.activity.requestPackageChange(callback.useSms, true, callback.pin, otp);
        }

        @Override
        public void onResend(boolean useSms) {
            // A resend repeats the unconfirmed request, which replaces pendingOrderId with a new
            // order id. The channel stays the one from the first request.
            callback.activity.requestPackageChange(callback.useSms, false, callback.pin, "");
        }
    }
}
