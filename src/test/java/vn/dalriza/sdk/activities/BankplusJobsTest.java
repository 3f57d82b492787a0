/*
 * Drives the Bankplus package screens and the Bankplus upgrade screen end to end. Each test logs
 * in, opens one screen and taps through the package choice, the PIN and the OTP. It then checks
 * both the text on screen and the package or PIN that server.bank now records.
 */
package vn.dalriza.sdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.recharge.MoneyTestBase;

/** SDK-BP-PACKAGE and SDK-BP-UPGRADE. The package: the wallet's Bankplus package, opened as RechargeTypeFragment's raise-the-limit button does. */
public class BankplusJobsTest extends MoneyTestBase {

    @Test
    public void changingThePackageTakesThePinAndTheOtp() {
        login(AN, PIN);
        open(ChangeBpServiceActivity.class, null);
        settle(1000);
        tap(R.id.layoutEco);
        assertEquals("ĐĂNG KÝ GÓI 3", text(R.id.btnSendBottom));
        // The first attempt uses a wrong PIN, so the error message must appear. The dialog is then
        // dismissed and the same button is tapped again with the right PIN.
        tap(R.id.btnSendBottom);
        pin("111111");
        assertNotNull(byText(root(), "Mật khẩu không đúng"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        tap(R.id.btnSendBottom);
        pin(PIN);
        type(R.id.edt_OTP, lastOtp(AN));
        tap(R.id.btn_continue);
        assertNotNull(byText(root(), "Đăng ký thành công gói dịch vụ Gói 3"));
        // This test checks source index 0 and the MB test checks index 2, so the two screens write
        // their package to different sources.
        assertEquals("VTT_BANKPLUS_ECO", server.bank.customer(AN).sources.get(0).bankPlusPackage);
    }

    @Test
    public void theMbAccountsPackageIsChosenOnItsTab() {
        login(AN, PIN);
        open(ChangeBpMBServiceActivity.class, null);
        settle(1000);
        tap(R.id.layoutPro);
        assertEquals("ĐĂNG KÝ GÓI DALRIZA PRO", text(R.id.btnSendBottom));
        tap(R.id.btnSendBottom);
        pin(PIN);
        type(R.id.edt_OTP, lastOtp(AN));
        tap(R.id.btn_continue);
        assertEquals("BANKPLUS_PRO", server.bank.customer(AN).sources.get(2).bankPlusPackage); // the MB account
    }

    /** SDK-BP-UPGRADE: nothing in the SDK opens UpgradeBPInfoActivity; the host does. */
    @Test
    public void upgradingToBankplusSetsTheNewPin() {
        login(AN, PIN);
        open(UpgradeBPInfoActivity.class, null);
        tap(R.id.btn_register);
        keypad("button", "654321654321"); // the new PIN, twice
        settle(1500);
        assertNotNull(byText(root(), "Chào mừng"));
        // The PIN entered on the keypad replaces the login PIN on the server, and the first source
        // starts on the START package.
        assertEquals("654321", server.bank.customer(AN).pin);
        assertEquals("VTT_BANKPLUS_START", server.bank.customer(AN).sources.get(0).bankPlusPackage);
    }
}
