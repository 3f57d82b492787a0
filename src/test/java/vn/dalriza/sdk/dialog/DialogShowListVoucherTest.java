/*
 * Fetches the e-vouchers through the eVoucher VoucherApi, then shows them in DialogShowListVoucher
 * on a MainFragmentActivity and taps the first row's use-now button. The listener records which
 * callback fired into the chosen list. That lets the test tell a selection apart from an unapply
 * or a campaign choice.
 */
package vn.dalriza.sdk.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cymevan.ApiClient;
import cymevan.VoucherApi;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.model.response.ListCodexResponse;
import vn.dalriza.sdk.ws.RequestCallback;

/** SDK-VOUCHER: the e-vouchers the eVoucher server holds are listed and one is applied. */
public class DialogShowListVoucherTest extends SdkTestBase {

    @Test
    public void listsTheVouchersAndAppliesOne() {
        server.content.addVoucher(1, "Giảm 10.000đ", 1, 10_000, "TELCO_VIETTEL", "GIAM10K", LocalDate.now().plusDays(30));
        // This voucher's end date was yesterday, so only the first voucher is expected in the
        // available list.
        server.content.addVoucher(2, "Giảm 5%", 2, 5, "BILL_EVN", "EVN5", LocalDate.now().minusDays(1));
        login(AN, PIN);
        // enqueue fills this list from its callback, so the size is only checked after the settle
        // below.
        List<ListCodexResponse.Data.Codex> available = new ArrayList<>();
        // the eVoucher REST of VoucherApi (the app takes its base from CymeVanConfig.baseUrl)
        ApiClient.INSTANCE.getClient(server.baseUrl() + "evoucher/").create(VoucherApi.class).getCodexVouchers()
                .enqueue(new RequestCallback<ListCodexResponse>() {
                    @Override
                    public void onSuccess(ListCodexResponse response) {
                        available.addAll(response.getData().getAvailable());
                    }
                });
        settle(1500);
        assertEquals(1, available.size());

        List<String> chosen = new ArrayList<>();
        MainFragmentActivity screen = open(MainFragmentActivity.class, null);
        // The fetched vouchers are handed over in a new ArrayList, so the dialog gets its own
        // list.
        DialogShowListVoucher.newInstance(new ArrayList<>(available), new DialogShowListVoucher.VoucherListener() {
            @Override
            public void onSelect(ListCodexResponse.Data.Codex codex) {
                // Records the first code of the chosen voucher: GIAM10K for the 10,000 voucher.
                chosen.add(codex.getCodes().get(0).getCodex());
            }

            @Override
            public void onUnapply() {
                chosen.add("none");
            }

            @Override
            public void onCampaignSelect() {
                chosen.add("campaign");
            }
        }, false, "", null).show(screen.getSupportFragmentManager(), "");
        settle(500);
        RecyclerView list = view(ViewIds.rcvEvoucher);
        // The list is measured and laid out at a fixed 1080 × 1600. This binds its rows as child
        // views before the first one is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        list.getChildAt(0).findViewById(ViewIds.btnUseNow).performClick();
        // Only onSelect fired, and only once.
        assertEquals("[GIAM10K]", chosen.toString());
    }
}
