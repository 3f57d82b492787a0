package vn.dalriza.sdk.fragments.autopay;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.peltarix.model.TransactionDetail2;

import org.junit.Test;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.model.response.SingleValueResponse2;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.SdkSession;

public class AddAutoPayServiceFragmentTest extends SdkTestBase {

    @Test
    public void registersAWaterBillPickedByProvinceAndSupplier() {
        login(AN, PIN);
        SingleValueResponse2 config = new SingleValueResponse2();
        config.value = "{\"lstBankSupportAutoPay\":\"BIDV,MB\"}"; // the host's service configuration
        PrefsStore.saveServiceResponse(config);
        SdkSession.getInstance().fragment = null;
        MainFragmentActivity main = open(MainFragmentActivity.class, null);
        TransactionDetail2 water = new TransactionDetail2();
        water.agentCodeCustomer = "NUOC";
        water.shopName = "Nước";
        water.discount = "1";
        main.navigateTo("15", water);
        settle(1000);
        click(R.id.provinceSelector);
        settle(1500);
        tapFirstRow(R.id.O4);
        settle(1000);
        click(R.id.serviceSelector);
        settle(1500);
        tapFirstRow(R.id.rcvProvider);
        settle(1000);
        type(R.id.edtBillCode, "PD123456");
        click(R.id.btnSend);
        settle(1000);
        tapFirstRow(R.id.rcvListBank);
        settle(1000);
        for (int digit : new int[]{R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6}) {
            click(digit);
        }
        settle(2000);
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(2000);
        assertEquals("PD123456", server.bank.customer(AN).savedBills.get(0).get("bill_code"));
        assertEquals("HNI", server.bank.customer(AN).savedBills.get(0).get("province_code"));
    }

    /** Taps the first row of a list; a list the layout left without height is given the screen's. */
    private void tapFirstRow(int id) {
        RecyclerView list = view(id);
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        list.getChildAt(0).performClick();
        settle(1000);
    }
}
