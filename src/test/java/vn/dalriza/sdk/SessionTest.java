package vn.dalriza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import vn.dalriza.sdk.etc.ETCActivity;
import vn.dalriza.sdk.model.response.UserSession;

/** SDK-SESSION: back on screen with an expired session, code 09, a token refresh; DialogTimeOut and logout when it fails. */
public class SessionTest extends SdkTestBase {

    @Test
    public void expiredSessionShowsTimeOutThenLogsOut() {
        login(AN, PIN);
        DalriZaActivity home = open(DalriZaActivity.class, null);
        settle(500);
        server.bank.expireSession(UserSession.getInstance().sessionId);
        activities.peek().pause().resume();
        settle(1500);
        assertTrue(screen(), screen().contains(home.getString(StringIds.strTimeOutMessage)));
        view(ViewIds.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ETCActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void expiredSessionWithAFreshTokenIsRefreshedWithoutTimeOut() {
        login(AN, PIN);
        DalriZaActivity home = open(DalriZaActivity.class, null);
        vn.dalriza.sdk.utils.ActiveUtils.checkPin(AN, PIN, null, null, new vn.dalriza.sdk.utils.ActiveUtils.SignInListener<
                vn.dalriza.sdk.model.authentication.SignInResponse>() {
            public void onSignInSuccess(vn.dalriza.sdk.model.authentication.SignInResponse data) { }
            public void onSignInError(String code, String message, String requestId) { }
            public void onGetOldWsInfoSuccess(UserSession session) { }
        }, home);
        settle(1500);
        String token = cymevan.PreferenceStore.getString("DalriZaRefreshToken", "");
        server.bank.expireSession(UserSession.getInstance().sessionId);
        activities.peek().pause().resume();
        settle(1500);
        assertFalse(screen(), screen().contains(home.getString(StringIds.strTimeOutMessage)));
        assertNotEquals(token, cymevan.PreferenceStore.getString("DalriZaRefreshToken", ""));
    }
}
