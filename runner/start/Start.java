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
 * <li>{@code activity CLASS [KEY=VALUE ...]}: starts an SDK activity with string Intent extras, or typed ones
 * ({@code KEY:int=2}, {@code KEY:boolean=true}, {@code KEY:CLASS=JSON}: a Parcelable/Serializable built from JSON
 * without spaces; a simple class name is the type of one of the activity's fields);</li>
 * <li>{@code call NAME [ARG ...]} or {@code NAME [ARG ...]}: runs a public SDK entry call registered in {@link #CALLS};</li>
 * <li>{@code type VIEW_ID TEXT}: types the text into the view with that id name;</li>
 * <li>{@code click VIEW_ID}: clicks the view with that id name; {@code tap TEXT}: clicks the view showing that text,
 * or the list row holding it, or the link of those words; {@code swipe TEXT}: swipes the list row holding it aside;
 * {@code menu ITEM_ID}: selects that options-menu item of the activity on top;</li>
 * <li>{@code back}: presses back; {@code wait MILLIS}: lets the app work for a while;</li>
 * <li>{@code home}: the user leaves the app (the activity on top stops without finishing); {@code return}: comes back to it;</li>
 * <li>{@code state PHONE}: prints that account on the payment replacement.</li>
 * </ul>
 * It starts the stubs/ servers first ({@link #SERVERS}), follows the activities the app starts and
 * finishes (a finished one's result goes to the one below, which resumes), and prints after each step
 * what the screen shows: view ids with their texts.
 */
@RunWith(RobolectricTestRunner.class)
// flut (etc area): the Flutter host's native library, which its payment helpers load (stubs.flutter.HostNativeLib)
// devices: the card chip's IsoDep link and the script of the page in a WebView; the biometric prompt;
// the WebView's reading of a file chooser's result
@org.robolectric.annotation.Config(shadows = {stubs.flutter.HostNativeLib.VtMoneyUtils.class, stubs.flutter.HostNativeLib.DalriZaLinker.class,
        stubs.nfc.ShadowChipIsoDep.class, stubs.mini.PageScript.class, stubs.mini.DeviceBiometrics.class, stubs.mini.PageFileChooser.class})
public class Start {

    /** The public SDK entry calls the start can make, by name; each part adds its own. */
    static final Map<String, Consumer<String[]>> CALLS = new LinkedHashMap<>();

    /** Starts the replacement servers and points the settings at them; each part adds its own. */
    static final List<Runnable> SERVERS = new ArrayList<>();

    /** The activity on screen: the last one resumed (account and bank-link calls act on it). */
    static final Activity[] shown = new Activity[1];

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
        // eKYC capture: "call ekyc.start [MODE ...]" opens the capture SDK (ID_CARD_FULL by default) in the modes named,
        // a flow type (ID_CARD_FULL, FACE_FULL, ...), an SDK type (NORMAL, UI_ONLY) or a UI flow type (QR_CODE, FACE_ADVANCED, ...)
        CALLS.put("ekyc.start", args -> {
            android.app.Application app = RuntimeEnvironment.getApplication();
            // the device's player: the guide and capture sounds play as media of no length
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
            viettel.ekyc.nfc.request.EkycConfigBuilder builder = new viettel.ekyc.nfc.request.EkycConfigBuilder("client-1", "token-1");
            for (String mode : args) {
                java.util.Arrays.stream(viettel.ekyc.nfc.request.EkycConfig.FlowType.values()).filter(t -> t.name().equals(mode)).forEach(builder::setFlowType);
                java.util.Arrays.stream(viettel.ekyc.nfc.request.EkycConfig.SdkType.values()).filter(t -> t.name().equals(mode)).forEach(builder::setSdkType);
                java.util.Arrays.stream(viettel.ekyc.nfc.request.EkycConfig.UiFlowType.values()).filter(t -> t.name().equals(mode)).forEach(builder::setUiFlowType);
            }
            viettel.ekyc.nfc.request.EkycConfig config = builder.build();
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
        // "mini-manifest ID VERSION" is the host's getSimpleMiniAppManifest; "mini-send KEY [EVENT] JSON" its
        // sendEventToMiniApp to that open mini app (data JSON, event EVENT), or without EVENT sendEventToMiniAppV1 (the
        // raw JSON); what reaches the page is printed
        CALLS.put("mini-manifest", a -> System.out.println(stubs.mini.MiniAppHost.manifest(Integer.parseInt(a[0]), a.length > 1 ? a[1] : null)));
        CALLS.put("mini-send", a -> {
            printPageScripts();
            boolean v1 = a[1].startsWith("{") || a[1].startsWith("[");
            String data = String.join(" ", java.util.Arrays.copyOfRange(a, v1 ? 1 : 2, a.length));
            if (v1) {
                vn.dalriza.miniappsdk.v2.MiniAppSdk.Companion.getInstance().sendEventToMiniAppV1(a[0], data);
            } else {
                vn.dalriza.miniappsdk.v2.MiniAppSdk.Companion.getInstance().sendEventToMiniApp(a[0], data, a[1]);
            }
        });
    }

    static {
        // The host's calls on the SDK's stack of mini-app displays (stubs.mini.MiniAppHost); each prints the stack
        // after it, bottom first: "mini-find KEY" (findMiniAppDisplay: the display found), "mini-remove KEY [display]"
        // (removeMiniAppDisplay by the key, or by the display found for it, which exits it), "mini-remove all"
        // (removeMiniAppDisplays), "mini-restore KEY" (restoreMiniApp), "mini-show KEY [CLEAR_TOP|SINGLE_TOP]" (showActivity:
        // its LaunchResult)
        java.util.function.Supplier<vn.dalriza.miniappsdk.v2.MiniAppSdk> sdk = vn.dalriza.miniappsdk.v2.MiniAppSdk.Companion::getInstance;
        CALLS.put("mini-find", a -> System.out.println("(found " + java.util.Optional.ofNullable(sdk.get().findMiniAppDisplay(a[0]))
                .map(d -> d.getMiniApp().getMiniAppManifest().getMiniAppKey() + " " + d.getType() + " " + d.currentState()).orElse("none")
                + ") " + stubs.mini.MiniAppHost.stack()));
        CALLS.put("mini-remove", a -> {
            if ("all".equals(a[0])) {
                sdk.get().removeMiniAppDisplays();
            } else if (a.length > 1) {
                java.util.Optional.ofNullable(sdk.get().findMiniAppDisplay(a[0])).ifPresentOrElse(sdk.get()::removeMiniAppDisplay,
                        () -> System.out.println("(no display for " + a[0] + ")"));
            } else {
                sdk.get().removeMiniAppDisplay(a[0]);
            }
            System.out.println(stubs.mini.MiniAppHost.stack());
        });
        CALLS.put("mini-restore", a -> {
            stubs.mini.MiniAppHost.restore(a[0]);
            System.out.println(stubs.mini.MiniAppHost.stack());
        });
        CALLS.put("mini-show", a -> System.out.println("(" + java.util.Optional.ofNullable(stubs.mini.MiniAppHost.show(a[0], a.length > 1 ? a[1] : "DEFAULT"))
                .map(String::valueOf).orElse("no display for " + a[0]) + ") " + stubs.mini.MiniAppHost.stack()));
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
        // "flutter-call METHOD [JSON]": the Dart app calls that method of the plugin with those arguments
        CALLS.put("flutter-call", a -> stubs.flutter.DartApp.call(a[0], String.join(" ", java.util.Arrays.copyOfRange(a, 1, a.length))));
    }

    static {
        // account: the host's intents with int extras, the DalriZaSDK calls, and the BaseActivity
        // entries of the account jobs on the activity on screen ("call login 0961234567", "call create-pin BIDV")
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
        // "call etc-link CONTRACT_ID" and "call etc-cancel PHONE CONTRACT_ID" from the host's activity open ETCActivity
        CALLS.put("etc-link", a -> vn.dalriza.sdk.DalriZaSDK.getInstance().linkETC(shown[0] != null ? shown[0]
                : Robolectric.buildActivity(Activity.class).setup().get(), a[0], a.length > 1 ? a[1] : ""));
        CALLS.put("etc-cancel", a -> vn.dalriza.sdk.DalriZaSDK.getInstance().inputPinToCancelLinkETC(shown[0] != null ? shown[0]
                : Robolectric.buildActivity(Activity.class).setup().get(), a[0], a[1], "", ""));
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
        // payment QR/history: "call qr-scan" opens the QR scanner (ScanQRFragment), "call qr-show TEXT" holds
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
        // web: "call cms-page NID TITLE BODY" puts a page on the CMS replacement (_ for spaces), which the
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
        CALLS.put("etc", a -> java.util.Optional.ofNullable(stubs.payment.EtcHost.intent(
                RuntimeEnvironment.getApplication(), a[0], a.length > 1 ? a[1] : "0961234567", a.length > 2 ? a[2] : "C0001"))
                .ifPresent(i -> RuntimeEnvironment.getApplication().startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))));
        // flut (etc area): the Flutter ePass host's helpers on its MainActivity: "call flutter-etc-link CONTRACT_ID",
        // "call flutter-etc-unlink CONTRACT_ID" (they open ETCActivity), "call momo AMOUNT ORDER_ID" (the MoMo app
        // request), "call vnpay URL" (the VNPay screen; its result code to Dart is printed)
        java.util.function.Supplier<Activity> epass = () -> Robolectric.buildActivity(com.jalrolix.etc.epass.MainActivity.class).setup().get();
        java.util.function.Function<String[], java.util.HashMap<String, Object>> map = kv -> {
            java.util.HashMap<String, Object> m = new java.util.HashMap<>();
            for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
            return m;
        };
        Runnable log = () -> {
            Intent opens = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            System.out.println("(opens " + opens.getComponent().getShortClassName() + " " + opens.getExtras() + ")");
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
        // money-in/out and bank linking: "call money-open WHAT" opens VttChargeContainer as the host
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
                    ((vn.dalriza.sdk.recharge.VttChargeContainer) activity).addFragment("", screens.get(a[0]).get());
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
        // telco: "call service-config BANK|BANK" stores the host's service configuration (the banks that
        // pay automatically); "call water-supplier CODE PROVINCE_CODE PROVINCE_NAME SUPPLIER_NAME" (_ for spaces) seeds
        // the replacement; "call navigate CODE [SERVICE_CODE [SERVICE_TYPE]]" opens MainFragmentActivity and goes to a
        // screen code as its banners do (14 auto-pay of a phone, 15 auto-pay of a bill of that service)
        CALLS.put("service-config", a -> {
            vn.dalriza.sdk.model.response.SingleValueResponse2 config = new vn.dalriza.sdk.model.response.SingleValueResponse2();
            // the stored configuration with only this list set, so the other lists stay
            com.google.gson.JsonObject stored = com.google.gson.JsonParser.parseString(RuntimeEnvironment.getApplication()
                    .getSharedPreferences("vtp_shared_default", 0).getString("vtp_service_support", "{}")).getAsJsonObject();
            stored.addProperty("lstBankSupportAutoPay", a[0]);
            config.value = stored.toString();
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
        // transfer/telco/bill payment: "call pay-screen FRAGMENT_CLASS [SERVICE_CODE]" opens a payment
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
        // host and libraries: the host puts its service catalogue in the service Realm (stubs.payment.ServiceCatalogue);
        // library calls without a screen, against replacements on 127.0.0.1: "net-config [ENV [CODE]] [fail]", "net-retrofit [CODE] [fail]"
        // (fail: to the gateway's /fail path) and "nfc-verify" (start.Libraries), "psl DOMAIN...", "geo-addr LAT LNG", "geo-search TEXT" (stubs.geo.GeoServer),
        // "zalo-pay TOKEN REDIRECT [VERSION|zalo]" (VERSION: the payment app is installed at that version; zalo: the chat app), "api METHOD ARG..."
        // (the ws.API call of that name with these arguments, - for an empty one, $session for the session id; it prints the answer)
        SERVERS.add(stubs.payment.ServiceCatalogue::put);
        CALLS.put("net-config", start.Libraries::netConfig);
        CALLS.put("net-retrofit", start.Libraries::netRetrofit);
        CALLS.put("nfc-verify", start.Libraries::nfcVerify);
        CALLS.put("psl", a -> {
            publicsuffix.PublicSuffixMatcher list = publicsuffix.DefaultPublicSuffixList.getDefault();
            for (String domain : a) {
                System.out.println(domain + ": registrable " + list.getRegistrableDomain(domain) + ", public suffix " + list.isPublicSuffix(domain));
            }
        });
        stubs.geo.GeoServer[] geo = new stubs.geo.GeoServer[1];
        SERVERS.add(() -> {
            try {
                geo[0] = new stubs.geo.GeoServer("geo-key");
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        com.jalrolix.maps.v3.services.GeoService.GeoServiceListener places = new com.jalrolix.maps.v3.services.GeoService.GeoServiceListener() {
            @Override public void onGeoServicePreProcess(com.jalrolix.maps.v3.services.GeoService service) { }
            @Override public void onGeoServiceCompleted(com.jalrolix.maps.v3.services.GeoServiceResult result) {
                System.out.println("geo: " + result.getStatus() + ", " + result.getTotal() + " found");
                for (com.jalrolix.maps.v3.services.GeoObjItem item : result.getItems()) {
                    System.out.println("  " + item.getName() + " | " + item.getAddress() + (item.getLocation() == null ? "" : " | " + item.getLocation()));
                }
            }
        };
        java.util.function.Supplier<com.jalrolix.maps.v3.services.GeoService> geoService = () ->
                new com.jalrolix.maps.v3.services.GeoService().accessToken(geo[0].key).baseUrl(geo[0].baseUrl());
        CALLS.put("geo-addr", a -> geoService.get().getAddress(new com.jalrolix.vtmsdk.geometry.LatLng(Double.parseDouble(a[0]), Double.parseDouble(a[1])), places));
        CALLS.put("geo-search", a -> geoService.get().getLocations(String.join(" ", a), places));
        Intent[] toPaymentApp = new Intent[1];
        CALLS.put("zalo-pay", a -> {
            Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
            if (a.length > 2) {
                // "zalo" for the chat app instead of the payment app
                stubs.apps.InstalledApp.install(merchant, "zalo".equals(a[2]) ? "com.zing.zalo" : "vn.com.vng.zalopay.sb1", a[2]);
            }
            payment.sdk.Sdk.initialize(2553, payment.sdk.Environment2.SANDBOX);
            payment.sdk.Sdk.getHandler().startPayment(merchant, a[0], a[1], new listener.PaymentCallback() {
                @Override public void onPaymentSucceeded(String transactionId, String transToken, String appTransID) {
                    System.out.println("payment succeeded " + transactionId + " " + transToken + " " + appTransID);
                }
                @Override public void onPaymentCanceled(String zpTransToken, String appTransID) {
                    System.out.println("payment canceled " + zpTransToken + " " + appTransID);
                }
                @Override public void onPaymentError(payment.sdk.PaymentError error, String zpTransToken, String appTransID) {
                    System.out.println("payment error " + error + " " + zpTransToken + " " + appTransID);
                }
            });
            toPaymentApp[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        });
        // "zalo-return CODE": the payment app opened by zalo-pay returns to the merchant app at the order's
        // redirect URL with that result code and the order's token; the merchant hands it to PaymentHandler.handleIntent
        CALLS.put("zalo-return", a -> {
            android.net.Uri order = toPaymentApp[0] == null ? null : toPaymentApp[0].getData();
            if (order == null || order.getQueryParameter("redirecturl") == null) {
                // The old payment app's link names no redirect URL (the chat app's carries it only inside its order)
                System.out.println("(nothing to return to: " + (order == null ? "no payment app was opened)" : "the link " + order + " has no redirecturl)"));
                return;
            }
            String redirect = new String(android.util.Base64.decode(order.getQueryParameter("redirecturl"), android.util.Base64.DEFAULT),
                    java.nio.charset.StandardCharsets.UTF_8);
            android.net.Uri back = android.net.Uri.parse(redirect).buildUpon().appendQueryParameter("code", a[0])
                    .appendQueryParameter("zpTransToken", order.getQueryParameter("zptranstoken"))
                    .appendQueryParameter("transactionId", String.valueOf(System.currentTimeMillis())).build();
            System.out.println("(back to the merchant app: " + back + ")");
            payment.sdk.Sdk.getHandler().handleIntent(new Intent(Intent.ACTION_VIEW, back));
        });
        CALLS.put("api", a -> {
            for (java.lang.reflect.Method m : vn.dalriza.sdk.ws.API.class.getMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (!m.getName().equals(a[0]) || types.length != a.length) {
                    continue;
                }
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length - 1; i++) {
                    String word = "-".equals(a[i + 1]) ? "" : "$session".equals(a[i + 1]) ? vn.dalriza.sdk.model.response.UserSession.getInstance().sessionId : a[i + 1];
                    values[i] = types[i] == String.class ? word : types[i] == boolean.class ? (Object) Boolean.parseBoolean(word)
                            : types[i] == int.class ? (Object) Integer.parseInt(word) : null;
                }
                java.lang.reflect.Type callback = m.getGenericParameterTypes()[types.length - 1];
                Class<?> answer = callback instanceof java.lang.reflect.ParameterizedType
                        ? (Class<?>) ((java.lang.reflect.ParameterizedType) callback).getActualTypeArguments()[0] : vn.dalriza.sdk.model.response.Response.class;
                values[types.length - 1] = new vn.dalriza.sdk.ws.RequestCallback<Object>() {
                    @Override public void onSuccess(Object result) { System.out.println("api answer: " + new com.google.gson.Gson().toJson(result)); }
                    @Override public void onError(String code, String message, String where, String ccPhone, vn.dalriza.sdk.model.response.Response result) {
                        System.out.println("api error: " + code + " " + message);
                    }
                    @Override public void onSpecialError(String code, String message) { System.out.println("api error: " + code + " " + message); }
                    @SuppressWarnings("unchecked")
                    @Override public Class<Object> getGenericClass() { return (Class<Object>) answer; }
                };
                try {
                    m.invoke(null, values);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
            throw new IllegalArgumentException("no API." + a[0] + " taking " + (a.length - 1) + " arguments and a callback");
        });
    }

    static {
        // devices: the stand-ins of the phone's camera, NFC, contacts and of the pages on screen, acting on
        // the activity on top: the one the screen print shows (the runner's stack), else the last one made that is not finishing
        List<Activity> made = new ArrayList<>();
        SERVERS.add(() -> RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, android.os.Bundle b) { made.add(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { made.remove(a); }
        }));
        java.util.function.Supplier<Activity> top = () -> Start.running != null && !Start.running.activities.isEmpty() ? Start.running.activities.peek().get()
                : made.stream().filter(a -> !a.isFinishing()).reduce((a, b) -> b).orElseThrow(() -> new IllegalStateException("no screen"));
        // "show-card-front ID NAME [DOB]", "show-card-back [ID NAME DOB EXPIRY]", "show-face SEED", "show-qr TEXT": that image
        // held up to the camera of the capture screen on top (the card's portrait is face 7; its QR code holds the ID, NAME and
        // DOB ddMMyyyy; the back's MRZ that card's, dates yyMMdd, by default the stand-in chip's card)
        Consumer<java.awt.image.BufferedImage> hold = image -> {
            try {
                java.io.File dir = java.nio.file.Files.createTempDirectory("camera").toFile();
                androidx.fragment.app.Fragment screen = ((androidx.fragment.app.FragmentActivity) top.get()).getSupportFragmentManager()
                        .findFragmentById(com.jalrolix.ekyc.R.id.kycNavHost).getChildFragmentManager().getPrimaryNavigationFragment();
                View scanner = find(screen.requireView(), com.journeyapps.barcodescanner.BarcodeView.class::isInstance);
                if (scanner != null) {
                    java.io.File file = stubs.ekyc.CitizenIdImages.INSTANCE.write(image, dir, "frame.png");
                    stubs.ekyc.FileBarcodeScanner.INSTANCE.showFrame((com.journeyapps.barcodescanner.BarcodeView) scanner, file);
                    Thread.sleep(750);
                    stubs.ekyc.FileBarcodeScanner.INSTANCE.showFrame((com.journeyapps.barcodescanner.BarcodeView) scanner, file);
                } else {
                    stubs.ekyc.FileCamera.holdInFrame((com.jalrolix.ekyc.base.ui.camera.BaseCameraFragment<?, ?>) screen,
                            (com.jalrolix.ekyc.ui.widget.overlay.HoleOverlayView) find(screen.requireView(), com.jalrolix.ekyc.ui.widget.overlay.HoleOverlayView.class::isInstance), image, dir);
                }
            } catch (java.io.IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        };
        CALLS.put("show-card-front", a -> {
            boolean dob = a.length > 2 && a[a.length - 1].matches("\\d{8}");
            hold.accept(stubs.ekyc.CitizenIdImages.INSTANCE.front(a[0] + "|012345678|" + String.join(" ", java.util.Arrays.copyOfRange(a, 1,
                    dob ? a.length - 1 : a.length)) + "|" + (dob ? a[a.length - 1] : "05091990") + "|Nam|Ha Noi|10102021", 7L));
        });
        CALLS.put("show-card-back", a -> hold.accept(a.length < 4 ? stubs.ekyc.CitizenIdImages.INSTANCE.back() : stubs.ekyc.CitizenIdImages.INSTANCE.back(
                a[0], a[a.length - 2], a[a.length - 1], String.join(" ", java.util.Arrays.copyOfRange(a, 1, a.length - 2)))));
        CALLS.put("show-face", a -> hold.accept(stubs.ekyc.CitizenIdImages.INSTANCE.face(Long.parseLong(a[0]))));
        CALLS.put("show-qr", a -> hold.accept(stubs.ekyc.CitizenIdImages.INSTANCE.front(String.join(" ", a), 7L)));
        // "nfc-on": the device has NFC, turned on; "nfc-tap ID DOB EXPIRY" (dates yyMMdd as in the MRZ) puts the chip of
        // that citizen card in the field, found by the screen that listens for cards (stubs/servers/stubs/nfc)
        CALLS.put("nfc-on", a -> {
            Application app = RuntimeEnvironment.getApplication();
            org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true);
            shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
            shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        });
        CALLS.put("nfc-tap", a -> {
            stubs.nfc.ShadowChipIsoDep.Companion.setInField(new stubs.nfc.IdCardChip(new stubs.nfc.CitizenCard(a[0], a[1], a[2])));
            android.nfc.Tag tag = android.nfc.Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{android.nfc.tech.TagTechnology.ISO_DEP},
                    new android.os.Bundle[]{new android.os.Bundle()}, 0L);
            android.nfc.NfcAdapter adapter = android.nfc.NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
            Activity reader = adapter == null ? null : shadowOf(adapter).getEnabledActivity();
            if (reader == null) {
                System.out.println("(no screen listens for a card)");
                return;
            }
            android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(reader);
            instrumentation.callActivityOnNewIntent(reader, new Intent(shadowOf(shadowOf(adapter).getIntent()).getSavedIntent())
                    .setAction(android.nfc.NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(android.nfc.NfcAdapter.EXTRA_TAG, tag));
            instrumentation.callActivityOnResume(reader);
        });
        // "contacts NAME=NUMBER ..." (_ for spaces) puts them in the phone book and grants READ_CONTACTS
        CALLS.put("contacts", a -> {
            for (String entry : a) {
                stubs.payment.PhoneBook.PEOPLE.add(new String[]{entry.split("=")[0].replace('_', ' '), entry.split("=")[1]});
            }
            Robolectric.setupContentProvider(stubs.payment.PhoneBook.class, android.provider.ContactsContract.AUTHORITY);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        });
        // a link the user taps on a page: the main frame's GET of that address, with the gesture
        java.util.function.Function<android.net.Uri, android.webkit.WebResourceRequest> tapped = url -> (android.webkit.WebResourceRequest)
                java.lang.reflect.Proxy.newProxyInstance(android.webkit.WebResourceRequest.class.getClassLoader(), new Class<?>[]{android.webkit.WebResourceRequest.class},
                        (p, m, x) -> m.getName().equals("getUrl") ? url : m.getName().equals("getMethod") ? "GET"
                                : m.getReturnType() == boolean.class ? (Object) !m.getName().equals("isRedirect") : null);
        // "vnpay-return CODE": the open VNPay page goes to its app's return address with that vnp_ResponseCode
        CALLS.put("vnpay-return", a -> {
            Activity vnpay = top.get();
            WebView web = (WebView) find(vnpay.getWindow().getDecorView(), WebView.class::isInstance);
            android.net.Uri back = android.net.Uri.parse(vnpay.getIntent().getStringExtra("scheme") + "://result?vnp_ResponseCode=" + a[0]);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tapped.apply(back));
        });
        // "permit yes|no|never": the user answers the system permission request that waits: its permissions are granted
        // or denied, then the activity that asked gets onRequestPermissionsResult
        java.util.Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        CALLS.put("permit", a -> {
            for (int i = made.size() - 1; i >= 0; i--) {
                org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(made.get(i)).getLastRequestedPermission();
                if (request == null || !answered.add(request)) {
                    continue;
                }
                boolean yes = "yes".equals(a[0]);
                int[] results = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(results, yes ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
                if (yes) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                } else {
                    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
                }
                // As on a phone, after a refusal the system shows a rationale; after "don't ask again" (never) or a grant none
                for (String permission : request.requestedPermissions) {
                    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, "no".equals(a[0]));
                }
                System.out.println("(" + (yes ? "granted " : "never".equals(a[0]) ? "denied, don't ask again: " : "denied ") + String.join(", ", request.requestedPermissions) + ")");
                // as the system's answer arrives: the request ends (a next one may be asked), then onRequestPermissionsResult
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, made.get(i), "dispatchRequestPermissionsResult",
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()
                                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results)));
                return;
            }
            System.out.println("(no permission request waits)");
        });
        // "finger ok|cancel|none": the user answers the biometric prompt that waits with a recognised finger or a cancel
        // (stubs.mini.DeviceBiometrics)
        SERVERS.add(() -> stubs.mini.DeviceBiometrics.recognised = null);
        CALLS.put("finger", a -> {
            if ("none".equals(a[0])) {
                // "finger none": the phone has no biometrics enrolled (Robolectric's BiometricManager answers a set
                // type that is neither strong nor a device credential as canAuthenticate's code); its prompt answers with that error
                stubs.mini.DeviceBiometrics.enrolled = false;
                ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication()
                        .getSystemService(android.hardware.biometrics.BiometricManager.class))).setAuthenticatorType(android.hardware.biometrics.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
                System.out.println("(no biometrics enrolled on the phone)");
                return;
            }
            System.out.println(stubs.mini.DeviceBiometrics.finger("ok".equals(a[0])) ? "(finger " + a[0] + ")" : "(no biometric prompt waits)");
        });
        // the device has a location feature, its location service (GPS provider) on or off
        java.util.function.Function<Boolean, android.location.LocationManager> locationService = on -> {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_LOCATION, true);
            android.location.LocationManager manager = app.getSystemService(android.location.LocationManager.class);
            shadowOf(manager).setLocationEnabled(on);
            shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, on);
            return manager;
        };
        // "location-on LAT LNG [ask]": the device has a location feature, its GPS provider on, the location permissions
        // granted (with "ask" not granted, so the system asks for them), and is at that position
        CALLS.put("location-on", a -> {
            Application app = RuntimeEnvironment.getApplication();
            String[] location = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
            if (a.length > 2 && "ask".equals(a[2])) {
                shadowOf(app).denyPermissions(location);
            } else {
                shadowOf(app).grantPermissions(location);
            }
            android.location.LocationManager manager = locationService.apply(true);
            android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
            here.setLatitude(Double.parseDouble(a[0]));
            here.setLongitude(Double.parseDouble(a[1]));
            here.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(here);
        });
        // "location-off": the device's location service (its GPS provider) is turned off
        CALLS.put("location-off", a -> locationService.apply(false));
        // the page on top: the last WebView in the window of the activity on top (a mini app opened from another is
        // added over it)
        java.util.function.Supplier<WebView> page = () -> {
            List<View> pages = new ArrayList<>();
            find(top.get().getWindow().getDecorView(), v -> v instanceof WebView && v.isShown() && !pages.add(v));
            return pages.isEmpty() ? null : (WebView) pages.get(pages.size() - 1);
        };
        // "page JSON": the page of the mini app on top posts the message to AndroidWebview.miniappWebviewToSdk (v1
        // events and v2 actions alike) as its script would; from then on each script the SDK runs on the page is printed
        CALLS.put("page", a -> {
            printPageScripts();
            WebView web = page.get();
            String message = String.join(" ", a).replace("$encrypted", Start.encrypted == null ? "$encrypted" : Start.encrypted);
            if (web == null || !stubs.mini.PageScript.post(web, "AndroidWebview", "miniappWebviewToSdk", message)) {
                throw new IllegalStateException("no mini-app page on the screen");
            }
        });
        // "page-go URL": the page on top follows a link to URL (tel:, mailto:, sms:, https, ...) as a tap on it does:
        // its WebViewClient may take it (shouldOverrideUrlLoading), else the page loads it
        CALLS.put("page-go", a -> {
            WebView web = page.get();
            if (web == null) {
                throw new IllegalStateException("no page on the screen");
            }
            android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
            if (client == null || !client.shouldOverrideUrlLoading(web, tapped.apply(android.net.Uri.parse(a[0])))) {
                web.loadUrl(a[0]);
            }
        });
        // The phone has a dialer (tel:) and a mail app (mailto:), as it has apps for web and payment links
        SERVERS.add(() -> {
            stubs.apps.InstalledApp.install(RuntimeEnvironment.getApplication(), "com.android.dialer", "1.0",
                    new String[]{Intent.ACTION_DIAL, Intent.ACTION_VIEW}, "tel");
            stubs.apps.InstalledApp.install(RuntimeEnvironment.getApplication(), "com.android.email", "1.0",
                    new String[]{Intent.ACTION_SENDTO, Intent.ACTION_VIEW}, "mailto");
        });
        // "page-file [TYPE]": the user taps a file input (of that accept type) on the page on top: its chrome client
        // gets onShowFileChooser, and what the input gets is printed; "pick-file NAME" answers the chooser the SDK
        // started with a small file of that name (its file: Uri as the activity's result)
        Intent[] chooser = new Intent[1];
        CALLS.put("page-file", a -> {
            WebView web = page.get();
            android.webkit.WebChromeClient client = web == null ? null : shadowOf(web).getWebChromeClient();
            if (client == null) {
                throw new IllegalStateException("no page with a chrome client on the screen");
            }
            String type = a.length > 0 ? a[0] : "*/*";
            boolean shown = client.onShowFileChooser(web, files -> System.out.println("(the page's file input gets "
                    + java.util.Arrays.toString(files) + ")"), new android.webkit.WebChromeClient.FileChooserParams() {
                @Override public int getMode() { return MODE_OPEN; }
                @Override public String[] getAcceptTypes() { return new String[]{type}; }
                @Override public boolean isCaptureEnabled() { return false; }
                @Override public CharSequence getTitle() { return null; }
                @Override public String getFilenameHint() { return null; }
                @Override public Intent createIntent() {
                    return chooser[0] = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type);
                }
            });
            System.out.println(shown ? "(file chooser asked for)" : "(the page's chrome client shows no file chooser)");
        });
        CALLS.put("pick-file", a -> {
            if (chooser[0] == null) {
                System.out.println("(no file chooser waits)");
                return;
            }
            java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), a[0]);
            try {
                java.nio.file.Files.writeString(file.toPath(), "a small file: " + a[0]);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            shadowOf(top.get()).receiveResult(chooser[0], Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
            chooser[0] = null;
        });
    }

    static {
        // bank links and top-up: "call napas-pay [CARD_NUMBER BANK_CODE]" is the user paying on the Napas page
        // on screen (WebviewNapasPaymentActivity): a new card typed in, or none for a saved one; the page (loaded with
        // the app's headers) goes on to success.jsp and closes (the runner then destroys it as a device does), so the
        // top-up shows its success
        CALLS.put("napas-pay", a -> {
            Activity napas = shown[0];
            WebView web = napas.findViewById(vn.dalriza.sdk.R.id.webView);
            String url = shadowOf(web).getLastLoadedUrl();
            String success = url.substring(0, url.indexOf("napas/")) + "napas/success.jsp?napas_order_id=" + System.currentTimeMillis()
                    + (a.length > 1 ? "&card_number=" + a[0] + "&bank_code=" + a[1] : "") + "&user_info="
                    + java.net.URLEncoder.encode(url.substring(url.indexOf("userInfo=") + 9), java.nio.charset.StandardCharsets.UTF_8);
            try {
                // the page as the WebView loads it, with the headers the app sent (the PIN); a refusal stays on screen
                java.net.URLConnection page = new java.net.URL(url.replace(" ", "%20")).openConnection();
                java.util.Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
                if (headers != null) {
                    headers.forEach(page::setRequestProperty);
                }
                String html = new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                if (!html.contains("<form")) {
                    System.out.println("(the Napas page: " + html.replaceAll("<[^>]*>", "") + ")");
                    return;
                }
                new java.net.URL(success).openStream().readAllBytes();
                shadowOf(web).getWebViewClient().onPageStarted(web, success, null);
                for (int i = 0; i < 250 && !napas.isFinishing(); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                    Thread.sleep(20);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // "card-page NUMBER NAME MM/YY CVV" (_ for spaces) is the user submitting the international-card form
        // (index.jsp) on the page on screen (AddMasterCardActivity); the page it goes to is printed
        CALLS.put("card-page", a -> {
            WebView web = shown[0].findViewById(vn.dalriza.sdk.R.id.webView);
            String url = shadowOf(web).getLastLoadedUrl();
            java.util.function.Function<String, String> enc = v -> java.net.URLEncoder.encode(v, java.nio.charset.StandardCharsets.UTF_8);
            String sent = url.substring(0, url.indexOf("index.jsp")) + "index.jsp?msisdn=" + enc.apply(url.substring(url.indexOf("msisdn=") + 7))
                    + "&card_number=" + enc.apply(a[0]) + "&expiry=" + enc.apply(a[2]) + "&card_holder=" + enc.apply(a[1].replace('_', ' '))
                    + "&cvv=" + enc.apply(a[3]);
            android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
            if (client.shouldOverrideUrlLoading(web, sent)) {
                System.out.println("(the page does not go to " + sent + ")");
                return;
            }
            try (java.io.InputStream page = new java.net.URL(sent).openStream()) {
                System.out.println("(card page: " + new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).replaceAll("<[^>]*>", " ").trim() + ")");
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            web.loadUrl(sent); // the page's load callbacks run as on a device (stubs.mini.PageScript)
        });
    }

    /** The run in progress (its stack of activities is the screen the devices act on). */
    private static Start running;
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    /** The request code each start asked for (-1: no result wanted), by the started Intent. */
    private final Map<Intent, Integer> asked = new java.util.IdentityHashMap<>();
    /** The Intent that started each activity on the stack (to hand its result back with). */
    private final Map<Activity, Intent> startedBy = new java.util.HashMap<>();

    @Test
    public void start() throws Exception {
        String script = System.getProperty("start", "").trim();
        if (script.isEmpty()) {
            System.out.println("start: nothing to do; give -Dstart=\"activity CLASS ...; click ID; ...\"");
            return;
        }
        SERVERS.forEach(Runnable::run);
        running = this;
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
                    extra(intent, kv[0].split(":", 2), kv.length > 1 ? kv[1] : "");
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
            case "tap":
                tap(step.split("\\s+", 2)[1]);
                break;
            case "swipe":
                swipe(step.split("\\s+", 2)[1]);
                break;
            case "menu": {
                Activity top = activities.peek().get();
                int item = top.getResources().getIdentifier(words[1], "id", top.getPackageName());
                if (item == 0) {
                    throw new IllegalArgumentException("no menu item id " + words[1]);
                }
                shadowOf(top).clickMenuItem(item);
                break;
            }
            case "state":
                System.out.println(stubs.payment.PaymentServer.runner.bank.describe(words[1]));
                break;
            case "type": {
                View view = find(words[1]);
                ((TextView) view).setText(words.length > 2 ? words[2] : "");
                break;
            }
            case "click": {
                View view = find(words[1]);
                if (view.isFocusableInTouchMode()) {
                    view.requestFocus(); // a touch on a field focuses it
                }
                press(view);
                break;
            }
            case "back":
                if (dialog() != null) {
                    dialog().onBackPressed();
                } else if (!activities.isEmpty()) {
                    activities.peek().get().onBackPressed();
                }
                break;
            case "wait":
                settle(Long.parseLong(words[1]));
                break;
            case "home":
            case "return":
                leave("home".equals(words[0]));
                break;
            default:
                if (!CALLS.containsKey(words[0])) {
                    throw new IllegalArgumentException("unknown step: " + step);
                }
                run(("call " + step).split("\\s+", 3), step);
        }
    }

    /** An Intent extra from KEY[:TYPE]=VALUE: a string, an int, a boolean, or an object of class TYPE built from JSON. */
    private static void extra(Intent intent, String[] key, String value) throws ClassNotFoundException {
        if (key.length == 1) {
            intent.putExtra(key[0], value);
        } else if ("int".equals(key[1])) {
            intent.putExtra(key[0], Integer.parseInt(value));
        } else if ("boolean".equals(key[1])) {
            intent.putExtra(key[0], Boolean.parseBoolean(value));
        } else {
            Class<?> type = key[1].contains(".") ? Class.forName(key[1]) : null;
            for (Class<?> c = Class.forName(intent.getComponent().getClassName()); type == null && c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    type = f.getType().getSimpleName().equals(key[1]) ? f.getType() : type;
                }
            }
            if (type == null) {
                throw new IllegalArgumentException("no field of type " + key[1] + " in " + intent.getComponent().getClassName());
            }
            Object object = new com.google.gson.Gson().fromJson(value, type);
            if (object instanceof android.os.Parcelable) {
                intent.putExtra(key[0], (android.os.Parcelable) object);
            } else {
                intent.putExtra(key[0], (java.io.Serializable) object);
            }
        }
    }

    /** Puts the activity on top; the one below pauses, as on a device. */
    private void launch(Intent intent) throws ClassNotFoundException {
        if (clearTop(intent)) {
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!activities.isEmpty() && !activities.peek().get().isFinishing()) {
            activities.peek().pause();
        }
        activities.push(Robolectric.buildActivity(type, intent).setup());
        startedBy.put(activities.peek().get(), intent);
    }

    /**
     * An Intent with CLEAR_TOP and SINGLE_TOP goes to the last activity of its class on the stack, as on a device:
     * the ones above it finish and it gets the Intent (onNewIntent), resuming when they are gone. False: none is there.
     */
    private boolean clearTop(Intent intent) {
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        ActivityController<? extends Activity> to = (intent.getFlags() & flags) != flags ? null : activities.stream().filter(c ->
                !c.get().isFinishing() && c.get().getClass().getName().equals(intent.getComponent().getClassName())).findFirst().orElse(null);
        if (to == null) {
            return false;
        }
        activities.stream().takeWhile(c -> c != to).forEach(c -> c.get().finish());
        to.newIntent(intent);
        System.out.println("(" + to.get().getClass().getSimpleName() + " on the stack takes the Intent: onNewIntent)");
        return true;
    }

    /** The activity the user left with "home", which "return" comes back to. */
    private ActivityController<? extends Activity> left;

    /**
     * The user leaves the app (home: the activity on top pauses and stops without finishing, its state saved) or
     * comes back to it (return: it restarts and resumes); the scripts the SDK runs on a mini app's page and the tracking
     * events it sends meanwhile are printed.
     */
    private void leave(boolean home) throws Exception {
        if (home ? activities.isEmpty() || left != null : left == null) {
            System.out.println(home ? "(the app is not on screen)" : "(nothing to return to)");
            return;
        }
        printPageScripts();
        List<com.google.gson.JsonObject> events = stubs.mini.MiniAppHost.INSTANCE.getPlatform().getTrackedEvents();
        int seen = events.size();
        if (home) {
            left = activities.peek().get().isResumed() ? activities.peek().pause() : activities.peek();
            left.stop().saveInstanceState(new android.os.Bundle());
        } else {
            left.restart().resume();
            // a screen outside the app that the SDK opened for a result (location settings) is left: it answers RESULT_CANCELED
            for (Intent outside : new ArrayList<>(asked.keySet())) {
                if (outside.getComponent() == null && asked.get(outside) >= 0 && !String.valueOf(outside.getAction()).endsWith("REQUEST_PERMISSIONS")) {
                    shadowOf(left.get()).receiveResult(outside, Activity.RESULT_CANCELED, null);
                    asked.remove(outside);
                }
            }
            left = null;
        }
        settle(500);
        events.stream().skip(seen).forEach(e -> System.out.println("(tracked: " + e.get("object_name").getAsString() + ")"));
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
            // every start is also logged with its request code (an activity's shadow reads that log)
            org.robolectric.shadows.ShadowActivity.IntentForResult request;
            while (!activities.isEmpty() && (request = shadowOf(activities.peek().get()).getNextStartedActivityForResult()) != null) {
                asked.put(request.intent, request.requestCode);
            }
            if (next.getComponent() == null) {
                System.out.println("(started outside the SDK: " + next + (next.getData() != null ? " data " + next.getDataString() : "") + ")");
                continue;
            }
            launch(next);
        }
        while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
            ActivityController<? extends Activity> closed = activities.pop();
            Activity done = closed.get();
            if (done.isResumed()) {
                closed.pause();
            }
            int code = shadowOf(done).getResultCode();
            System.out.println("(finished " + done.getClass().getSimpleName() + ", result " + code
                    + (shadowOf(done).getResultIntent() != null ? " " + String.valueOf(shadowOf(done).getResultIntent().getExtras())
                    .replaceAll("[A-Za-z0-9+/=]{200,}", "(image)") : "") + ")");
            Intent started = startedBy.remove(done);
            if (!activities.isEmpty() && !activities.peek().get().isFinishing()) {
                // the one below gets the result (routed to the fragment that asked, by the request code) and resumes
                Integer request = asked.remove(started);
                if (request != null && request >= 0) {
                    shadowOf(activities.peek().get()).receiveResult(started, code, shadowOf(done).getResultIntent());
                }
                activities.peek().resume();
            }
            // then the closed one stops and is destroyed, as on a device (its lifecycle callbacks run)
            closed.stop().destroy();
        }
    }

    /**
     * The user's tap on the view showing this text (else one whose text holds it), or on the list row holding it (the
     * list scrolled to it first), or on the link (ClickableSpan) that these words are in a longer text.
     */
    private void tap(String text) {
        View view = showing(text);
        android.text.style.ClickableSpan link = link(view, text);
        if (link != null) {
            link.onClick(view);
            return;
        }
        androidx.recyclerview.widget.RecyclerView touchList = touched(view);
        if (touchList != null) {
            touch(touchList, view);
            return;
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof android.widget.AbsListView) {
                android.widget.AbsListView list = (android.widget.AbsListView) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                press(v);
                return;
            }
            // a row that is not clickable itself: its button or check box takes the tap
            View part = v.getParent() instanceof androidx.recyclerview.widget.RecyclerView ? find(v, View::isClickable) : null;
            if (part != null) {
                press(part);
                return;
            }
        }
        press(view);
    }

    /** A finger's click, which a disabled view does not take (the step says so). */
    private static void press(View view) {
        if (view.isEnabled()) {
            view.performClick();
        } else {
            String id = name(view, view.getResources());
            System.out.println("(" + (id != null ? id : view instanceof TextView ? ((TextView) view).getText() : "the view") + " is disabled: nothing happens)");
        }
    }

    /** The list holding the view when it listens for touches on its rows (RecyclerView.OnItemTouchListener), else null. */
    private static androidx.recyclerview.widget.RecyclerView touched(View view) {
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof androidx.recyclerview.widget.RecyclerView && !((List<?>) org.robolectric.util.ReflectionHelpers
                    .getField(v.getParent(), "mOnItemTouchListeners")).isEmpty()) {
                return (androidx.recyclerview.widget.RecyclerView) v.getParent();
            }
        }
        return null;
    }

    /** A finger's touch (down, then up) on the middle of the view, through the list that holds it. */
    private static void touch(androidx.recyclerview.widget.RecyclerView list, View view) {
        android.graphics.Rect at = new android.graphics.Rect();
        view.getDrawingRect(at);
        list.offsetDescendantRectToMyCoords(view, at);
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
    }

    /** The link (ClickableSpan) that these words are in the view's text, or null. */
    private static android.text.style.ClickableSpan link(View view, String text) {
        CharSequence words = view instanceof TextView ? ((TextView) view).getText() : null;
        int at = words instanceof android.text.Spanned ? words.toString().indexOf(text) : -1;
        for (android.text.style.ClickableSpan link : at < 0 ? new android.text.style.ClickableSpan[0]
                : ((android.text.Spanned) words).getSpans(at, at + text.length(), android.text.style.ClickableSpan.class)) {
            if (((android.text.Spanned) words).getSpanStart(link) <= at && ((android.text.Spanned) words).getSpanEnd(link) >= at + text.length()) {
                return link;
            }
        }
        return null;
    }

    /**
     * The view showing this text (else one with a link of these words, else one whose text holds them), scrolling
     * each list on the screen to it if none does.
     */
    private View showing(String text) {
        View root = root();
        View view = showing(root, text, true);
        view = view != null ? view : find(root, v -> v.isShown() && link(v, text) != null);
        view = view != null ? view : showing(root, text, false);
        List<View> lists = new ArrayList<>();
        find(root, v -> (v instanceof androidx.recyclerview.widget.RecyclerView || v instanceof android.widget.AbsListView) && v.isShown() && !lists.add(v));
        for (View list : lists) {
            int rows = list instanceof android.widget.AbsListView ? ((android.widget.AbsListView) list).getCount()
                    : ((androidx.recyclerview.widget.RecyclerView) list).getAdapter() == null ? 0 : ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount();
            for (int row = 0; view == null && row < rows; row++) {
                scroll(list, row);
                view = showing(list, text, true);
                view = view != null ? view : showing(list, text, false);
            }
            if (view == null && rows > 0) {
                // a list without it goes back to its top
                scroll(list, 0);
            }
        }
        if (view == null) {
            throw new IllegalArgumentException("no view showing " + text + " on the screen");
        }
        return view;
    }

    /** Scrolls the list to that row and lays the window out again. */
    private void scroll(View list, int row) {
        if (list instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) list).setSelection(row);
        } else {
            ((androidx.recyclerview.widget.RecyclerView) list).scrollToPosition(row);
        }
        root();
    }

    /** The user's finger swiping the list row holding this text aside, from its left part to the right (ItemTouchHelper). */
    private void swipe(String text) {
        View row = showing(text);
        while (row != null && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        if (row == null) {
            throw new IllegalArgumentException("no list row showing " + text + " on the screen");
        }
        View list = (View) row.getParent();
        float x = row.getLeft() + row.getWidth() / 8f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x + i * row.getWidth() * 0.07f, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x + row.getWidth() * 0.7f, y, 0));
    }

    /** The encrypted_value of the last ENCRYPT_DATA reply printed to a page, for a page message's {@code $encrypted}. */
    private static String encrypted;

    /** From now on each script the SDK runs on a mini app's page is printed. */
    private static void printPageScripts() {
        stubs.mini.PageScript.setListener(script -> {
            System.out.println("(to the page: " + script + ")");
            java.util.regex.Matcher value = java.util.regex.Pattern.compile("\"encrypted_value\":(\"[^\"]*\")").matcher(script);
            encrypted = value.find() ? com.google.gson.JsonParser.parseString(value.group(1)).getAsString() : encrypted;
            return kotlin.Unit.INSTANCE;
        });
    }

    private static View showing(View view, String text, boolean whole) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String t = ((TextView) view).getText().toString().trim();
            if (whole ? t.equals(text) : t.contains(text)) {
                return view;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), text, whole);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The window the user sees (the showing dialog, else the top activity), laid out at screen size so list rows exist. */
    private View root() {
        View root = dialog() != null ? dialog().getWindow().getDecorView() : activities.isEmpty() ? null : activities.peek().get().getWindow().getDecorView();
        if (root != null) {
            android.util.DisplayMetrics size = root.getResources().getDisplayMetrics();
            layOut(root, size.widthPixels, size.heightPixels, true);
        }
        return root;
    }

    /** The showing dialog (bottom sheets and dialog fragments too), unless its activity has finished; else null. */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.content.Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        return dialog != null && dialog.isShowing() && dialog.getWindow() != null && !(owner instanceof Activity && ((Activity) owner).isFinishing()) ? dialog : null;
    }

    /** Lays the view out at this size, then so each list that got no room in it (placeholder layouts give none). */
    private static void layOut(View view, int width, int height, boolean window) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (window || view.getHeight() == 0 && (view instanceof androidx.recyclerview.widget.RecyclerView || view instanceof android.widget.AbsListView)) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            layOut(((ViewGroup) view).getChildAt(i), width, height, false);
        }
    }

    /** The view with that id name; of several, the one in the screen added over the others (a fragment over another). */
    private View find(String idName) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        View root = root();
        List<View> found = new ArrayList<>();
        if (root != null) {
            find(root, view -> idName.equals(name(view, res)) && !found.add(view));
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no view with id " + idName + " on the screen");
        }
        View top = found.get(0);
        for (View view : found) {
            top = over(view, top) ? view : top;
        }
        return top;
    }

    /** Whether the view is drawn over the other: below their nearest common parent, its branch comes later and overlaps the other's. */
    private static boolean over(View view, View under) {
        for (View a = under; a.getParent() instanceof ViewGroup; a = (View) a.getParent()) {
            for (View b = view; b.getParent() instanceof ViewGroup; b = (View) b.getParent()) {
                if (a.getParent() == b.getParent()) {
                    ViewGroup parent = (ViewGroup) a.getParent();
                    return parent.indexOfChild(b) > parent.indexOfChild(a) && android.graphics.Rect.intersects(new android.graphics.Rect(a.getLeft(),
                            a.getTop(), a.getRight(), a.getBottom()), new android.graphics.Rect(b.getLeft(), b.getTop(), b.getRight(), b.getBottom()));
                }
            }
        }
        return false;
    }

    /** The first visible view, in the window's order, that matches (the children of a hidden one are searched too). */
    static View find(View view, java.util.function.Predicate<View> match) {
        if (view.getVisibility() == View.VISIBLE && match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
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

    /** The toasts shown so far (the screen prints one shown since the last step). */
    private int toasts;

    /** The screen as lines of "id: text" for the visible views that have a text or an id of the app, and a new toast. */
    private String screen() {
        View root = root();
        if (root == null) {
            return "(no screen)";
        }
        StringBuilder out = new StringBuilder("[" + (dialog() != null ? "dialog" : activities.peek().get().getClass().getSimpleName()) + "]\n");
        print(root, out, RuntimeEnvironment.getApplication().getResources());
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
            toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            out.append("  (toast) ").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).append('\n');
        }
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
            if (((TextView) view).getError() != null) {
                text = (text == null ? "" : text + " ") + "(error) " + ((TextView) view).getError();
            }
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
