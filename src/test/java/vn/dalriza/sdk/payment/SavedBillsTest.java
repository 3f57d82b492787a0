package vn.dalriza.sdk.payment;

import static org.junit.Assert.assertEquals;

import app.peltarix.model.ItemCatalog;
import app.peltarix.model.ServiceBill;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import vn.dalriza.sdk.BaseActivity;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.dialog.DialogListMyBuild;
import vn.dalriza.sdk.utils.SdkSession;

/** SDK-SAVED-BILLS: a paid bill is saved from the success screen and offered again in the saved-bill list. */
public class SavedBillsTest extends SdkTestBase {

    @Test
    public void savesABillAndListsIt() {
        login(AN, PIN);
        ServiceBill paid = new ServiceBill();
        paid.address = "PE0100123456";
        paid.serviceType = "EVN";
        paid.totalAmount = "350000";
        paid.ownerName = "Nguyen Van An";
        SuccessFragment success = SuccessFragment.newInstance(null);
        success.setMyBuild(paid);
        SdkSession.getInstance().bind(new ItemCatalog(), success);
        BaseActivity screen = open(MainFragmentActivity.class, null);
        settle(500);
        click(ViewIds.btnSaveMyBuild);
        type(ViewIds.edtName, "Dien nha");
        click(ViewIds.btnSend);
        settle(1000);
        type(vn.dalriza.sdk.R.id.edt_OTP, lastOtp(AN)); // the account confirms by SMS OTP
        click(vn.dalriza.sdk.R.id.btn_continue);
        settle(1000);
        assertEquals(1, server.bank.customer(AN).savedBills.size());

        List<ServiceBill> picked = new ArrayList<>();
        DialogListMyBuild list = new DialogListMyBuild(screen, "EVN", null, picked::add);
        list.show();
        settle(1000);
        list.onItemClick(null, 0);
        assertEquals("PE0100123456", picked.get(0).code);
        assertEquals("Dien nha", picked.get(0).customerName);
    }
}
