/*
 * Runs the PIN flows on the home screen through SdkTestBase helpers: login, open, type, click,
 * keypad, settle and screen. The bank on the test server keeps customer AN's money sources. Tests
 * set a source's flags before a flow and read its pin, flags and defaultBankCode back afterwards.
 * Each keypad string holds every digit typed in one go, so two six-digit PINs are entered as
 * twelve digits.
 */
package vn.dalriza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.payment.Bank;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.utils.Toolbox;

/** SDK-PIN-CREATE, SDK-PIN-ACTIVATE and SDK-SOURCE-SWITCH on the home screen of a logged-in user. */
public class AccountPinTest extends SdkTestBase {

    /**
     * Logs AN in with the shared PIN, then opens the home activity on which the flows are started.
     */
    private BaseActivity home() {
        login(AN, PIN);
        return open(DalriZaActivity.class, null);
    }

    /**
     * Index i follows the order of the customer's sources on the server, so source(1) and
     * source(2) are the ones the tests prepare.
     */
    private Bank.Source source(int i) {
        return server.bank.customer(AN).sources.get(i);
    }

    @Test
    public void createsTheBankPinAfterTheIdDigits() {
        // pinStatus "0" before the flow; a successful creation must leave it "1".
        source(1).pinStatus = "0";
        home().showCreatePin("BIDV");
        settle(300);
        type(ViewIds.edtName, "8901");
        click(ViewIds.btnSend);
        // This is the new PIN entered twice, 246810 and 246810, which is then stored as the
        // source's pin.
        keypad("button", "246810246810");
        settle(1500);
        assertTrue(screen(), screen().contains("Thiết lập thành công!"));
        assertEquals("246810", source(1).pin);
        assertEquals("1", source(1).pinStatus);
    }

    @Test
    public void activatesWithTheCurrentPasswordAndTwoMatchingNewOnes() {
        source(2).mobileStatus = "0";
        BaseActivity home = home();
        home.showActiveBank("MB");
        settle(300);
        type(ViewIds.edtName, PIN);
        click(ViewIds.btnSend);
        // 111222 followed by 111333 do not match, so an error shows and the pin stays null. The
        // dialog is dismissed and the flow restarted with a matching pair.
        keypad("button", "111222111333");
        assertTrue(screen(), screen().contains("Mật khẩu nhập lại không đúng"));
        assertNull(source(2).pin);
        ShadowDialog.getLatestDialog().dismiss();
        home.showActiveBank("MB");
        settle(300);
        type(ViewIds.edtName, PIN);
        click(ViewIds.btnSend);
        keypad("button", "111222111222");
        settle(1500);
        assertTrue(screen(), screen().contains("Kích hoạt thành công!"));
        assertEquals("111222", source(2).pin);
        assertEquals("1", source(2).mobileStatus);
    }

    @Test
    public void switchesTheMoneySourceWithThePin() {
        BaseActivity home = home();
        MoneySource mb = Toolbox.getBank("MB");
        mb.isMoneySource = true;
        String[] chosen = new String[1];
        // The callback records bankCode/pin, so it shows both which source was chosen and which
        // PIN was passed.
        home.rqChangeMoneySource(mb, (source, bankCode, pin, otp) -> chosen[0] = source.bankCode + "/" + pin);
        settle(300);
        // A wrong PIN shows an error and leaves VTT as the default bank. With the right PIN the
        // callback gets MB and the server's default becomes MB.
        keypad("key_", "654321");
        settle(1500);
        assertTrue(screen(), screen().contains("Mật khẩu không đúng"));
        assertEquals("VTT", server.bank.customer(AN).defaultBankCode);
        home.rqChangeMoneySource(mb, (source, bankCode, pin, otp) -> chosen[0] = source.bankCode + "/" + pin);
        settle(300);
        keypad("key_", PIN);
        settle(1500);
        assertEquals("MB/" + PIN, chosen[0]);
        assertEquals("MB", server.bank.customer(AN).defaultBankCode);
    }
}
