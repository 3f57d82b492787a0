package vn.dalriza.sdk.fragments.autopay;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.model.response.SingleValueResponse2;
import vn.dalriza.sdk.utils.PrefsStore;

public class AddAutoPayTelcoFragmentTest extends SdkTestBase {

    @Test
    public void registersAPhoneForAutomaticPayment() {
        login(AN, PIN);
        SingleValueResponse2 config = new SingleValueResponse2();
        config.value = "{\"lstBankSupportAutoPay\":\"BIDV,MB\"}"; // the host's service configuration
        PrefsStore.saveServiceResponse(config);
        vn.dalriza.sdk.utils.SdkSession.getInstance().fragment = null;
        MainFragmentActivity main = open(MainFragmentActivity.class, null);
        main.navigateTo("14", null);
        settle(1000);
        type(R.id.edtPhone, BINH);
        click(R.id.btnSend);
        settle(1000);
        ((RecyclerView) view(R.id.rcvListBank)).getChildAt(0).performClick();
        settle(1000);
        for (int digit : new int[]{R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6}) {
            click(digit);
        }
        settle(2000);
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(2000);
        assertEquals(BINH, server.bank.customer(AN).savedBills.get(0).get("bill_code"));
    }
}
