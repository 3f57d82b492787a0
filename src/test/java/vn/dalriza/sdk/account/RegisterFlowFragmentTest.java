/*
 * Tests registration across three steps: phone and name, then the password and its confirmation,
 * then the OTP. Mismatched passwords must raise a toast and create no customer on the stub. The
 * matching pair leads on to the OTP. After the OTP, the stub must hold the customer with the
 * chosen PIN and the name in upper case.
 */
package vn.dalriza.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.StringIds2;

/** SDK-REGISTER: phone and name, the password twice (they must match), the OTP; the account exists. */
public class RegisterFlowFragmentTest extends SdkTestBase {
    /**
     * This phone is not among the customers of the base setup, so the stub has no account for it
     * until registration completes.
     */
    private static final String CUONG = "0971112222";

    @Test
    public void registersThroughTheThreeSteps() {
        // A Type of 1 opens the register mode of the login activity, with no phone filled in.
        open(LoginRegisterActivity.class, new Intent().putExtra("Type", 1).putExtra("PhoneNumber", ""));
        type(R.id.edtPhoneNumber, CUONG);
        type(R.id.edtFullName, "Le Van Cuong");
        click(R.id.btnContinue);
        settle(1500);
        type(R.id.edtPassword, "135790");
        type(R.id.edtConfirmPassword, "135791");
        click(R.id.btnNext);
        // The mismatch is caught on the screen: a toast shows and the stub still has no customer
        // for CUONG.
        assertEquals(RuntimeEnvironment.getApplication().getString(StringIds2.passwordMismatch), ShadowToast.getTextOfLatestToast());
        assertNull(server.bank.customer(CUONG));
        type(R.id.edtConfirmPassword, "135790");
        click(R.id.btnNext);
        settle(1500);
        type(R.id.edtOtp, lastOtp(CUONG));
        click(R.id.btnConfirm);
        settle(1500);
        assertTrue(screen(), screen().contains("hoàn tất đăng ký"));
        click(R.id.tv_go_to_app);
        // Tapping the go-to-app link ends the flow, and the screen finishes or leaves no screen at
        // all.
        assertTrue(top() == null || top().isFinishing());
        assertEquals("135790", server.bank.customer(CUONG).pin);
        // The name was typed in mixed case but is stored in upper case.
        assertEquals("LE VAN CUONG", server.bank.customer(CUONG).name);
    }
}
