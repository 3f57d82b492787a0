/*
 * Lets the signed-in user register an upgrade. The register button opens a two-PIN entry fragment.
 * The chosen PIN, the session phone and name, and an account number looked up in the login Realm
 * go to API.register through registerUpgrade. pendingOrderId links a first request to its OTP
 * retry made from RegisterCallback. On success a welcome dialog saves the returned user info and
 * shows a fetched notification page, with account and name placeholders filled in.
 */
package vn.dalriza.sdk.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.peltarix.model.NotificationItem;
import app.peltarix.model.ResponseList;

import com.google.gson.Gson;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.ColorIds;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.ViewIds2;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.UserInfoResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.payment.InputTwoPinFragment;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.view.FetchTextTask;
import vn.dalriza.sdk.ws.API;

import cymevan.RealmManager;
import cymevan.SettingRecord;

public class UpgradeBPInfoActivity extends BaseActivity {

    /**
     * Holds the order id of the last first-time request while it waits for OTP. registerUpgrade
     * sets it and RegisterCallback reads it for the OTP dialog. A re-registration empties it, and
     * it stays null until the first request is sent.
     */
    String pendingOrderId;

    @BindView(4242)
    Toolbar toolbar;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ViewIds2.activity_upgrade_bp_info);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ResourcesCompat.getColor(getResources(), ColorIds.status_bar, null));
        }
        ButterKnife.bind(this);
        // lookupAccountNumber queries this realm, so it is opened here before the register button
        // gets its listener.
        realm = RealmManager.getLoginRealm();
        findViewById(ViewIds.btn_register).setOnClickListener(v -> showPinInput(v));
    }

    /**
     * pinConfirm is not read. The third-party-card flag is true when Toolbox.isViettelNumber
     * rejects the session phone.
     */
    private void showPinCreateFor(String pin, String pinConfirm) {
        UserSession session = UserSession.current();
        String accountNumber = lookupAccountNumber(session.phoneNumber);
        registerUpgrade(!Toolbox.isViettelNumber(session.phoneNumber), false, session.phoneNumber,
                session.fullName, accountNumber, pin, "");
    }

    // Matches the phone number stored either with a leading 0 or with the 84 prefix
    private String lookupAccountNumber(String phone) {
        String phone0 = Toolbox.formatMobileHead0(phone);
        String phone84 = Toolbox.formatMobileHead84(phone);
        SettingRecord settingRecord = realm.where(SettingRecord.class).equalTo("phone", phone84)
                .or().equalTo("phone", phone0).findFirst();
        // When no record matches either phone form, an empty account number is returned and
        // registration still goes ahead.
        return settingRecord != null ? settingRecord.getValue() : "";
    }

    /**
     * Closing the welcome dialog also ends this activity.
     */
    private void onCloseClicked(MaterialDialog dialog, DialogAction which) {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setActionBarTitle(getResources().getString(StringIds2.upgrade_bp_info_title));
        return super.onCreateOptionsMenu(menu);
    }

    private void showPinInput(View v) {
        // The re-entered PIN reaches showPinCreateFor, but only the first PIN is sent.
        InputTwoPinFragment.newInstance("Vui lòng thiết lập mật khẩu thẻ điện tử mới",
                "Nhập lại mật khẩu", (pin, pinReConfirm) -> showPinCreateFor(pin, pinReConfirm))
                .show(getSupportFragmentManager(), "");
    }

    private void loadPageInto(String url, final WebView theBrowser) {
        new FetchTextTask(new FetchTextTask.TaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(String json) {
                // A null or empty reply leaves the web view blank. A parse failure is printed and
                // also leaves it unchanged.
                if (json != null && !json.equals("")) {
                    Gson gson = new Gson();
                    try {
                        ResponseList response = gson.fromJson(json, ResponseList.class);
                        if (response.items != null && response.items.size() > 0) {
                            NotificationItem object = response.items.get(0).data;
                            if (object != null) {

                                String content = object.mBody;
                                MoneySource bank = Toolbox.getMoneySrc("VTT");
                                // String.replace changes every occurrence. Each literal STK
                                // becomes the formatted account number of the "VTT" money source,
                                // or is formatted from "" when that source is missing. Each NAME
                                // becomes the session's full name.
                                content = content
                                        .replace("STK",
                                                Toolbox.formatCreditCard(
                                                        bank != null ? bank.accountNumber : ""))
                                        .replace("NAME",
                                                UserSession.current().fullName);
                                // The inline style keeps images inside the view width.
                                theBrowser.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + content, "text/html", "UTF-8", "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute(url);
    }

    final void registerUpgrade(boolean paydBy3rdPartyCard, boolean isReRegister,
                               String phone, String name, String accountNumber,
                               String pin, String confirmString) {
        // A new order id is generated on every call, whether or not it is a re-registration.
        String orderId = Toolbox.getOrderId();
        String pendingOrderId_ = null;
        // A re-registration sends the order id that was waiting for OTP confirmation
        if (isReRegister) {
            // Example: a first call with order A stores A and sends "" as pending. The OTP confirm
            // call sends A as pending and clears the field, so a second confirm would send "".
            pendingOrderId_ = pendingOrderId;
            pendingOrderId = "";
        } else {
            pendingOrderId_ = "";
            pendingOrderId = orderId;
        }

        // The activity is passed twice: as the target for success and OTP handling, and as the
        // BaseView handed to RequestCallback.
        API.register(paydBy3rdPartyCard, phone, name, accountNumber, null,
                orderId, pendingOrderId_,
                confirmString, pin,
                new RegisterCallback(this, this,
                        paydBy3rdPartyCard, phone, name, accountNumber, pin
                )
        );
    }

    final void showWelcomeDialog(UserInfoResponse response) {

        // User info is saved only when a response arrived, but the dialog is shown either way.
        if (response != null) {
            PrefsStore.saveUserInfo(new UserSession(response));
        }

        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        MaterialDialog mInfo = builder.title("Chào mừng").customView(
                ViewIds2.dialog_welcome, false).negativeText("Đóng").negativeColor(Color.parseColor("#757575")).onNegative(
                (dialog, which) -> onCloseClicked(dialog, which))
                .build();

        WebView webview = (WebView) mInfo.findViewById(ViewIds.dialog_web_view);
        webview.getSettings().setAllowFileAccess(false);

        MoneySource tgBank = Toolbox.getBank("VTT");
        String bankPlus = tgBank != null ? tgBank.bankPlusPackage : "";
        // The "VTT" bank's package picks the page: VTT_BANKPLUS_START loads nid 81. Any other
        // value, including a missing bank, loads nid 82.
        if ("VTT_BANKPLUS_START".equals(bankPlus)) {
            loadPageInto(vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=81", webview);
        } else {
            loadPageInto(vn.dalriza.sdk.NativeCall.getBaseNotificationUrl() + "page?nid=82", webview);
        }
        mInfo.show();
    }


}
