/*
 * Builds a history on the server from 21 transfers to BINH and one telco payment made through the
 * API. It then opens HistoryFragment and checks paging, filtering by service and by month, and the
 * detail screen. The filter and detail screens are added on top of the list, so last picks the
 * newest fragment to drive them.
 */
package vn.dalriza.sdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import app.peltarix.model.ItemCatalog;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.fragments.history.FilterFragment;
import vn.dalriza.sdk.fragments.history.HistoryDetailFragment;
import vn.dalriza.sdk.model.response.FourStringResponse;
import vn.dalriza.sdk.model.response.PaymentResponse2;
import vn.dalriza.sdk.utils.SdkSession;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

/** SDK-HISTORY: the transactions made earlier, 20 a page, filtered by service and month, with their details. */
public class HistoryFragmentTest extends SdkTestBase {

    /**
     * Returns the newest fragment the manager holds; an empty list would throw.
     */
    private static androidx.fragment.app.Fragment last(MainFragmentActivity screen) {
        java.util.List<androidx.fragment.app.Fragment> shown = screen.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void listsFiltersAndDetailsTheTransactions() {
        login(AN, PIN);
        // 21 transfers plus one telco payment make 22 transactions. That is one more than a page
        // of 20, so the second page holds 2.
        for (int i = 0; i < 21; i++) {
            // The callbacks ignore the responses; only the records kept on the server matter here.
            API.transferMoneyInside(false, BINH, "", "10000", "Tien an " + i, "", "VTT", "", "VTT", "VTT", Toolbox.getOrderId(), "", "", PIN, "", "", false,
                    new RequestCallback<FourStringResponse>() {
                        @Override
                        public void onSuccess(FourStringResponse result) {
                        }
                    });
            settle(150);
        }
        API.telcoPaymentViettel(false, "000001", "0961234567", "50000", "VIETTEL", "", "VTT", "VTT", Toolbox.getOrderId(), "", "", PIN, "", "", "",
                new RequestCallback<PaymentResponse2>() {
                    @Override
                    public void onSuccess(PaymentResponse2 result) {
                    }
                });
        settle(500);
        HistoryFragment history = new HistoryFragment();
        SdkSession.getInstance().bind(new ItemCatalog(), history);
        MainFragmentActivity screen = open(MainFragmentActivity.class, null);
        settle(1500);
        // The first page shows 20 of the 22 transactions.
        assertEquals(20, history.rcvRecent.getAdapter().getItemCount());
        history.rcvRecent.scrollToPosition(19); // the end of the list: the next page
        settle(1500);
        // After the second page loads, the list holds 20 + 2 = 22.
        assertEquals(22, history.rcvRecent.getAdapter().getItemCount());

        history.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_filter));
        settle(500);
        FilterFragment filter = (FilterFragment) last(screen);
        filter.onServiceChecked(null, 4, 3); // "Viễn thông"
        filter.getView().findViewById(ViewIds.apply).performClick();
        settle(1500);
        // With the service filter applied, only the telco payment is left, so there is one row.
        assertEquals(1, history.rcvRecent.getAdapter().getItemCount());

        // Row 0 is that telco payment, and its detail must show the success status.
        history.onItemClick(null, 0);
        settle(800);
        assertTrue(last(screen) instanceof HistoryDetailFragment);
        assertTrue(screen(), screen().contains("Thành công"));

        // Going back closes the detail, so the filter can be opened again from the list.
        screen.onBackPressed();
        settle(500);
        history.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_filter));
        settle(500);
        filter = (FilterFragment) last(screen);
        filter.onMonthSelected(null, 1); // last month: nothing was made then
        filter.getView().findViewById(ViewIds.apply).performClick();
        settle(1500);
        // All 22 transactions were made this month, so filtering by last month gives an empty
        // list.
        assertEquals(0, history.rcvRecent.getAdapter().getItemCount());
    }
}
