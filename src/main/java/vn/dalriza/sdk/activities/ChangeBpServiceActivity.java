/*
 * Shows two package tabs over a two-page ViewPager and lets the user register a different package
 * after PIN, and possibly OTP, confirmation. onCreate reads the held package from Toolbox and
 * picks a tab pair and its two pages: Start/Flex for VTT_BANKPLUS_START holders, FlexNew/Eco
 * otherwise. After that, the page listener restyles the tabs and sets selectedPackage on page
 * changes. send leads to a PIN dialog, then changePackage calls API.changeBpPackage.
 * PackageChangeCallback either applies the new package locally or, on an OTP error, opens
 * DialogInputOTP, whose answer calls changePackage again; orderId ties that confirmation to its
 * original request.
 */
package vn.dalriza.sdk.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import app.adapter.StringPagerAdapter;

import vn.dalriza.sdk.AttrIds;
import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.DrawableIds;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.payment.InputPinFragment;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import events.RefreshEvent;
import vn.dalriza.sdk.dialog.DialogInputOTP;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.view.BaseView;
import vn.dalriza.sdk.ws.RequestCallback;
import org.greenrobot.eventbus.EventBus;

public class ChangeBpServiceActivity extends BaseActivity {
    /**
     * Order id of the last request sent without OTP. An OTP confirmation sends it as otpOrderId
     * and then empties it.
     */
    String orderId;

    @BindView(3467)
    Button btnSendBottom;

    @BindView(3713)
    ImageView imgEco;

    @BindView(3716)
    ImageView imgFlex;

    @BindView(3717)
    ImageView imgFlexNew;

    @BindView(3726)
    ImageView imgStart;

    @BindView(3796)
    View layoutCheck;

    @BindView(3798)
    View layoutCheckAll;

    @BindView(3803)
    View layoutEco;

    @BindView(3808)
    View layoutFlex;

    @BindView(3809)
    View layoutFlexNew;

    @BindView(3822)
    View layoutStart;

    @BindView(3833)
    View lineEco;

    @BindView(3835)
    View lineFlex;

    @BindView(3836)
    View lineFlexNew;

    @BindView(3841)
    View lineStart;
    /**
     * Package code chosen by the current tab. It stays null until a tab is shown, which
     * sendRequest treats as no selection.
     */
    String selectedPackage;

    @BindView(4365)
    TextView tvEco;

    @BindView(4374)
    TextView tvFlex;

    @BindView(4375)
    TextView tvFlexNew;

    @BindView(4450)
    TextView tvStart;
    /**
     * Package the user holds, read from Toolbox. Null skips all page setup and success handling,
     * and VTT_BANKPLUS_START selects the Start/Flex pair and blocks send.
     */
    String vtPackage;

    @BindView(4546)
    ViewPager viewPager;
    /**
     * Label of the selected package, inserted into the success dialog text.
     */
    String packageLabel = "";

    /**
     * The listener's onPageSelected maps page 1 to the right-hand tab and any other index to the left-hand
     * tab. With vtPackage null, no listener is added.
     */
    private void setupPageListener() {
        ViewPager.OnPageChangeListener listener;
        String str = this.vtPackage;
        // VTT_BANKPLUS_START holders get the else branch, with Start on page 0 and Flex on page 1.
        // Any other non-null package gets FlexNew on page 0 and Eco on page 1.
        if (str == null || !"VTT_BANKPLUS_START".equals(str)) {
            if (this.vtPackage == null) {
                return;
            }
            listener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int i, float f, int pixels) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }

                @Override
                public void onPageSelected(int i) {
                    if (i != 0 && i == 1) {
                        showEcoTab();
                    } else {
                        showFlexNewTab();
                    }
                }
            };
        } else {
            listener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int i, float f, int pixels) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }

                @Override
                public void onPageSelected(int i) {
                    if (i != 0 && i == 1) {
                        showFlexTab();
                    } else {
                        showStartTab();
                    }
                }
            };
        }
        // Must run after ButterKnife.bind, because viewPager is unset before binding.
        this.viewPager.addOnPageChangeListener(listener);
    }

    /**
     * The OTP channel flag is computed here and carried through the callback, so a later OTP
     * confirmation or resend uses the same channel.
     */
    private void onPinEntered(String pin) {
        changePackage("SMS".equals(BaseActivity.otpType), false, pin, "");
    }

    /**
     * vtPackage must be read before setupPageListener and the onCreate branches, since both key
     * off it.
     */
    private void initVtPackage() {
        this.toolbar.setLogo(null);
        this.vtPackage = Toolbox.getVTPackage();
    }

    /**
     * Selecting the package the user already holds disables the send button with the in-use label.
     * Otherwise the button offers registration.
     */
    final void showEcoTab() {
        this.selectedPackage = "VTT_BANKPLUS_ECO";
        this.packageLabel = "Gói 3";
        this.imgFlexNew.setImageResource(DrawableIds.tabUnselected);
        this.imgEco.setImageResource(DrawableIds.tabSelected);
        this.tvFlexNew.setTypeface(null, Typeface.NORMAL);
        this.tvEco.setTypeface(null, Typeface.BOLD);
        // The unselected tab's underline gets the base colour and the selected one the highlight.
        // Each show method resets only the other tab of its own pair.
        this.lineFlexNew.setBackgroundColor(Color.parseColor("#009688"));
        this.lineEco.setBackgroundColor(Color.parseColor("#FFAB40"));
        if ("VTT_BANKPLUS_ECO".equals(this.vtPackage)) {
            this.btnSendBottom.setText("ĐANG SỬ DỤNG");
            this.btnSendBottom.setBackgroundResource(DrawableIds.buttonDisabled);
            this.btnSendBottom.setTextColor(Color.parseColor("#212121"));
            this.btnSendBottom.setEnabled(false);
            return;
        }
        this.btnSendBottom.setText("ĐĂNG KÝ GÓI 3");
        this.btnSendBottom.setBackgroundResource(DrawableIds.buttonEnabled);
        this.btnSendBottom.setTextColor(Color.parseColor("#ffffff"));
        this.btnSendBottom.setEnabled(true);
    }

    /**
     * Reached only from the Start/Flex page listener, so vtPackage is VTT_BANKPLUS_START whenever
     * it runs. Its enabled button text differs from the registration text of the other tabs, and
     * send() answers START holders with a toast.
     */
    private void showFlexTab() {
        this.selectedPackage = "VTT_BANKPLUS_FLEX";
        this.packageLabel = "Gói 2";
        this.imgFlex.setImageResource(DrawableIds.tabSelected);
        this.imgStart.setImageResource(DrawableIds.tabUnselected);
        this.tvFlex.setTypeface(null, Typeface.BOLD);
        this.tvStart.setTypeface(null, Typeface.NORMAL);
        this.lineFlex.setBackgroundColor(Color.parseColor("#FFAB40"));
        this.lineStart.setBackgroundColor(Color.parseColor("#009688"));
        if ("VTT_BANKPLUS_FLEX".equals(this.vtPackage)) {
            this.btnSendBottom.setText("ĐANG SỬ DỤNG");
            this.btnSendBottom.setBackgroundResource(DrawableIds.buttonDisabled);
            this.btnSendBottom.setTextColor(Color.parseColor("#212121"));
            this.btnSendBottom.setEnabled(false);
            return;
        }
        this.btnSendBottom.setText("TÌM ĐIỂM ACME GẦN NHẤT");
        this.btnSendBottom.setBackgroundResource(DrawableIds.buttonEnabled);
        this.btnSendBottom.setTextColor(Color.parseColor("#ffffff"));
        this.btnSendBottom.setEnabled(true);
    }

    /**
     * Uses the same package code and label as showFlexTab but styles the FlexNew/Eco pair. The
     * success callback also calls it directly after a change to FLEX.
     */
    final void showFlexNewTab() {
        this.selectedPackage = "VTT_BANKPLUS_FLEX";
        this.packageLabel = "Gói 2";
        this.imgFlexNew.setImageResource(DrawableIds.tabSelected);
        this.imgEco.setImageResource(DrawableIds.tabUnselected);
        this.tvFlexNew.setTypeface(null, Typeface.BOLD);
        this.tvEco.setTypeface(null, Typeface.NORMAL);
        this.lineFlexNew.setBackgroundColor(Color.parseColor("#FFAB40"));
        this.lineEco.setBackgroundColor(Color.parseColor("#009688"));
        if ("VTT_BANKPLUS_FLEX".equals(this.vtPackage)) {
            this.btnSendBottom.setText("ĐANG SỬ DỤNG");
            this.btnSendBottom.setBackgroundResource(DrawableIds.buttonDisabled);
            this.btnSendBottom.setTextColor(Color.parseColor("#212121"));
            this.btnSendBottom.setEnabled(false);
            return;
        }
        this.btnSendBottom.setText("ĐĂNG KÝ GÓI 2");
        this.btnSendBottom.setBackgroundResource(DrawableIds.buttonEnabled);
        this.btnSendBottom.setTextColor(Color.parseColor("#ffffff"));
        this.btnSendBottom.setEnabled(true);
    }

    /**
     * onCreate calls this for START holders, and there it always takes the in-use branch and
     * disables the button.
     */
    private void showStartTab() {
        this.selectedPackage = "VTT_BANKPLUS_START";
        this.packageLabel = "Gói 1";
        this.imgStart.setImageResource(DrawableIds.tabSelected);
        this.imgFlex.setImageResource(DrawableIds.tabUnselected);
        this.tvStart.setTypeface(null, Typeface.BOLD);
        this.tvFlex.setTypeface(null, Typeface.NORMAL);
        this.lineStart.setBackgroundColor(Color.parseColor("#FFAB40"));
        this.lineFlex.setBackgroundColor(Color.parseColor("#009688"));
        if ("VTT_BANKPLUS_START".equals(this.vtPackage)) {
            this.btnSendBottom.setText("ĐANG SỬ DỤNG");
            this.btnSendBottom.setBackgroundResource(DrawableIds.buttonDisabled);
            this.btnSendBottom.setTextColor(Color.parseColor("#212121"));
            this.btnSendBottom.setEnabled(false);
            return;
        }
        this.btnSendBottom.setText("ĐĂNG KÝ GÓI 1");
        this.btnSendBottom.setBackgroundResource(DrawableIds.buttonEnabled);
        this.btnSendBottom.setTextColor(Color.parseColor("#ffffff"));
        this.btnSendBottom.setEnabled(true);
    }

    /**
     * newOrderId is fetched on every call and always sent as the request's order id; withOtp only
     * decides whether the stored orderId goes out as otpOrderId. Example: a PIN call stores id A
     * and the server answers OTP; confirming then sends the newly fetched id with otpOrderId A and
     * empties orderId.
     */
    final void changePackage(boolean sms, boolean withOtp, String pin, String otp) {
        String otpOrderId = "";
        String newOrderId = Toolbox.getOrderId();
        // An OTP confirmation refers to the order id the OTP was issued for; that id is then consumed
        if (withOtp) {
            otpOrderId = this.orderId;
            this.orderId = "";
        } else {
            // A request without OTP, either a first try or a resend, records its id so the OTP
            // dialog opened by a later error can refer to it.
            this.orderId = newOrderId;
        }
        // The callback keeps sms and pin so a confirmation or resend can repeat the request
        // without asking for the PIN again.
        API.changeBpPackage(sms, "VTT", this.selectedPackage, newOrderId, otpOrderId, otp, pin, new PackageChangeCallback(this, this, sms, pin));
    }

    /**
     * selectedPackage is null only before any tab was shown. Otherwise the PIN fragment's result
     * goes straight to onPinEntered.
     */
    private void sendRequest() {
        String str = this.selectedPackage;
        if (str == null) {
            showToastMsg(getString(StringIds2.selectPackage));
        } else {
            InputPinFragment.newInstance(getString(StringIds2.inputPinTitle), pin -> onPinEntered(pin)).show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(AttrIds.backEnter, AttrIds.backExit);
        setResult(101);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 101 is returned unless a successful change replaces it with 102.
        setResult(101);
        setContentView(ViewIds2.activityChangeBpService);
        overridePendingTransition(AttrIds.openEnter, AttrIds.openExit);
        // Views are bound before setupPageListener and the branches below touch viewPager and the
        // layout views.
        ButterKnife.bind(this);
        initVtPackage();
        setupPageListener();
        // Non-START holders get the FlexNew/Eco layout. A null package returns before any adapter
        // is set, leaving the pager empty and without a listener.
        if (!"VTT_BANKPLUS_START".equals(this.vtPackage)) {
            String str = this.vtPackage;
            if (str == null) {
                return;
            }
            // layoutCheck keeps its space while hidden.
            this.layoutCheck.setVisibility(View.INVISIBLE);
            this.layoutCheckAll.setVisibility(View.VISIBLE);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=84");
            arrayList.add(vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=85");
            this.viewPager.setAdapter(new StringPagerAdapter(getSupportFragmentManager(), arrayList));
            // Page 1 is selected first; any package other than VTT_BANKPLUS_ECO then moves to page
            // 0, so the page listener styles FlexNew. ECO holders fall through to the final
            // setCurrentItem(1) and stay on Eco.
            this.viewPager.setCurrentItem(1);
            if (this.vtPackage == null || "".equals(this.vtPackage)) {
                this.viewPager.setCurrentItem(0);
                return;
            }
            String current = this.vtPackage;
            if (!current.equals("VTT_BANKPLUS_ECO")) {
                this.viewPager.setCurrentItem(0);
                return;
            }
        } else {
            // layoutCheckAll takes no space here.
            this.layoutCheck.setVisibility(View.VISIBLE);
            this.layoutCheckAll.setVisibility(View.GONE);
            ArrayList<String> startPages = new ArrayList<>();
            startPages.add(vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=83");
            startPages.add(vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=84");
            this.viewPager.setAdapter(new StringPagerAdapter(getSupportFragmentManager(), startPages));
            // vtPackage equals VTT_BANKPLUS_START here, so the condition below holds. The pager
            // ends on page 0, and showStartTab disables the button with the in-use label.
            this.viewPager.setCurrentItem(1);
            String current = this.vtPackage;
            if (current.equals("VTT_BANKPLUS_START") || !current.equals("VTT_BANKPLUS_FLEX")) {
                this.viewPager.setCurrentItem(0);
                showStartTab();
                return;
            }
        }
        this.viewPager.setCurrentItem(1);
    }

    /**
     * The listed ids match the BindView values of layoutStart, layoutFlex, layoutFlexNew and
     * layoutEco. Start and FlexNew move to page 0, Flex and Eco move to page 1, and any other id
     * is ignored. The page listener then restyles the tabs and sets selectedPackage.
     */
    @OnClick({ 3822, 3808, 3809, 3803 })
    void selectTab(View view) {
        int id = view.getId();
        if (id != ViewIds.layoutStart) {
            if (id == ViewIds.layoutFlex) {
                this.viewPager.setCurrentItem(1);
                return;
            }
            if (id != ViewIds.layoutFlexNew) {
                if (id != ViewIds.layoutEco) {
                    return;
                }
                this.viewPager.setCurrentItem(1);
                return;
            }
        }
        this.viewPager.setCurrentItem(0);
    }

    /**
     * START holders get only a toast, so they reach neither the PIN dialog nor the API from any
     * tab.
     */
    @OnClick({ 3467 })
    void send() {
        if ("VTT_BANKPLUS_START".equals(this.vtPackage)) {
            showToastMsg("Quý khách vui lòng ra điểm giao dịch để nâng cấp gói cước.");
        } else {
            sendRequest();
        }
    }

    /**
     * Holds the activity plus the sms flag and PIN of the original request, so OtpCallback can
     * repeat that request.
     */
    static class PackageChangeCallback extends RequestCallback<Response> {
        final ChangeBpServiceActivity activity;

        final boolean sms;

        final String pin;

        @Override
        public void onSuccess(Response response) {
            // For a null or VTT_BANKPLUS_START package, success is a no-op: nothing is stored, no
            // dialog is shown and the result stays 101.
            if (activity.vtPackage != null) {
                if (activity.vtPackage.equals("VTT_BANKPLUS_START"))
                    return;
                // The session keeps money sources as a JSON string. Each entry with bankCode VTT
                // gets the new package, and the list is serialized back into the session.
                MoneySource[] moneySources = new Gson().fromJson(UserSession.getInstance().moneySources, MoneySource[].class);
                for (MoneySource moneySource : moneySources) {
                    if ("VTT".equals(moneySource.bankCode))
                        moneySource.bankPlusPackage = activity.selectedPackage;
                }
                UserSession.getInstance().moneySources = new Gson().toJson(moneySources);
                activity.vtPackage = activity.selectedPackage;
                Toolbox.setVTPackage(activity.vtPackage);
                String str = activity.selectedPackage;
                // The String switch relies on a non-null selectedPackage, which sendRequest
                // ensures before any request. After a change to FLEX the pager goes to page 0,
                // after ECO to page 1. The tab is then styled directly and shows the in-use state,
                // since vtPackage was just updated.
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
                // Result 102 reports the change to the caller, and RefreshEvent goes to EventBus
                // subscribers.
                activity.setResult(102);
                EventBus.getDefault().post(new RefreshEvent());
            }
        }

        @Override
        public void onError(String code, String message, String detail, String extra, Response response) {
            // An OTP error code opens the OTP dialog with the order id stored by the request that
            // triggered it. Any other error goes to the base handling.
            if ("OTP".equals(code)) {
                String str = response.msgConfirm;
                DialogInputOTP dialogInputOTP = new DialogInputOTP();
                dialogInputOTP.otpOderId = activity.orderId;
                dialogInputOTP.msgConfirm = str;
                dialogInputOTP.bankCode = "VTT";
                // The dialog's answer reaches changePackage through this wrapper, and that call
                // builds a new PackageChangeCallback with the same sms and pin.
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

        /**
         * onConfirm repeats the request with withOtp true, consuming the stored order id. onResend
         * sends a request without OTP, which records a new order id and may produce another OTP
         * error and dialog.
         */
        static class OtpCallback implements DialogInputOTP.DialogResult {
            final PackageChangeCallback outer;

            OtpCallback(PackageChangeCallback callback) {
              outer = callback;
            }

            @Override
            public void onConfirm(String otp, String message) {
              outer.activity.changePackage(outer.sms, true, outer.pin, otp);
            }

            @Override
            public void onResend(boolean resend) {
              outer.activity.changePackage(outer.sms, false, outer.pin, "");
            }
        }
    }
}
