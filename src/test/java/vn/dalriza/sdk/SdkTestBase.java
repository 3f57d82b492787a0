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
        server = new PaymentServer();
        server.applySettings();
        server.bank.addCustomer(AN, "Nguyen Van An", "012345678901", PIN, 1_000_000);
        server.bank.addSource(AN, "BIDV", "12010000123456", 5_000_000);
        server.bank.addSource(AN, "MB", "0801000222333", 2_000_000);
        server.bank.addCustomer(BINH, "Tran Thi Binh", "098765432109", "654321", 300_000);
        server.bank.addSource(BINH, "VCB", "0071000999888", 1_000_000);
        // each test is a new app process: the SDK's stores use this test's application (utilcode's Utils keeps the
        // first one it saw), and the in-memory copies of the stored keys and user start empty
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        for (String cached : new String[]{"keys", "userInfo"}) {
            java.lang.reflect.Field field = vn.dalriza.sdk.utils.PrefsStore.class.getDeclaredField(cached);
            field.setAccessible(true);
            field.set(null, null);
        }
        // ButterKnife's click debounce is re-enabled by a main-looper post, which the end of the last test dropped
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        CymeVanConfig.INSTANCE.init(RuntimeEnvironment.getApplication(), VtpBuildVariant.STAGING.name());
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

    /** The text of the view with this id on screen. */
    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** All visible texts on screen (the showing dialog, else the top activity), one per line. */
    protected String screenText() {
        StringBuilder out = new StringBuilder();
        collect(root(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The last OTP the replacement sent by SMS to this phone. */
    protected String lastOtp(String phone) {
        List<String> sms = server.bank.sms(phone);
        String last = sms.get(sms.size() - 1);
        return last.substring(last.lastIndexOf(' ') + 1);
    }

    /** Logs in on the SDK's login screen as the user does: phone, password, and the OTP of a new device. */
    protected void login(String phone, String pin) {
        Intent extras = new Intent().putExtra("Type", 0).putExtra("PhoneNumber", phone);
        open(vn.dalriza.sdk.account.LoginRegisterActivity.class, extras);
        type(R.id.edt_phone_number, phone);
        type(R.id.edt_password, pin);
        settle(1500);
        if (view(R.id.edt_OTP) != null) {
            type(R.id.edt_OTP, lastOtp(phone));
            click(R.id.btn_continue);
            settle(1500);
        }
    }
}
