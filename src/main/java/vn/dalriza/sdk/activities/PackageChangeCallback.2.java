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

/**
 * Handles the result of API.changeBpPackage. An "OTP" error opens the OTP dialog and retries
 * through OtpCallback, and other errors go to the base class.
 */
class PackageChangeCallback extends RequestCallback<Response> {
    final ChangeBpServiceActivity activity;

    final boolean sms;

    final String pin;

    @Override
    public void onSuccess(Response response) {
        // A null vtPackage or a START holder leaves everything unchanged, including the result
        // code.
        if (activity.vtPackage != null) {
            if (activity.vtPackage.equals("VTT_BANKPLUS_START"))
                return;
            MoneySource[] moneySources = new Gson().fromJson(UserSession.getInstance().moneySources, MoneySource[].class);
            // Only sources with bank code "VTT" get the new package. The whole array is then
            // written back to UserSession.
            for (MoneySource moneySource : moneySources) {
                if ("VTT".equals(moneySource.bankCode))
                    moneySource.bankPlusPackage = activity.selectedPackage;
            }
            UserSession.getInstance().moneySources = new Gson().toJson(moneySources);
            activity.vtPackage = activity.selectedPackage;
            Toolbox.setVTPackage(activity.vtPackage);
            String str = activity.selectedPackage;
            // The pager moves to the page for the new package and that tab is redrawn. Since
            // vtPackage now equals selectedPackage, the send button ends up disabled.
            switch (str) {
                case "VTT_BANKPLUS_FLEX":
                    activity.viewPager.setCurrentItem(0);
                    activity.showFlexNewTab();
                    break;
                case "VTT_BANKPLUS_ECO":
                    activity.viewPager.setCurrentItem(1);
                    activity.showEcoTab();
                    break;
            }
            (new MaterialDialog.Builder(activity)).title("Thành công").content("Đăng ký thành công gói dịch vụ " + activity.packageLabel).negativeText("ĐÓNG").show();
            activity.setResult(102);
            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    @Override
    public void onError(String code, String message, String detail, String extra, Response response) {
        if ("OTP".equals(code)) {
            String str = response.msgConfirm;
            DialogInputOTP dialogInputOTP = new DialogInputOTP();
            // This is the id stored by the last non-OTP changePackage call, and the confirming
            // request sends it back as otpOrderId.
            dialogInputOTP.otpOderId = activity.orderId;
            dialogInputOTP.msgConfirm = str;
            dialogInputOTP.bankCode = "VTT";
            dialogInputOTP.mDialogResult = new OtpCallback(this);
            dialogInputOTP.show(activity.getSupportFragmentManager(), "");
        } else {
            super.onError(code, message, detail, extra, response);
        }
    }

    PackageChangeCallback(ChangeBpServiceActivity activity, BaseView baseView, boolean sms, String pin) {
        super(baseView);
        this.activity = activity;
        this.sms = sms;
        this.pin = pin;
    }
}
