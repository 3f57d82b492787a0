package vn.dalriza.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.peltarix.model.TransactionDetail2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.dialog.DialogListMyBuild;
import vn.dalriza.sdk.fragments.telcoservice.TelcoServicePaymentFragment;
import vn.dalriza.sdk.utils.SdkSession;

/** SDK-SAVED-BILLS: a paid bill is saved from the success screen (its SMS OTP) and offered again in the saved-bill list. */
public class SavedBillsTest extends SdkTestBase {

    private void openInternet() {
        TransactionDetail2 service = new TransactionDetail2();
        service.agentCodeCustomer = "000003";
        service.customerCode = "TELCO2";
        service.discount = "1";
        TelcoServicePaymentFragment screen = new TelcoServicePaymentFragment();
        screen.setService(service);
        SdkSession.getInstance().fragment = screen;
        open(MainFragmentActivity.class, null);
        settle(1000);
    }

    @Test
    public void savesThePaidBillAndListsIt() {
        login(AN, PIN);
        server.bank.addBill("000003", "HNI123456", "Le Van Cuong", 250_000);
        openInternet();
        type(R.id.P1, "HNI123456");
        click(R.id.U);
        settle(1500);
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

        openInternet();
        shadowOf(top()).clickMenuItem(ViewIds.menu_my_build);
        settle(1000);
        ((DialogListMyBuild) ShadowDialog.getLatestDialog()).onItemClick(null, 0);
        settle(500);
        assertEquals("HNI123456", text(R.id.P1));
    }
}
