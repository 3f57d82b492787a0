package vn.dalriza.sdk.fragments.telcoservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.peltarix.model.TransactionDetail2;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.utils.SdkSession;

public class TelcoServicePaymentTest extends SdkTestBase {

    @Test
    public void paysTheInternetBillOfAnAccountFromTheWallet() {
        login(AN, PIN);
        server.bank.addBill("000003", "HNI123456", "Le Van Cuong", 250_000);
        TransactionDetail2 internet = new TransactionDetail2();
        internet.agentCodeCustomer = "000003";
        internet.customerCode = "TELCO2";
        internet.discount = "1";
        internet.shopName = "Internet Viettel";
        TelcoServicePaymentFragment screen = new TelcoServicePaymentFragment();
        screen.setService(internet);
        SdkSession.getInstance().fragment = screen;
        open(MainFragmentActivity.class, null);
        settle(1000);
        type(R.id.P1, "HNI123456");
        click(R.id.U);
        settle(1500);
        assertEquals("Le Van Cuong", text(R.id.X9));
        assertEquals("250.000 VND", text(R.id.v9));
        settle(1000);
        click(R.id.w0);
        settle(1500);
        click(R.id.btnConfirm);
        settle(500);
        keypad("key_", PIN);
        settle(1500);
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(2000);
        assertTrue(screen(), screen().contains("thành công"));
        assertEquals(750_000, server.bank.customer(AN).sources.get(0).balance);
    }
}
