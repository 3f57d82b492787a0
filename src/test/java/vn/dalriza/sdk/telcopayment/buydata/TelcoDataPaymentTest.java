/*
 * Buys a data package on TelcoDataPaymentFragment. openDataScreen seeds the server with two
 * packages and AN's current plan and sets the fragment the activity shows, so it must run before
 * open. The screen reads the plan, lists the packages, and a tap on a row leads to send, confirm,
 * the PIN and an OTP. The other tests check a fragment rebuilt from its arguments and a subscriber
 * whose status is empty.
 */
package vn.dalriza.sdk.telcopayment.buydata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import app.peltarix.model.TransactionDetail2;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.utils.SdkSession;

public class TelcoDataPaymentTest extends SdkTestBase {

    /** AN on package V90 with 2 GB left; ST5K (1 GB a day, 5,000) and V90 on sale; the data screen open. */
    public static void openDataScreen(stubs.payment.PaymentServer server) {
        server.bank.dataPackages.put("ST5K", new String[]{"ST5K", "ST5K_1D", "5000", "1048576", "1", "1GB tốc độ cao trong 1 ngày"});
        server.bank.dataPackages.put("V90", new String[]{"V90", "V90_30D", "90000", "31457280", "30", "30GB trong 30 ngày"});
        server.bank.dataPlans.put(server.bank.customer(AN).msisdn, new String[]{"V90", "2097152", "31/12/2099 23:59:59"});
        TransactionDetail2 data = new TransactionDetail2();
        data.agentCodeCustomer = "DATAVT";
        SdkSession.getInstance().fragment = TelcoDataPaymentFragment.newInstance(data);
    }

    @Test
    public void buysMoreDataForTheOwnPhone() {
        login(AN, PIN);
        openDataScreen(server);
        open(MainFragmentActivity.class, null);
        settle(1500);
        assertEquals("V90", text(R.id.tvNamePackage));
        // The 2,097,152 left on the plan is shown divided by 1,024, as 2048 Mb.
        assertEquals("2048 Mb", text(R.id.tvValue));
        RecyclerView list = view(R.id.listBuy);
        // The list is given a real size so that its rows get laid out; child 0 is ST5K, whose
        // description appears after the tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(0).performClick();
        settle(300);
        assertEquals("1GB tốc độ cao trong 1 ngày", text(R.id.description));
        click(R.id.send);
        settle(1500);
        click(R.id.btnConfirm);
        keypad("key_", PIN);
        settle(1500);
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(2000);
        // ST5K costs 5,000: 1,000,000 − 5,000 = 995,000.
        assertEquals(995_000, server.bank.customer(AN).sources.get(0).balance);
        // The plan's remaining figure grows by ST5K's 1,048,576: 2,097,152 + 1,048,576 =
        // 3,145,728.
        assertEquals("3145728", server.bank.dataPlans.get(server.bank.customer(AN).msisdn)[1]);
    }

    @Test
    public void buysFromAScreenRecreatedFromItsArguments() {
        login(AN, PIN);
        openDataScreen(server);
        TelcoDataPaymentFragment recreated = new TelcoDataPaymentFragment(); // as the system rebuilds it
        // The arguments newInstance put on the first fragment are copied to a bare one, so the
        // screen has only its bundle to rebuild from.
        recreated.setArguments(SdkSession.getInstance().fragment.getArguments());
        SdkSession.getInstance().fragment = recreated;
        open(MainFragmentActivity.class, null);
        settle(1500);
        RecyclerView list = view(R.id.listBuy);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(0).performClick();
        settle(300);
        click(R.id.send);
        settle(1500);
        // The purchase still reaches the confirm step from the rebuilt screen.
        assertNotNull(view(R.id.btnConfirm));
    }

    @Test
    public void showsASubscriberWithoutAPackage() {
        login(AN, PIN);
        openDataScreen(server);
        server.bank.dataPlans.put(server.bank.customer(AN).msisdn, new String[]{""}); // an empty status
        open(MainFragmentActivity.class, null);
        settle(1500);
        // With no package in the status the value is blank and the days left read 0.
        assertEquals("", text(R.id.tvValue));
        assertEquals("0 ngày", text(R.id.tvRemain));
    }
}
