/*
 * Exercises this Flutter host's native payment helpers and provides the shared helpers that
 * NorlariaPluginsTest reuses. ETC link and unlink must start ETCActivity with the right extras,
 * and MoMo top-up must send a JSON request to the MoMo app. Each VNPay flow must answer Dart
 * through a MethodChannel.Result. The VNPay and ETC helpers consume the next started activity, so
 * each must follow the call that started it.
 */
package io.flutter.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.jalrolix.etc.epass.MainActivity;
import com.vnpay.authentication.VNP_AuthenticationActivity;
import com.vnpay.authentication.VNP_SdkCompletedCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import io.flutter.plugin.common.MethodChannel;

import vn.dalriza.sdk.etc.ETCActivity;
import vn.dalriza.sdk.etc.model.object.DataTicket;

import org.json.JSONObject;

import stubs.flutter.HostNativeLib;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The Flutter host's payment helpers: ETC link/unlink open the SDK's ETC screen, MoMo top-up, VNPay authentication. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostNativeLib.VtMoneyUtils.class, HostNativeLib.DalriZaLinker.class})
public class PaymentPluginsTest {
    // A fresh host MainActivity is built for each test, under the shadows listed in @Config.
    private final MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();

    // Builds a map from alternating keys and values, so arguments must come in pairs with String
    // keys. A repeated key keeps its last value.
    public static HashMap<String, Object> map(Object... kv) {
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Opens the VNPay screen the helper started and returns to the merchant's scheme with this code (null: back). */
    public static void vnpay(Activity host, String responseCode) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        VNP_AuthenticationActivity vnp = Robolectric.buildActivity(VNP_AuthenticationActivity.class, intent).setup().get();
        if (responseCode == null) {
            vnp.onBackPressed();
            return;
        }
        WebView web = (WebView) ((ViewGroup) vnp.findViewById(android.R.id.content)).getChildAt(0);
        // The redirect URL uses the scheme extra the helper put on the intent, with the response
        // code as vnp_ResponseCode.
        Uri back = Uri.parse(intent.getStringExtra("scheme") + "://result?vnp_ResponseCode=" + responseCode);
        // A dynamic proxy implements WebResourceRequest with every method returning the redirect
        // Uri, so getUrl() yields it when the screen's WebViewClient checks the navigation.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class[]{WebResourceRequest.class}, (p, m, a) -> back));
    }

    /** Opens the VNPay screen the helper started and leaves it by the SDK's own back button (AppBackAction). */
    public static void vnpayAppBack(Activity host) throws Exception {
        Robolectric.buildActivity(VNP_AuthenticationActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // The callback is read by reflection from a static field after the screen is set up.
        // Calling sdkAction with AppBackAction acts as the SDK's own back button.
        Field callback = VNP_AuthenticationActivity.class.getDeclaredField("sdkCompletedCallback");
        callback.setAccessible(true);
        ((VNP_SdkCompletedCallback) callback.get(null)).sdkAction("AppBackAction");
    }

    // Records each answer in the list: the success value, only the error's code, or the word
    // notImplemented.
    public static MethodChannel.Result into(List<Object> results) {
        return new MethodChannel.Result() {
            @Override public void success(Object result) { results.add(result); }
            @Override public void error(String code, String message, Object details) { results.add(code); }
            @Override public void notImplemented() { results.add("notImplemented"); }
        };
    }

    /** The ETC screen the helper opened: its service, contract, phone and the ticket's contract number. */
    public static String etcOpened(Activity host) {
        // Asserts that the started intent targets ETCActivity. It then joins the service,
        // contractId, phone, ticket contract number and token extras with single spaces so one
        // comparison covers them all.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ETCActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getStringExtra("service") + " " + opened.getStringExtra("contractId") + " " + opened.getStringExtra("phone")
                + " " + ((DataTicket) opened.getSerializableExtra("dataTicket")).getContractNo() + " " + opened.getStringExtra("token");
    }

    @Test
    public void linkAndUnlinkEtcOpenTheEtcScreen() {
        VtMoneyUtils utils = new VtMoneyUtils();
        utils.linkEtc(host, map("vehicles", new ArrayList<>(), "contractId", "C0001", "msisdn", "84961234567", "contractIdNo", "012345678901",
                "accountNo", "9961234567", "contractNo", "HD0001", "contractFullName", "Nguyen Van An", "contractObjetType", "CN", "contractIdType", "1"));
        // When linking, the phone comes from msisdn and the ticket's contract number from
        // contractNo.
        assertEquals("LINK_ETC C0001 84961234567 HD0001 ", etcOpened(host));
        utils.unLinkETC(host, map("token", "token-1", "contractId", "C0001", "accountNumber", "0961234567"));
        // When unlinking, the phone comes from accountNumber and the token from token.
        assertEquals("UNLINK_ETC C0001 0961234567  token-1", etcOpened(host));
    }

    @Test
    public void rechargeByMomoAsksTheMomoAppForAToken() throws Exception {
        new MomoUtils().rechargeByMomo(host, map("merchantname", "ePass", "merchantcode", "EPASS01", "amount", "50000", "orderid", "O1", "description", "Nap ETC"));
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("com.mservice.momotransfer", sent.intent.getPackage());
        JSONObject request = new JSONObject(sent.intent.getStringExtra("JSON_PARAM"));
        // The amount string 50000 arrives as a number and orderid becomes orderId. The label is
        // fixed text rather than the given description.
        assertEquals(50000, request.getInt("amount"));
        assertEquals("O1", request.getString("orderId"));
        assertEquals("Nap tien vao tai khoan ETC", request.getString("orderLabel"));
        assertEquals("get_token", request.getString("actionType"));
    }

    @Test
    public void vnpayResultCodesReachDart() throws Exception {
        List<Object> results = new ArrayList<>();
        HashMap<String, Object> data = map("paymentUrl", "https://pay.invalid/pay?id=1", "tmnCode", "TMN01", "isSandbox", "true");
        new VnPayUtils().openSdk(host, into(results), data);
        vnpay(host, "00");
        new VnPayUtils().openSdk(host, into(results), data);
        vnpay(host, "24");
        new VnPayUtils().openSdkMobileData(host, into(results), data);
        vnpay(host, null);
        new VnPayUtils().openSdk(host, into(results), data);
        vnpayAppBack(host);
        // Reading one answer per flow in call order: 00 passes through, and code 24 from openSdk
        // answers -1. Backing out of the mobile-data flow answers 24, and the SDK's own back
        // action answers -2.
        assertEquals(Arrays.asList("00", "-1", "24", "-2"), results);
    }
}
