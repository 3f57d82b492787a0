/*
 * Pays an internet bill, saves it from the success screen under a name, confirms the save with the
 * SMS OTP and checks that the server holds one saved bill. It then reopens the service, opens the
 * saved-bill dialog from the menu and picks the first item, which must fill the bill code field.
 */
package vn.dalriza.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.dialog.DialogListMyBuild;

/** SDK-SAVED-BILLS: a paid bill is saved from the success screen (its SMS OTP) and offered again in the saved-bill list. */
public class SavedBillsTest extends SdkTestBase {

    @Test
    public void savesThePaidBillAndListsIt() {
        lookUpBill("000003", "HNI123456", "Le Van Cuong");
        click(R.id.w0);
        settle(1500);
        confirmWithPinAndOtp();
        click(ViewIds.btnSaveMyBuild);
        type(ViewIds.edtName, "Internet nha");
        click(ViewIds.btnSend);
        settle(1000);
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(1000);
        assertEquals(1, server.bank.customer(AN).savedBills.size());

        openService("000003", "TELCO2", "1");
        shadowOf(top()).clickMenuItem(ViewIds.menu_my_build);
        settle(1000);
        ((DialogListMyBuild) ShadowDialog.getLatestDialog()).onItemClick(null, 0);
        settle(500);
        assertEquals("HNI123456", text(R.id.P1));
    }
}
