/*
 * Tests the session-expiry path. The user is signed in, the home screen is opened, and the stub
 * bank expires the session. The top activity is then paused and resumed so the screen comes back
 * with a dead session. A password login must end in the time-out dialog and a jump to the login
 * screen. A sign-in through the ETC entry must instead renew the session without a word to the
 * user, so the balance still loads.
 */
package vn.dalriza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import vn.dalriza.sdk.model.response.UserSession;

/** SDK-SESSION: back on screen with an expired session, code 09, a token refresh that renews the session; DialogTimeOut and the login screen when it fails. */
public class SessionTest extends SdkTestBase {

    @Test
    public void expiredSessionShowsTimeOutThenLogsOut() {
        login(AN, PIN);
        DalriZaActivity home = open(DalriZaActivity.class, null);
        settle(500);
        server.bank.expireSession(UserSession.getInstance().sessionId);
        // Pausing and resuming the top controller plays the user leaving the screen and coming
        // back, after the session was expired on the server.
        activities.peek().pause().resume();
        settle(1500);
        assertTrue(screen(), screen().contains(home.getString(StringIds.strTimeOutMessage)));
        view(ViewIds.tvConfirm).performClick();
        // One idle of the main looper runs the click's work without calling settle. Settle's
        // follow step would take the started login intent off the shadow and push it, so
        // getNextStartedActivity below would return null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(vn.dalriza.sdk.account.LoginRegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void anExpiredSessionIsRenewedWithTheRefreshTokenOfTheEtcSignIn() {
        // An ETC contract for AN, so that the ETC entry can sign in with contract C0001.
        server.etc.addContract("C0001", "HD0001", AN, "Nguyen Van An", "30A12345");
        open(vn.dalriza.sdk.etc.ETCActivity.class, stubs.payment.EtcHost.intent(org.robolectric.RuntimeEnvironment.getApplication(),
                vn.dalriza.sdk.etc.ServiceList.Companion.getLINK_ETC(), AN, "C0001"));
        settle(1500);
        type(R.id.edtPin, PIN);
        settle(1500);
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(1500);
        DalriZaActivity home = open(DalriZaActivity.class, null);
        settle(500);
        server.bank.expireSession(UserSession.getInstance().sessionId);
        activities.peek().pause().resume();
        settle(1500);
        // No time-out message here means the refresh token from the ETC sign-in renewed the
        // session. The balance loading afterwards shows that the new session works with the
        // server.
        assertFalse(screen(), screen().contains(home.getString(StringIds.strTimeOutMessage)));
        click(R.id.view_money);
        settle(1500);
        // AN's wallet was set to 1,000,000 in the base setup, and the screen groups its digits
        // with dots.
        assertEquals("1.000.000 VNĐ", text(R.id.balance));
    }
}
