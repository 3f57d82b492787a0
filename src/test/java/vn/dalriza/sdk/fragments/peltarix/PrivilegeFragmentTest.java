/*
 * Tests a top-up paid with loyalty points. openPrivilege seeds the customer's points on the server
 * before login, turns on the dated banner feature, opens TelcoPaymentFragment for the customer's
 * own number and opens the points panel. The first test pays 50,000 and expects the points to fall
 * from 200,000 to 150,000. The second expects an amount above the points to be refused on the
 * amount field.
 */
package vn.dalriza.sdk.fragments.peltarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.payment.telcopayment.TelcoPaymentFragment;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.SdkSession;

public class PrivilegeFragmentTest extends SdkTestBase {

    /** The top-up screen with the Viettel Privilege banner on (a dated feature of the service config). */
    private void openPrivilege(long points) {
        // Must come before login so the points are already on the server when the screen asks for
        // them.
        server.bank.privilegePoints.put(AN, points);
        login(AN, PIN);
        PrefsStore.setSupportDateService("BANNER_PRIVILEGE");
        SdkSession.getInstance().fragment = new TelcoPaymentFragment();
        open(MainFragmentActivity.class, null);
        type(R.id.edtPhone, AN);
        settle(1000);
        click(R.id.tvPrivilege);
        settle(1500);
    }

    @Test
    public void topsUpWithPrivilegePoints() {
        openPrivilege(200_000);
        assertTrue(screen(), screen().contains("Tối đa 200.000 VND"));
        type(R.id.edt_edit_amount, "50000");
        click(R.id.btn_payment);
        settle(1500);
        confirmWithPinAndOtp();
        assertTrue(screen(), screen().contains("Giao dịch thành công"));
        // Both the points and the first source's balance drop by the 50,000 paid: from 200,000 to
        // 150,000 points, and the balance to 950,000.
        assertEquals(150_000L, (long) server.bank.privilegePoints.get(AN));
        assertEquals(950_000, server.bank.customer(AN).sources.get(0).balance);
    }

    @Test
    public void anAmountOverThePointsIsRefused() {
        openPrivilege(20_000);
        type(R.id.edt_edit_amount, "50000");
        click(R.id.btn_payment);
        settle(500);
        assertEquals("Số tiền không vượt quá 20.000 VND", ((com.rengwuxian.materialedittext.MaterialEditText) view(R.id.edt_edit_amount)).getError().toString());
    }
}
