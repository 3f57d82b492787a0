package vn.dalriza.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.mini.DeviceKeyStore;
import stubs.payment.PaymentServer;

/**
 * Base of the payment SDK tests: a fresh payment replacement (stubs.payment) on 127.0.0.1 with two
 * customers, the host's setup (CymeVanConfig.init) as an Application would run it, and the user's
 * hands on the SDK's screens (open, type, click, the activities the app starts, log in).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static final String AN = "0961234567";
    protected static final String BINH = "0987654321";
    protected static final String PIN = "123456";

    protected PaymentServer server;
    /** The activities on screen, the top one first. */
    protected final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();

    @Before
    public void startServer() throws Exception {
        DeviceKeyStore.install();
        stubs.payment.AndroidPlatform.install();
        // the SDK's statics outlive a test: point them at this test's app (blankj Utils) before the host's setup
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        server = new PaymentServer();
        server.applySettings();
        server.bank.addCustomer(AN, "Nguyen Van An", "012345678901", PIN, 1_000_000);
        server.bank.addSource(AN, "BIDV", "12010000123456", 5_000_000);
        server.bank.addSource(AN, "MB", "0801000222333", 2_000_000);
        server.bank.addCustomer(BINH, "Tran Thi Binh", "098765432109", "654321", 300_000);
        server.bank.addSource(BINH, "VCB", "0071000999888", 1_000_000);
        // ButterKnife's click debounce is re-enabled by a main-looper post, which the end of the last test dropped
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        CymeVanConfig.INSTANCE.init(RuntimeEnvironment.getApplication(), VtpBuildVariant.STAGING.name());
        // The SDK caches the device keys and the user in statics, which outlive a test's app and server.
        vn.dalriza.sdk.utils.PrefsStore.resetKeys();
        vn.dalriza.sdk.utils.PrefsStore.clearUserInfo();
        // ... and the REST client built on the server's address.
        for (String cached : new String[]{"mRetrofit", "mAuthenticationApi"}) {
            java.lang.reflect.Field field = vn.dalriza.sdk.network.RetrofitClient.class.getDeclaredField(cached);
            field.setAccessible(true);
            field.set(null, null);
        }
        // ... and the eVoucher address, which CymeVanConfig reads once per process (a lazy value)
        java.lang.reflect.Field voucherUrl = CymeVanConfig.class.getDeclaredField("baseUrlLazy");
        voucherUrl.setAccessible(true);
        Object lazy = voucherUrl.get(null);
        java.lang.reflect.Field value = lazy.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        value.set(lazy, System.getProperty("dalriza.voucher.baseUrl"));
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        // the app process ends: the screens of this test no longer hear the SDK's events
        java.lang.reflect.Field subscribers = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(org.greenrobot.eventbus.EventBus.getDefault())).keySet())) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
        }
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
    }

    /** Starts an SDK activity as the host does and puts it on screen. */
    protected <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.push(controller);
        return controller.get();
    }

    /** The activity on top, or null when all have finished. */
    protected Activity top() {
        return activities.isEmpty() ? null : activities.peek().get();
    }

    /** Runs the main looper while the app works (replies come on other threads), following new activities. */
    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null
                || (top() != null && (next = shadowOf(top()).getNextStartedActivity()) != null)) {
            if (next.getComponent() == null) {
                continue;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activities.push(Robolectric.buildActivity(type, next).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        while (top() != null && top().isFinishing()) {
            activities.pop();
        }
    }

    /** The root view the user sees: the showing dialog, else the top activity. */
    protected View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** The visible view with this id on screen (dialog first), or null. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V view(int id) {
        return (V) find(root(), id);
    }

    private static View find(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        settle(100);
    }

    protected void click(int id) {
        view(id).performClick();
        settle(300);
    }

    /** Taps digits on the showing keypad whose keys are the ids PREFIX0..PREFIX9 (button, key_). */
    protected void keypad(String prefix, String digits) {
        for (char d : digits.toCharArray()) {
            try {
                click(R.id.class.getField(prefix + d).getInt(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** All texts the user sees on screen (the showing dialog, else the top activity), joined by '|'. */
    protected String screen() {
        StringBuilder b = new StringBuilder();
        texts(root(), b);
        return b.toString();
    }

    private static void texts(View view, StringBuilder b) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            b.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), b);
            }
        }
    }

    /** The first visible text view under v whose text holds t, or null. */
    protected static View byText(View v, String t) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(t)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byText(((ViewGroup) v).getChildAt(i), t);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The text of the view with this id on screen. */
    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The last OTP the replacement sent by SMS to this phone. */
    protected String lastOtp(String phone) {
        List<String> sms = server.bank.sms(phone);
        String last = sms.get(sms.size() - 1);
        return last.substring(last.lastIndexOf(' ') + 1);
    }

    /** Confirms the payment on screen as AN: the confirm button, the PIN pad, then the OTP the SMS brought. */
    protected void confirmWithPinAndOtp() {
        click(R.id.btnConfirm);
        settle(1000);
        pinAndOtp();
    }

    /** AN's PIN on the PIN pad, then the OTP the SMS brought. */
    protected void pinAndOtp() {
        keypad("key_", PIN);
        settle(2000);
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(2000);
    }

    /** Opens TelcoServicePaymentFragment for a service (code, group, 1 when it asks for a bill code) as the SDK's service items do. */
    protected void openService(String code, String group, String billCode) {
        app.peltarix.model.TransactionDetail2 service = new app.peltarix.model.TransactionDetail2();
        service.agentCodeCustomer = code;
        service.customerCode = group;
        service.discount = billCode;
        service.shopName = "Viettel";
        vn.dalriza.sdk.fragments.telcoservice.TelcoServicePaymentFragment screen = new vn.dalriza.sdk.fragments.telcoservice.TelcoServicePaymentFragment();
        screen.setService(service);
        vn.dalriza.sdk.utils.SdkSession.getInstance().fragment = screen;
        open(MainFragmentActivity.class, null);
        settle(1000);
    }

    /** AN looks up a 250,000 bill of this service (group TELCO2) by its code. */
    protected void lookUpBill(String code, String billCode, String name) {
        login(AN, PIN);
        server.bank.addBill(code, billCode, name, 250_000);
        openService(code, "TELCO2", "1");
        type(R.id.P1, billCode);
        click(R.id.U);
        settle(1500);
    }

    /** Logs in on the SDK's login screen as the user does: phone, password, and the OTP of a new device. */
    protected void login(String phone, String pin) {
        Intent extras = new Intent().putExtra("Type", 0).putExtra("PhoneNumber", phone);
        open(vn.dalriza.sdk.account.LoginRegisterActivity.class, extras);
        type(R.id.edt_phone_number, phone);
        type(R.id.edt_password, pin);
        settle(1500);
        if (top() != null && view(R.id.edt_OTP) != null) {
            type(R.id.edt_OTP, lastOtp(phone));
            click(R.id.btn_continue);
            settle(1500);
        }
    }
}
