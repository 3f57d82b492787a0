/*
 * Tests top-up from TelcoPaymentFragment after login. A number the service store knows gets its
 * amount list, and paying 50,000 leaves 950,000 and a history entry naming the phone. A number
 * with no matching row gets no amount list, and pressing send shows a toast saying the service was
 * not found.
 */
package vn.dalriza.sdk.payment.telcopayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.utils.SdkSession;

public class TelcoPaymentFragmentTest extends SdkTestBase {

    @Test
    public void topsUpAViettelPhoneFromTheWallet() {
        login(AN, PIN);
        SdkSession.getInstance().fragment = new TelcoPaymentFragment();
        open(MainFragmentActivity.class, null);
        type(R.id.edtPhone, BINH);
        // Waits for the number to be recognised and its amounts to load before the amount is
        // typed.
        settle(1000);
        type(R.id.edtAmount, "50000");
        click(R.id.btnSend);
        settle(1500);
        confirmWithPinAndOtp();
        assertTrue(screen().contains("Giao dịch thành công"));
        assertEquals(950_000, server.bank.customer(AN).sources.get(0).balance);
        assertEquals(BINH, server.bank.customer(AN).history.get(0).get("ben")); // the phone topped up
    }

    @Test
    public void refusesANetworkWhoseTopUpIsNotInTheServiceStore() {
        login(AN, PIN);
        SdkSession.getInstance().fragment = new TelcoPaymentFragment();
        open(MainFragmentActivity.class, null);
        type(R.id.edtPhone, "0912000111"); // Vinaphone: this test's service store has no TELCO row for it
        settle(1000);
        assertNull(view(R.id.rcvListAmount)); // not Viettel's amounts
        click(R.id.btnSend);
        // The toast is compared with the string resource read from the top activity, so the check
        // follows whichever translation is in use.
        assertEquals(top().getString(StringIds2.serviceNotFound), ShadowToast.getTextOfLatestToast());
    }
}
