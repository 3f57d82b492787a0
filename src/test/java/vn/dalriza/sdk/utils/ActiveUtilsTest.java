/*
 * Calls ActiveUtils against the test server and records each listener callback, in order, in a
 * list that the last assertion compares as one string. The sign-in test makes three calls in a
 * row. The first uses a wrong PIN and the second the right PIN with no OTP. The third uses the
 * right PIN, the OTP sent to the customer and the id that the second call's error handed back. The
 * refresh test stores a refresh token, closes the server and expects only a failure callback.
 */
package vn.dalriza.sdk.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.DalriZaActivity;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.model.authentication.SignInResponse;
import vn.dalriza.sdk.model.response.UserSession;

/** SDK-NEW-AUTH: CDCN sign-in asks an OTP on a new device, then customer info and the old session. */
public class ActiveUtilsTest extends SdkTestBase {

    @Test
    public void signInWithOtpFillsTheOldSession() {
        BaseActivity activity = open(DalriZaActivity.class, null);
        List<String> events = new ArrayList<>();
        // This is a one-slot array because the anonymous listener can capture only effectively
        // final locals. Each onSignInError overwrites it, so the third call gets the id from the
        // second.
        String[] requestId = new String[1];
        ActiveUtils.SignInListener<SignInResponse> listener = new ActiveUtils.SignInListener<SignInResponse>() {
            @Override
            public void onSignInSuccess(SignInResponse data) {
                events.add("signed-in");
            }

            @Override
            public void onSignInError(String errorCode, String message, String otpOrderId) {
                events.add(errorCode);
                requestId[0] = otpOrderId;
            }

            @Override
            public void onGetOldWsInfoSuccess(UserSession userInfo) {
                events.add(userInfo.fullName);
            }
        };
        ActiveUtils.signIn(AN, "111111", null, null, listener, activity);
        settle(1500);
        ActiveUtils.signIn(AN, PIN, null, null, listener, activity);
        settle(1500);
        ActiveUtils.signIn(AN, PIN, lastOtp(AN), requestId[0], listener, activity);
        settle(2000);
        // The order is checked too: the old-session name must come after signed-in.
        assertEquals("[AUT0001, AUT0014, signed-in, Nguyen Van An]", events.toString());
    }

    @Test
    public void refreshWithTheServerDownReportsFailure() {
        cymevan.PreferenceStore.putString("DalriZaRefreshToken", "rt-1");
        server.close();
        List<String> events = new ArrayList<>();
        ActiveUtils.refreshToken(new BaseActivity.RefreshTokenCallback() {
            @Override
            public void onRefreshed(UserSession userSession) {
                events.add("refreshed");
            }

            @Override
            public void onRefreshFailed(String errorMsg) {
                events.add("failed");
            }
        });
        settle(1500);
        assertEquals("[failed]", events.toString());
    }
}
