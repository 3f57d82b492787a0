package vn.dalriza.sdk.fragments.schoolfee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.ScreenText;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.utils.SdkSession;

/** The school-fee lookup up to the server's answer (the first commit's fee screen ends in "throw null"). */
public class FragmentSchoolFeeIntroTest extends SdkTestBase {

    @Test
    public void asksForTheCodeAndReportsAnUnknownOne() {
        login(AN, PIN);
        SdkSession.getInstance().fragment = new FragmentSchoolFeeIntro();
        open(MainFragmentActivity.class, null);
        click(R.id.btn_check);
        assertEquals("Vui lòng nhập mã thanh toán", ((EditText) view(R.id.edt_payment_code)).getError().toString());
        type(R.id.edt_payment_code, "HS000999");
        click(R.id.btn_check);
        settle(1500);
        assertTrue(ScreenText.of(root()).contains("Không tìm thấy hóa đơn"));
    }
}
