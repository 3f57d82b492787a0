package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: plays the host app that loads this SDK, under Robolectric. Started by
 * {@code mvn -q test -Dtest=Start -Dstart="STEP; STEP; ..."} (see README). Steps:
 * <ul>
 * <li>{@code activity CLASS [KEY=VALUE ...]}: starts an SDK activity with string Intent extras;</li>
 * <li>{@code call NAME [ARG ...]}: runs a public SDK entry call registered in {@link #CALLS};</li>
 * <li>{@code type VIEW_ID TEXT}: types the text into the view with that id name;</li>
 * <li>{@code click VIEW_ID}: clicks the view with that id name;</li>
 * <li>{@code back}: presses back; {@code wait MILLIS}: lets the app work for a while.</li>
 * </ul>
 * It starts the stubs/ servers first ({@link #SERVERS}), follows the activities the app starts and
 * finishes, and prints after each step what the screen shows: view ids with their texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The public SDK entry calls the start can make, by name; each part adds its own. */
    static final Map<String, Consumer<String[]>> CALLS = new LinkedHashMap<>();

    /** Starts the replacement servers and points the settings at them; each part adds its own. */
    static final List<Runnable> SERVERS = new ArrayList<>();

    static {
        // payment: the web service, CDCN, ETC, eVoucher and CMS replacements (stubs/servers/stubs/payment)
        SERVERS.add(stubs.payment.PaymentServer::startForRunner);
        // payment: the host app's Application sets the SDK up (CymeVanConfig.init) before any payment screen
        SERVERS.add(stubs.mini.DeviceKeyStore::install);
        SERVERS.add(() -> vn.dalriza.sdk.CymeVanConfig.INSTANCE.init(RuntimeEnvironment.getApplication(),
                System.getProperty("dalriza.variant", vn.dalriza.sdk.VtpBuildVariant.STAGING.name())));
        // eKYC capture: the eKYC AI server replacement (stubs/servers/stubs/ekyc)
        SERVERS.add(stubs.ekyc.EkycAiServer::startForRunner);
        // eKYC capture: "call ekyc.start [FLOW_TYPE]" opens the capture SDK (ID_CARD_FULL by default)
        CALLS.put("ekyc.start", args -> {
            android.app.Application app = RuntimeEnvironment.getApplication();
            viettel.ekyc.nfc.request.EkycConfig config = new viettel.ekyc.nfc.request.EkycConfigBuilder("client-1", "token-1")
                    .setFlowType(viettel.ekyc.nfc.request.EkycConfig.FlowType.valueOf(args.length > 0 ? args[0] : "ID_CARD_FULL"))
                    .build();
            app.startActivity(com.jalrolix.ekyc.ui.main.MainActivity.Companion
                    .buildIntent(app, config, com.jalrolix.ekyc.ViettelEkycSDK.REQUEST_CODE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
    }

    static {
        // mini-app: the platform (stubs/servers/stubs/mini); the host's init + open, deep link, list
        SERVERS.add(stubs.mini.MiniAppHost::startPlatform);
        CALLS.put("mini-open", a -> stubs.mini.MiniAppHost.open(a[0]));
        CALLS.put("mini-deeplink", a -> stubs.mini.MiniAppHost.openDeepLink(a[0]));
        CALLS.put("mini-list", a -> System.out.println(stubs.mini.MiniAppHost.list()));
    }

    static {
        // eKYC service: the eKYC business server (stubs/servers/stubs/eks); "call eks-start [FLOW_KEY]" runs
        // EkycServiceManager.startEkycService (flow EKYC_FULL by default) and prints how it ends
        SERVERS.add(stubs.eks.EkycBusinessServer::startForRunner);
        CALLS.put("eks-start", a -> vn.com.jalrolix.vds.ekycservice.EkycServiceManager.INSTANCE.startEkycService(
                RuntimeEnvironment.getApplication(), new vn.com.jalrolix.vds.ekycservice.model.EkycConfigurationBuilder()
                        .setAccessToken("token-1").setFlowKey(a.length > 0 ? a[0] : "EKYC_FULL").setBusinessKey("OPEN_WALLET")
                        .setHostUrl(System.getProperty("dalriza.ekyc.baseUrl")).setShouldShowFlowOverview(true).build(),
                r -> { System.out.println("eKYC result: " + r); return kotlin.Unit.INSTANCE; },
                (id, e) -> { System.out.println("eKYC error: " + e); return kotlin.Unit.INSTANCE; },
                () -> kotlin.Unit.INSTANCE));
    }

    static {
        // Flutter mini-app plugin: a Dart app (stubs/servers/stubs/flutter) inits it and opens a key or link
        CALLS.put("flutter-mini-open", a -> stubs.flutter.DartApp.open(a[0]));
    }

    static {
        // transfer/telco/bill payment (issue 15): "call pay-screen FRAGMENT_CLASS [SERVICE_CODE]" opens a payment
        // screen in MainFragmentActivity as the SDK's menus do, the service (e.g. 000003 Internet, NUOC water)
        // handed to its setService/setServiceInfo/applyService as the menus hand it
        CALLS.put("pay-screen", a -> {
            try {
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) Class.forName(a[0]).getConstructor().newInstance();
                if (a.length > 1) {
                    app.peltarix.model.TransactionDetail2 service = new app.peltarix.model.TransactionDetail2();
                    service.agentCodeCustomer = a[1];
                    service.discount = "1";
                    for (java.lang.reflect.Method m : fragment.getClass().getMethods()) {
                        if (java.util.Arrays.asList("setService", "setServiceInfo", "applyService").contains(m.getName())) {
                            m.invoke(fragment, service);
                        }
                    }
                }
                vn.dalriza.sdk.utils.SdkSession.getInstance().fragment = fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            android.app.Application app = RuntimeEnvironment.getApplication();
            app.startActivity(new Intent(app, vn.dalriza.sdk.MainFragmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
    }

    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        String script = System.getProperty("start", "").trim();
        if (script.isEmpty()) {
            System.out.println("start: nothing to do; give -Dstart=\"activity CLASS ...; click ID; ...\"");
            return;
        }
        SERVERS.forEach(Runnable::run);
        for (String step : script.split(";")) {
            String[] words = step.trim().split("\\s+", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            run(words, step.trim());
            settle(500);
            System.out.println(screen());
        }
    }

    private void run(String[] words, String step) throws Exception {
        switch (words[0]) {
            case "activity": {
                String[] parts = step.split("\\s+");
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(parts[1]));
                for (int i = 2; i < parts.length; i++) {
                    String[] kv = parts[i].split("=", 2);
                    intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
                }
                launch(intent);
                break;
            }
            case "call": {
                Consumer<String[]> call = CALLS.get(words[1]);
                if (call == null) {
                    throw new IllegalArgumentException("no call " + words[1] + "; known: " + CALLS.keySet());
                }
                call.accept(words.length > 2 ? words[2].split("\\s+") : new String[0]);
                break;
            }
            case "type": {
                View view = find(words[1]);
                ((TextView) view).setText(words.length > 2 ? words[2] : "");
                break;
            }
            case "click":
                find(words[1]).performClick();
                break;
            case "back":
                if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                    ShadowDialog.getLatestDialog().onBackPressed();
                } else if (!activities.isEmpty()) {
                    activities.peek().get().onBackPressed();
                }
                break;
            case "wait":
                settle(Long.parseLong(words[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        activities.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Runs the main looper while the app works (network replies come on other threads). */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Starts the activities the app asked for and drops the finished ones, handing back results. */
    private void follow() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("(started outside the SDK: " + next + ")");
                continue;
            }
            launch(next);
        }
        while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
            Activity done = activities.pop().get();
            int code = shadowOf(done).getResultCode();
            System.out.println("(finished " + done.getClass().getSimpleName() + ", result " + code
                    + (shadowOf(done).getResultIntent() != null ? " " + shadowOf(done).getResultIntent().getExtras() : "") + ")");
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return activities.isEmpty() ? null : activities.peek().get().getWindow().getDecorView();
    }

    private View find(String idName) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        View root = root();
        View found = root == null ? null : find(root, idName, res);
        if (found == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on the screen");
        }
        return found;
    }

    private static View find(View view, String idName, Resources res) {
        if (view.getVisibility() == View.VISIBLE && idName.equals(name(view, res))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idName, res);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String name(View view, Resources res) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return res.getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The screen as lines of "id: text" for the visible views that have a text or an id of the app. */
    private String screen() {
        View root = root();
        if (root == null) {
            return "(no screen)";
        }
        StringBuilder out = new StringBuilder("[" + (root == root() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() ? "dialog" : activities.peek().get().getClass().getSimpleName()) + "]\n");
        print(root, out, RuntimeEnvironment.getApplication().getResources());
        return out.toString();
    }

    private static void print(View view, StringBuilder out, Resources res) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = name(view, res);
        String text = null;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            text = t.length() > 0 ? t.toString() : view instanceof EditText && ((EditText) view).getHint() != null
                    ? "(hint) " + ((EditText) view).getHint() : null;
        } else if (view instanceof WebView) {
            text = "(web) " + ((WebView) view).getUrl();
        }
        boolean own = id != null && !"android".equals(res.getResourcePackageName(view.getId()));
        if (own || text != null) {
            out.append("  ").append(id == null ? "-" : id).append(": ").append(text == null ? "" : text.replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), out, res);
            }
        }
    }
}
