package vn.dalriza.sdk.telcopayment.buydata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.peltarix.model.TransactionDetail2;

import org.junit.Test;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.ScreenText;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.utils.SdkSession;

public class TelcoDataPaymentFragmentTest extends SdkTestBase {

    private void openBuyData() {
        TransactionDetail2 service = new TransactionDetail2();
        service.agentCodeCustomer = "DATAVT";
        SdkSession.getInstance().fragment = TelcoDataPaymentFragment.newInstance(service);
        open(MainFragmentActivity.class, null);
        settle(1500);
    }

    @Test
    public void buysADataPackageThatBecomesThePhonesPackage() {
        login(AN, PIN);
        openBuyData();
        ((RecyclerView) view(R.id.listBuy)).getChildAt(0).performClick();
        click(R.id.send);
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
        assertEquals(990_000, server.bank.customer(AN).sources.get(0).balance);
        openBuyData();
        assertEquals("D10", text(R.id.tvNamePackage));
        assertEquals("1024 Mb", text(R.id.tvValue));
    }
}
