/*
 * Runs the package change through the screens against the test server. The customer opens their
 * package info from the main screen, taps the first listed package and registers it, then confirms
 * with the PIN and the OTP. The test then reads the charged balance and the stored plan from the
 * server's bank.
 */
package vn.dalriza.sdk.telcopayment.changedatapackage;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.telcopayment.buydata.TelcoDataPaymentTest;

public class TelcoDataPackageTest extends SdkTestBase {

    @Test
    public void changesThePhonesPackageFromItsInfoPage() {
        login(AN, PIN);
        TelcoDataPaymentTest.openDataScreen(server);
        open(MainFragmentActivity.class, null);
        settle(1500);
        click(R.id.tvMyPackage);
        settle(1500);
        RecyclerView list = view(R.id.rcv_data_package);
        // A RecyclerView only creates its row views once it is measured and laid out, so it is
        // given a 1080-wide, at most 1920-high frame by hand, which gives getChildAt(0) a row to
        // click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(0).performClick();
        settle(1000);
        byText(root(), "Đăng ký").performClick();
        settle(1500);
        click(R.id.btnConfirm);
        keypad("key_", PIN);
        settle(1500);
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(2000);
        // 995,000 is 5,000 below the 1,000,000 that ApiOnlyTest's balance sum starts this
        // customer's first source from.
        assertEquals(995_000, server.bank.customer(AN).sources.get(0).balance);
        assertEquals("ST5K", server.bank.dataPlans.get(server.bank.customer(AN).msisdn)[0]);
        assertEquals("1048576", server.bank.dataPlans.get(server.bank.customer(AN).msisdn)[1]);
    }
}
