package vn.dalriza.sdk.fragments.telcoservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.peltarix.model.TransactionDetail2;

import org.junit.Test;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.ScreenText;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.utils.SdkSession;

public class TelcoServicePaymentFragmentTest extends SdkTestBase {

    @Test
    public void paysTheInternetBillFoundByItsCode() {
        server.bank.addBill("000003", "HNI12345", "Le Van Cuong", 250_000);
        login(AN, PIN);
        TransactionDetail2 internet = new TransactionDetail2();
        internet.agentCodeCustomer = "000003";
        internet.customerCode = "TELCO2";
        internet.shopName = "Internet Viettel";
        internet.discount = "1";
        TelcoServicePaymentFragment fragment = new TelcoServicePaymentFragment();
        fragment.setService(internet);
        SdkSession.getInstance().fragment = fragment;
        open(MainFragmentActivity.class, null);
        type(R.id.P1, "HNI12345"); // the ids the _ViewBinding binds
        click(R.id.U);
        settle(1500);
        assertEquals("Le Van Cuong", text(R.id.X9));
        settle(1000);
        click(R.id.w0);
        settle(1500);
        click(R.id.btnConfirm);
        settle(1000);
        for (int digit : new int[]{R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6}) {
            click(digit);
        }
        settle(2000);
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(2000);
        assertTrue(ScreenText.of(root()).contains("Giao dịch thành công"));
        assertEquals(750_000, server.bank.customer(AN).sources.get(0).balance);
    }
}
