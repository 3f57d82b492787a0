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
// flut (etc area): the Flutter host's native library, which its payment helpers load (stubs.flutter.HostNativeLib)
@org.robolectric.annotation.Config(shadows = {stubs.flutter.HostNativeLib.VtMoneyUtils.class, stubs.flutter.HostNativeLib.DalriZaLinker.class})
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
        // account: Retrofit delivers results on the main looper as on a device (the SDK's ExecutorCall needs it)
        SERVERS.add(stubs.payment.AndroidPlatform::install);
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
        // account (issue 13): the host's intents with int extras, the DalriZaSDK calls, and the BaseActivity
        // entries of the account jobs on the activity on screen ("call login 0961234567", "call create-pin BIDV")
        Activity[] shown = new Activity[1];
        SERVERS.add(() -> RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity a) { shown[0] = a; }
            @Override public void onActivityCreated(Activity a, android.os.Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        }));
        java.util.function.Function<String[], Intent> login = a -> new Intent(RuntimeEnvironment.getApplication(),
                vn.dalriza.sdk.account.LoginRegisterActivity.class).putExtra("PhoneNumber", a.length > 0 ? a[0] : "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CALLS.put("login", a -> RuntimeEnvironment.getApplication().startActivity(login.apply(a).putExtra("Type", 0)));
        CALLS.put("register", a -> RuntimeEnvironment.getApplication().startActivity(login.apply(a).putExtra("Type", 1)));
        CALLS.put("setup", a -> vn.dalriza.sdk.DalriZaSDK.getInstance().setupSDk(RuntimeEnvironment.getApplication(), vn.dalriza.sdk.VtpBuildVariant.valueOf(a[0])));
        CALLS.put("etc-link", a -> vn.dalriza.sdk.DalriZaSDK.getInstance().linkETC(shown[0], a[0], a.length > 1 ? a[1] : ""));
        CALLS.put("etc-cancel", a -> vn.dalriza.sdk.DalriZaSDK.getInstance().inputPinToCancelLinkETC(shown[0], a[0], a[1], "", ""));
        CALLS.put("forgot-password", a -> ((vn.dalriza.sdk.BaseActivity) shown[0]).forgotPassword(a[0]));
        CALLS.put("create-pin", a -> ((vn.dalriza.sdk.BaseActivity) shown[0]).showCreatePin(a[0]));
        CALLS.put("active-bank", a -> ((vn.dalriza.sdk.BaseActivity) shown[0]).showActiveBank(a[0]));
        CALLS.put("change-source", a -> {
            vn.dalriza.sdk.model.MoneySource source = vn.dalriza.sdk.utils.Toolbox.getBank(a[0]);
            source.isMoneySource = true;
            ((vn.dalriza.sdk.BaseActivity) shown[0]).rqChangeMoneySource(source,
                    (s, bank, pin, otp) -> System.out.println("source chosen: " + s.bankCode + " " + s.accountNumber));
        });
        // "call otp PHONE": the user types the OTP of the last SMS to PHONE into the OTP field on screen
        CALLS.put("otp", a -> {
            java.util.List<String> sms = stubs.payment.PaymentServer.runner.bank.sms(a[0]);
            String last = sms.get(sms.size() - 1);
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            View field = d != null && d.isShowing() ? d.findViewById(vn.dalriza.sdk.R.id.edt_OTP) : shown[0].findViewById(vn.dalriza.sdk.R.id.edtOtp);
            ((TextView) field).setText(last.substring(last.lastIndexOf(' ') + 1));
        });
        CALLS.put("sign-in", a -> vn.dalriza.sdk.utils.ActiveUtils.signIn(a[0], a[1], a.length > 2 ? a[2] : null, a.length > 3 ? a[3] : null,
                new vn.dalriza.sdk.utils.ActiveUtils.SignInListener<vn.dalriza.sdk.model.authentication.SignInResponse>() {
                    @Override public void onSignInSuccess(vn.dalriza.sdk.model.authentication.SignInResponse d) { System.out.println("signed in"); }
                    @Override public void onSignInError(String code, String message, String requestId) {
                        System.out.println("sign-in error " + code + " " + message + " requestId " + requestId);
                    }
                    @Override public void onGetOldWsInfoSuccess(vn.dalriza.sdk.model.response.UserSession u) { System.out.println("session of " + u.fullName); }
                }, (vn.dalriza.sdk.BaseActivity) shown[0]));
    }

    static {
        // payment QR/history (issue 16): "call qr-scan" opens the QR scanner (ScanQRFragment), "call qr-show TEXT" holds
        // a QR code with that text up to its camera (stubs.payment.QrCamera); "call sdk-screen CLASS" opens an SDK
        // fragment (HistoryFragment, ...) in MainFragmentActivity as the SDK's own screens do
        CALLS.put("qr-scan", a -> CALLS.get("sdk-screen").accept(new String[]{"vn.dalriza.sdk.fragments.scanqr.ScanQRFragment"}));
        CALLS.put("qr-show", a -> {
            try {
                View scanner = vn.dalriza.sdk.utils.SdkSession.getInstance().fragment.getView();
                stubs.payment.QrCamera.show(scanner.findViewById(vn.dalriza.sdk.R.id.barcodeView), String.join(" ", a));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        CALLS.put("sdk-screen", a -> {
            try {
                vn.dalriza.sdk.utils.SdkSession.getInstance().bind(new app.peltarix.model.ItemCatalog(),
                        (androidx.fragment.app.Fragment) Class.forName(a[0]).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(),
                    vn.dalriza.sdk.MainFragmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
    }

    static {
        // issue 16 web: "call cms-page NID TITLE BODY" puts a page on the CMS replacement (_ for spaces), which the
        // SDK's help links and web pages (NotifiDetailActivity, ArticleFragment) show; "call guide TYPE" opens the
        // GuidelineFragment of a ServiceType (FUNDIN, TRANSFER_TO_BANK_NUMBER, ...) in MainFragmentActivity
        CALLS.put("cms-page", a -> stubs.payment.PaymentServer.runner.content.addPage(a[0], a[1].replace('_', ' '), "", a[2].replace('_', ' ')));
        CALLS.put("guide", a -> {
            vn.dalriza.sdk.utils.SdkSession.getInstance().bind(new app.peltarix.model.ItemCatalog(),
                    new vn.dalriza.sdk.fragments.GuidelineFragment(a[0], vn.dalriza.sdk.utils.ServiceType.valueOf(a[0])));
            RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(),
                    vn.dalriza.sdk.MainFragmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
    }

    static {
        // etc: "call etc SERVICE [PHONE] [CONTRACT_ID]" is the ETC app opening ETCActivity (LINK_ETC, UNLINK_ETC,
        // BUY_TICKET, EXTEND, CANCEL) for the runner account's contract C0001 (stubs.payment.EtcHost)
        CALLS.put("etc", a -> RuntimeEnvironment.getApplication().startActivity(stubs.payment.EtcHost.intent(
                RuntimeEnvironment.getApplication(), a[0], a.length > 1 ? a[1] : "0961234567", a.length > 2 ? a[2] : "C0001")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        // flut (etc area): the Flutter ePass host's helpers on its MainActivity: "call flutter-etc-link CONTRACT_ID",
        // "call flutter-etc-unlink CONTRACT_ID" (DalriZaSDK logs them), "call momo AMOUNT ORDER_ID" (the MoMo app
        // request), "call vnpay URL" (the VNPay screen; its result code to Dart is printed)
        java.util.function.Supplier<Activity> epass = () -> Robolectric.buildActivity(com.jalrolix.etc.epass.MainActivity.class).setup().get();
        java.util.function.Function<String[], java.util.HashMap<String, Object>> map = kv -> {
            java.util.HashMap<String, Object> m = new java.util.HashMap<>();
            for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
            return m;
        };
        Runnable log = () -> {
            List<org.robolectric.shadows.ShadowLog.LogItem> logs = org.robolectric.shadows.ShadowLog.getLogsForTag("DalriZaSDK_stub");
            System.out.println("(log " + logs.get(logs.size() - 1).msg + ")");
        };
        CALLS.put("flutter-etc-link", a -> {
            java.util.HashMap<String, Object> m = map.apply(new String[]{"contractId", a[0], "msisdn", "84961234567", "contractIdNo", "012345678901",
                    "accountNo", "9961234567", "contractNo", "HD0001", "contractFullName", "Nguyen Van An", "contractObjetType", "CN", "contractIdType", "1"});
            m.put("vehicles", new ArrayList<>());
            new io.flutter.plugins.VtMoneyUtils().linkEtc(epass.get(), m);
            log.run();
        });
        CALLS.put("flutter-etc-unlink", a -> {
            new io.flutter.plugins.VtMoneyUtils().unLinkETC((com.jalrolix.etc.epass.MainActivity) epass.get(),
                    map.apply(new String[]{"token", "token-1", "contractId", a[0], "accountNumber", "0961234567"}));
            log.run();
        });
        CALLS.put("momo", a -> {
            Activity host = epass.get();
            new io.flutter.plugins.MomoUtils().rechargeByMomo(host, map.apply(new String[]{"merchantname", "ePass", "merchantcode", "EPASS",
                    "amount", a[0], "orderid", a[1], "description", "Nap tien ETC"}));
            Intent sent = shadowOf(host).getNextStartedActivityForResult().intent;
            System.out.println("(to the MoMo app " + sent.getPackage() + ": " + sent.getStringExtra("JSON_PARAM") + ")");
        });
        CALLS.put("vnpay", a -> new io.flutter.plugins.VnPayUtils().openSdk(epass.get(), new io.flutter.plugin.common.MethodChannel.Result() {
            @Override public void success(Object r) { System.out.println("(to Dart: " + r + ")"); }
            @Override public void error(String c, String m, Object d) { System.out.println("(to Dart: error " + c + ")"); }
            @Override public void notImplemented() { }
        }, map.apply(new String[]{"paymentUrl", a[0], "tmnCode", "EPASS", "isSandbox", "true"})));
    }

    static {
        // money-in/out and bank linking (issue 14): "call money-open WHAT" opens VttChargeContainer as the host
        // does, with its boolean extras (recharge, link, link-local), or with a screen nothing in the SDK opens
        // added on top of it (withdraw, cash-out, home-deposit); log in first (activity ...LoginRegisterActivity)
        CALLS.put("money-open", a -> {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(app, vn.dalriza.sdk.recharge.VttChargeContainer.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Map<String, String> extras = Map.of("recharge", "OnlyRecharge", "link", "LinkBank", "link-local", "LinkBankLocal");
            if (extras.containsKey(a[0])) {
                app.startActivity(intent.putExtra(extras.get(a[0]), true));
                return;
            }
            Map<String, java.util.function.Supplier<androidx.fragment.app.Fragment>> screens = Map.of(
                    "withdraw", vn.dalriza.sdk.recharge.VttWithdrawalFragment::new,
                    "cash-out", vn.dalriza.sdk.recharge.WithdrawalMoneyFragment::new,
                    "home-deposit", vn.dalriza.sdk.recharge.homedeposit.HomeDepositFragment::new);
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityPostCreated(Activity activity, android.os.Bundle state) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    ((vn.dalriza.sdk.recharge.VttChargeContainer) activity).addFragment2("", screens.get(a[0]).get());
                }
                @Override public void onActivityCreated(Activity activity, android.os.Bundle state) { }
                @Override public void onActivityStarted(Activity activity) { }
                @Override public void onActivityResumed(Activity activity) { }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) { }
                @Override public void onActivityDestroyed(Activity activity) { }
            });
            app.startActivity(intent);
        });
    }

    static {
        // telco (issue 15): "call service-config BANK|BANK" stores the host's service configuration (the banks that
        // pay automatically); "call water-supplier CODE PROVINCE_CODE PROVINCE_NAME SUPPLIER_NAME" (_ for spaces) seeds
        // the replacement; "call navigate CODE [SERVICE_CODE [SERVICE_TYPE]]" opens MainFragmentActivity and goes to a
        // screen code as its banners do (14 auto-pay of a phone, 15 auto-pay of a bill of that service)
        CALLS.put("service-config", a -> {
            vn.dalriza.sdk.model.response.SingleValueResponse2 config = new vn.dalriza.sdk.model.response.SingleValueResponse2();
            config.value = "{\"lstBankSupportAutoPay\":\"" + a[0] + "\"}";
            vn.dalriza.sdk.utils.PrefsStore.saveServiceResponse(config);
        });
        CALLS.put("water-supplier", a -> stubs.payment.PaymentServer.runner.bank.waterSuppliers.put(a[0],
                new String[]{a[3].replace('_', ' '), a[1], a[2].replace('_', ' '), ""}));
        // "call data-package NAME PRICE KB DAYS DESCRIPTION" and "call data-plan PHONE NAME KB" seed the data packages;
        // "call data-screen" opens TelcoDataPaymentFragment (service DATAVT), "call telco-service CODE GROUP [1]" opens
        // TelcoServicePaymentFragment for that service (1: it asks for a bill code), as the SDK's service items do;
        // "call bill SERVICE_CODE BILL_CODE NAME AMOUNT" seeds a bill
        CALLS.put("data-package", a -> stubs.payment.PaymentServer.runner.bank.dataPackages.put(a[0],
                new String[]{a[0], a[0], a[1], a[2], a[3], a[4].replace('_', ' ')}));
        CALLS.put("data-plan", a -> stubs.payment.PaymentServer.runner.bank.dataPlans.put(a[0],
                new String[]{a[1], a[2], "31/12/2099 23:59:59"}));
        java.util.function.BiConsumer<androidx.fragment.app.Fragment, String> show = (fragment, unused) -> {
            vn.dalriza.sdk.utils.SdkSession.getInstance().bind(new app.peltarix.model.ItemCatalog(), fragment);
            RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(),
                    vn.dalriza.sdk.MainFragmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        };
        CALLS.put("bill", a -> stubs.payment.PaymentServer.runner.bank.addBill(a[0], a[1], a[2].replace('_', ' '), Long.parseLong(a[3])));
        CALLS.put("data-screen", a -> {
            app.peltarix.model.TransactionDetail2 data = new app.peltarix.model.TransactionDetail2();
            data.agentCodeCustomer = "DATAVT";
            show.accept(vn.dalriza.sdk.telcopayment.buydata.TelcoDataPaymentFragment.newInstance(data), null);
        });
        CALLS.put("telco-service", a -> {
            app.peltarix.model.TransactionDetail2 service = new app.peltarix.model.TransactionDetail2();
            service.agentCodeCustomer = a[0];
            service.customerCode = a[1];
            service.discount = a.length > 2 ? a[2] : "";
            service.shopName = a[0];
            vn.dalriza.sdk.fragments.telcoservice.TelcoServicePaymentFragment screen = new vn.dalriza.sdk.fragments.telcoservice.TelcoServicePaymentFragment();
            screen.setService(service);
            show.accept(screen, null);
        });
        CALLS.put("navigate", a -> {
            app.peltarix.model.TransactionDetail2 detail = null;
            if (a.length > 1) {
                detail = new app.peltarix.model.TransactionDetail2();
                detail.agentCodeCustomer = a[1];
                detail.customerCode = a.length > 2 ? a[2] : "";
                detail.shopName = a[1];
            }
            app.peltarix.model.TransactionDetail2 service = detail;
            android.app.Application app = RuntimeEnvironment.getApplication();
            app.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityResumed(Activity x) {
                    if (x instanceof vn.dalriza.sdk.MainFragmentActivity) {
                        app.unregisterActivityLifecycleCallbacks(this);
                        ((vn.dalriza.sdk.MainFragmentActivity) x).navigateTo(a[0], service);
                    }
                }
                @Override public void onActivityCreated(Activity x, android.os.Bundle b) { }
                @Override public void onActivityStarted(Activity x) { }
                @Override public void onActivityPaused(Activity x) { }
                @Override public void onActivityStopped(Activity x) { }
                @Override public void onActivitySaveInstanceState(Activity x, android.os.Bundle b) { }
                @Override public void onActivityDestroyed(Activity x) { }
            });
            vn.dalriza.sdk.utils.SdkSession.getInstance().fragment = null;
            app.startActivity(new Intent(app, vn.dalriza.sdk.MainFragmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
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

    static {
        // bank links and top-up (issue 23): "call napas-pay [CARD_NUMBER BANK_CODE]" is the user paying on the Napas page
        // on screen (WebviewNapasPaymentActivity): a new card typed in, or none for a saved one; the page goes on to
        // success.jsp and closes, and a closed page is destroyed as on a device, so the top-up shows its success
        Activity[] page = new Activity[1];
        SERVERS.add(() -> RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity a) { page[0] = a; }
            @Override public void onActivityCreated(Activity a, android.os.Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        }));
        CALLS.put("napas-pay", a -> {
            Activity shown = page[0];
            WebView web = shown.findViewById(vn.dalriza.sdk.R.id.webView);
            String url = shadowOf(web).getLastLoadedUrl();
            String success = url.substring(0, url.indexOf("napas/")) + "napas/success.jsp?napas_order_id=" + System.currentTimeMillis()
                    + (a.length > 1 ? "&card_number=" + a[0] + "&bank_code=" + a[1] : "") + "&user_info="
                    + java.net.URLEncoder.encode(url.substring(url.indexOf("userInfo=") + 9), java.nio.charset.StandardCharsets.UTF_8);
            try {
                new java.net.URL(success).openStream().readAllBytes();
                shadowOf(web).getWebViewClient().onPageStarted(web, success, null);
                for (int i = 0; i < 250 && !shown.isFinishing(); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                    Thread.sleep(20);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (shown.isFinishing()) {
                android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
                device.callActivityOnPause(shown);
                device.callActivityOnStop(shown);
                device.callActivityOnDestroy(shown);
            }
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
            // the fake clock follows the time that passes (screens ignore a second tap within a second of it)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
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
