package vn.dalriza.sdk.fragments.autopay;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.model.response.SingleValueResponse2;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.SdkSession;

public class AutoPayTest extends SdkTestBase {

    private MainFragmentActivity main;

    @Before
    public void openMain() {
        login(AN, PIN);
        // the host's service configuration: the banks that pay automatically
        SingleValueResponse2 config = new SingleValueResponse2();
        config.value = "{\"lstBankSupportAutoPay\":\"BIDV|MB\"}";
        PrefsStore.saveServiceResponse(config);
        SdkSession.getInstance().fragment = null;
        main = open(MainFragmentActivity.class, null);
    }

    /** Picks the first bank of the sheet, types the PIN and the OTP of the SMS. */
    private void bankPinOtp() {
        ((RecyclerView) view(R.id.rcvListBank)).getChildAt(0).performClick();
        settle(500);
        keypad("key_", PIN);
        settle(1500);
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(1500);
    }

    @Test
    public void registersAPhoneForAutomaticPayment() {
        main.navigateTo("14", null);
        settle(500);
        type(R.id.edtPhone, BINH);
        click(R.id.btnSend);
        bankPinOtp();
        Map<String, String> bill = server.bank.customer(AN).savedBills.get(0);
        assertEquals(BINH, bill.get("bill_code"));
        assertEquals("100000", bill.get("service_code"));
        assertEquals("1", bill.get("is_register_autopay"));
    }
}
