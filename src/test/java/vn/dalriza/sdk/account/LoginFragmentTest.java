/*
 * Tests password login against the stub bank, counting the OTP SMS messages it sends to tell when
 * the OTP step ran. A first login on the device needs an OTP, and a second one does not. A wrong
 * password and then a wrong OTP must each show the server's message and leave no session.
 * Advancing the looper clock past the resend countdown lets a fresh code be requested and used.
 */
package vn.dalriza.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.Toolbox;

/** SDK-LOGIN: password login, the OTP step on a new device only, wrong password and wrong OTP. */
public class LoginFragmentTest extends SdkTestBase {

    @Test
    public void loginAsksOtpOnlyOnANewDevice() {
        login(AN, PIN);
        // Exactly one SMS: the first login on this new device asked for one OTP.
        assertEquals(1, server.bank.sms(AN).size());
        assertEquals("Nguyen Van An", UserSession.getInstance().fullName);
        // A successful login finishes the login screen, or no screen is left at all.
        assertTrue(top() == null || top().isFinishing());
        login(AN, PIN);
        // A second login on the same device sends no new SMS, because no OTP is asked.
        assertEquals(1, server.bank.sms(AN).size());
        assertFalse(UserSession.getInstance().sessionId.isEmpty());
    }

    @Test
    public void wrongPasswordAndWrongOtpShowTheServerMessages() {
        open(LoginRegisterActivity.class, new Intent().putExtra("Type", 0).putExtra("PhoneNumber", AN));
        type(R.id.edt_phone_number, AN);
        // As in login, no button is pressed after the password; the sign-in follows from typing it
        // and settling.
        type(R.id.edt_password, "111111");
        settle(1500);
        assertTrue(screen(), screen().contains("Mật khẩu không đúng"));
        ShadowDialog.getLatestDialog().dismiss();
        settle(1100);
        type(R.id.edt_password, PIN);
        settle(1500);
        assertNotNull(view(R.id.edt_OTP));
        // This code is not the one the stub sent, so the server rejects it.
        type(R.id.edt_OTP, "000000");
        click(R.id.btn_continue);
        settle(1500);
        assertTrue(screen(), screen().contains("Mã OTP không đúng"));
        // Toolbox.isEmpty is used because, with no session kept, the id may be null as well as
        // empty.
        assertTrue(Toolbox.isEmpty(UserSession.getInstance().sessionId));
    }

    @Test
    public void resendOnTheOtpStepSendsANewCodeThatLogsIn() {
        open(LoginRegisterActivity.class, new Intent().putExtra("Type", 0).putExtra("PhoneNumber", AN));
        type(R.id.edt_phone_number, AN);
        type(R.id.edt_password, PIN);
        settle(1500);
        // Advancing the looper clock by 61 seconds runs the countdown's posted steps without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // resend shows when the countdown ends
        click(R.id.tv_resend);
        settle(3000);
        // This waits at most 40 rounds of 250 ms, that is 10 s more, for the OTP field to come
        // back.
        for (int i = 0; i < 40 && view(R.id.edt_OTP) == null; i++) {
            settle(250); // the new code's dialog shows when the login's answer is back, later on a busy machine
        }
        // Two SMS messages: the first OTP and the resent one. lastOtp takes the resent code.
        assertEquals(2, server.bank.sms(AN).size());
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(1500);
        assertFalse(UserSession.getInstance().sessionId.isEmpty());
    }
}
