/*
 * Checks two history screens by showing each fragment alone inside MainFragmentActivity through
 * show. The filter test sets a month position and one service, listens on EventBus for the
 * FilterAppliedEvent that the apply button posts, and checks the date range and codes it carries.
 * The detail test posts a sticky TransactionSelectedEvent for each display type before creating
 * HistoryDetailFragment, then reads the label of every payment row the fragment built.
 */
package vn.dalriza.sdk.fragments.history;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.peltarix.model.ItemCatalog;
import app.peltarix.model.TransactionResponse;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import event.FilterAppliedEvent;
import event.TransactionSelectedEvent;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.model.response.VtpFeature;
import vn.dalriza.sdk.utils.SdkSession;

/** The history filter (month range, chosen services) and the detail rows each transaction type gets. */
public class HistoryRulesTest extends SdkTestBase {
    /**
     * Set by onApplied; it stays null if no event is posted, and the assertions after apply then
     * fail with a NullPointerException.
     */
    private FilterAppliedEvent applied;

    @Subscribe
    public void onApplied(FilterAppliedEvent event) {
        applied = event;
    }

    /**
     * Binds the fragment to the session with an empty catalog so that opening MainFragmentActivity
     * shows it, then lets its loading settle.
     */
    private void show(androidx.fragment.app.Fragment fragment) {
        SdkSession.getInstance().bind(new ItemCatalog(), fragment);
        open(MainFragmentActivity.class, null);
        settle(500);
    }

    @Test
    public void filterGivesTheMonthRangeAndTheServiceCodes() {
        List<VtpFeature> services = Arrays.asList(new Gson().fromJson(
                "[{\"featureId\":1,\"featureName\":\"Chuyển tiền\",\"listServiceCode\":\"TRANSFER\",\"listProcessCode\":\"MONEY_TRANSFER_INSIDE\"},"
                        + "{\"featureId\":4,\"featureName\":\"Viễn thông\",\"listServiceCode\":\"TELCO\",\"listProcessCode\":\"TELCO_PAYMENT,BUY_DATA\"}]",
                VtpFeature[].class));
        FilterFragment filter = FilterFragment.newInstance(-1, new ArrayList<>(services), -1);
        show(filter);
        // Registered only around the apply click, so the event posted by that click is the one
        // captured.
        EventBus.getDefault().register(this);
        filter.onMonthSelected(null, 1);
        // Checks the service whose featureId is 4; its listProcessCode and listServiceCode are
        // expected back as filterCode and filterType.
        filter.onServiceChecked(null, 4, 1);
        filter.getView().findViewById(ViewIds.apply).performClick();
        EventBus.getDefault().unregister(this);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // Calendar months start at 0, hence the +1. Going back one month from January also rolls
        // the year back, so the prefix always carries the previous month's own year. A previous
        // month of 30 days gives a toDate ending in -30.
        String month = String.format("%d-%02d-", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        assertEquals(month + "01", applied.fromDate);
        assertEquals(month + last.getActualMaximum(Calendar.DAY_OF_MONTH), applied.toDate);
        assertEquals("TELCO_PAYMENT,BUY_DATA", applied.filterCode);
        assertEquals("TELCO", applied.filterType);
        assertEquals(1, applied.filterTypeId); // the month position
        assertEquals(2, applied.filterMonth); // month and services
    }

    @Test
    public void detailRowsFollowTheTransactionType() {
        String[][] cases = {
                {"1", "Tên người thụ hưởng|Số điện thoại|Ngân hàng thụ hưởng|Nội dung giao dịch|Thời gian giao dịch|Mã giao dịch"},
                {"7", "Tên người nhận|Số điện thoại|Thời gian giao dịch|Mã giao dịch"},
                {"", "Thời gian giao dịch|Mã giao dịch"},
                {null, "Thời gian giao dịch|Mã giao dịch"}, // a row whose display type is null
        };
        for (String[] c : cases) {
            // display_type is written as a bare JSON null for the null case and as a quoted string
            // otherwise, so the empty string and null are tested separately.
            TransactionResponse t = new Gson().fromJson("{\"display_type\":" + (c[0] == null ? "null" : "\"" + c[0] + "\"") + ",\"transaction_amount\":\"10000\",\"transaction_fee\":\"0\","
                    + "\"transaction_time\":\"2026-12-01 10:00:00\",\"transaction_status\":\"SUCCESS\",\"ben_msisdn\":\"84987654321\","
                    + "\"customer_name\":\"Binh\",\"request_id\":\"R1\",\"money_source_bank_code\":\"VTT\"}", TransactionResponse.class);
            // Posted sticky before the fragment exists so that HistoryDetailFragment still
            // receives it when it registers; index 0 selects the only transaction.
            EventBus.getDefault().postSticky(new TransactionSelectedEvent(new ArrayList<>(Arrays.asList(t)), 0));
            HistoryDetailFragment detail = new HistoryDetailFragment();
            show(detail);
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < detail.lnPay.getChildCount(); i++) {
                labels.add(((TextView) detail.lnPay.getChildAt(i).findViewById(ViewIds.PAY_NAME)).getText().toString());
            }
            // The display type is passed as the assertion message, so a failure names its case.
            // The info section is expected to have 3 rows whatever the type.
            assertEquals(c[0], c[1], String.join("|", labels));
            assertEquals(3, detail.lnInfor.getChildCount());
        }
    }
}
