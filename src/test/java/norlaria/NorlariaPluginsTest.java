/*
 * Runs the same checks on the second Flutter host's helper classes: DalriZaLinker, TopUpPayment
 * and VnpayAuthentication. It reuses map, into, etcOpened and the VNPay driving helpers from
 * PaymentPluginsTest, so their consume-the-next-activity order applies here too.
 */
package norlaria;

import static io.flutter.plugins.PaymentPluginsTest.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.example.epass.MainActivity;

import io.flutter.plugins.PaymentPluginsTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import stubs.flutter.HostNativeLib;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The other Flutter host's copies of the payment helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostNativeLib.VtMoneyUtils.class, HostNativeLib.DalriZaLinker.class})
public class NorlariaPluginsTest {
    // Built against this host's own MainActivity, with the same shadows as PaymentPluginsTest.
    private final MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void dalriZaLinkerOpensTheEtcScreen() {
        new DalriZaLinker().linkEtc(host, map("vehicles", new ArrayList<>(), "msisdn", "84961234567", "contractId", "C0002", "contractIdNo", "1",
                "accountNo", "9961234567", "contractNo", "HD0002", "contractFullName", "An", "contractObjetType", "CN", "contractIdType", "1"));
        // Uses the same extras layout as the other host: LINK_ETC, the contract id, msisdn as the
        // phone and contractNo as the ticket's contract number.
        assertEquals("LINK_ETC C0002 84961234567 HD0002 ", PaymentPluginsTest.etcOpened(host));
        new DalriZaLinker().cancelLinkEtc(host, map("token", "t", "contractId", "C0002", "accountNumber", "0961234567"));
        // cancelLinkEtc opens the unlink flow with accountNumber as the phone and the given token.
        assertEquals("UNLINK_ETC C0002 0961234567  t", PaymentPluginsTest.etcOpened(host));
    }

    @Test
    public void topUpPaymentAsksTheMomoApp() throws Exception {
        new TopUpPayment().pay(host, map("merchantname", "ePass", "merchantcode", "EPASS01", "amount", "20000", "orderid", "O2", "description", "Nap"));
        JSONObject request = new JSONObject(shadowOf(host).getNextStartedActivityForResult().intent.getStringExtra("JSON_PARAM"));
        // In the MoMo request JSON, amount arrives as the number 20000 and orderid as orderId.
        assertEquals(20000, request.getInt("amount"));
        assertEquals("O2", request.getString("orderId"));
    }

    @Test
    public void vnpayAuthenticationAnswersDart() throws Exception {
        List<Object> results = new ArrayList<>();
        new VnpayAuthentication().startAuthentication(host, PaymentPluginsTest.into(results), map("paymentUrl", "https://pay.invalid/p", "tmnCode", "T", "isSandbox", "false"));
        PaymentPluginsTest.vnpay(host, "00");
        new VnpayAuthentication().startAuthenticationWithAppBack(host, PaymentPluginsTest.into(results), map("paymentUrl", "https://pay.invalid/p", "tmnCode", "T", "isSandbox", "false"));
        PaymentPluginsTest.vnpay(host, null);
        new VnpayAuthentication().startAuthentication(host, PaymentPluginsTest.into(results), map("paymentUrl", "https://pay.invalid/p", "tmnCode", "T", "isSandbox", "false"));
        PaymentPluginsTest.vnpayAppBack(host);
        // Reading one answer per flow in call order: 00 passes through, and backing out of the
        // app-back variant answers 24. The SDK's own back action answers -2.
        assertEquals(Arrays.asList("00", "24", "-2"), results);
    }
}
