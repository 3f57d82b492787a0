/*
 * Tests forgot-password, starting from the login screen with AN's phone entered. Tapping forgot
 * opens the form in MainFragmentActivity. A wrong ID number brings the server's error dialog. AN's
 * real ID from the base setup leads on to the OTP step. After the OTP, the last SMS must carry the
 * new password, and the PIN the stub stores must differ from the old one.
 */
package vn.dalriza.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;

/** SDK-FORGOT-PWD: the ID check the server asks for, then the OTP; the new password comes by SMS. */
public class FragmentForgetPasswordTest extends SdkTestBase {

    @Test
    public void resetsThePasswordAfterTheIdCheckAndOtp() {
        open(LoginRegisterActivity.class, new Intent().putExtra("Type", 0).putExtra("PhoneNumber", AN));
        type(R.id.edt_phone_number, AN);
        click(R.id.tv_forgot_password);
        settle(1500);
        assertTrue(top() instanceof vn.dalriza.sdk.MainFragmentActivity);
        // This number is not AN's ID, which the base setup registered as 012345678901.
        type(R.id.edtDenfineNumber, "111111111");
        click(R.id.btnNext);
        settle(1500);
        assertTrue(screen(), screen().contains("Số giấy tờ không đúng"));
        // Dismissing the dialog is needed because root prefers a showing dialog, and the next
        // input must reach the form.
        ShadowDialog.getLatestDialog().dismiss();
        type(R.id.edtDenfineNumber, "012345678901");
        click(R.id.btnNext);
        settle(1500);
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(1500);
        assertTrue(screen(), screen().contains("cấp lại mật khẩu"));
        // The SMS text must match the PIN the stub now stores for AN, and that PIN must differ
        // from the one the test started with.
        String sms = server.bank.sms(AN).get(server.bank.sms(AN).size() - 1);
        assertEquals("Mat khau moi: " + server.bank.customer(AN).pin, sms);
        assertNotEquals(PIN, server.bank.customer(AN).pin);
    }
}
