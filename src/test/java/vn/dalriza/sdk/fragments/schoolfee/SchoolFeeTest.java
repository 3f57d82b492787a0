/*
 * Checks the school-fee intro screen. Two saved bills with different service codes are stored, and
 * only the DTSOFT bill must appear in the recent list of the screen opened for the school's agent
 * code. Clicking that bill fills the payment code. A code the server does not know is then checked
 * and refused with a not-found message.
 */
package vn.dalriza.sdk.fragments.schoolfee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.Test;

import app.peltarix.model.TransactionDetail2;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.utils.SdkSession;

public class SchoolFeeTest extends SdkTestBase {

    @Test
    public void onlySchoolBillsAreOfferedAndAnUnknownCodeIsRefused() {
        login(AN, PIN);
        server.bank.customer(AN).savedBills.add(Map.of("my_build_id", "1", "service_code", "EVN", "bill_code", "PE0002"));
        server.bank.customer(AN).savedBills.add(Map.of("my_build_id", "2", "service_code", "DTSOFT", "bill_code", "HS0001"));
        FragmentSchoolFeeIntro intro = new FragmentSchoolFeeIntro();
        TransactionDetail2 school = new TransactionDetail2();
        school.agentCodeCustomer = "STUDY7";
        school.shopName = "Trường THCS Kim Liên";
        // The service is set before the fragment is shown; its shopName is what tv_provider_name
        // displays.
        intro.setService(school);
        SdkSession.getInstance().fragment = intro;
        open(MainFragmentActivity.class, null);
        settle(1500);
        assertEquals("Trường THCS Kim Liên", text(R.id.tv_provider_name));
        RecyclerView recent = view(R.id.rcv_recent_transaction);
        assertEquals(1, recent.getAdapter().getItemCount());
        // Measured and laid out by hand because Robolectric gives the list no child views
        // otherwise; the height is capped at 1920 pixels.
        recent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recent.layout(0, 0, 1080, recent.getMeasuredHeight());
        recent.getChildAt(0).performClick();
        assertEquals("HS0001", text(R.id.edt_payment_code));
        type(R.id.edt_payment_code, "HS9999");
        click(R.id.btn_check);
        settle(1500);
        assertTrue(screen(), screen().contains("Không tìm thấy hóa đơn"));
    }
}
