/*
 * Pays telecom-service bills through the test base's lookUpBill and openService helpers. The first
 * test pays an internet bill of 250,000 from the wallet, leaving 750,000. The second applies a
 * 10,000 voucher before confirming. The third seeds a cached article whose promotion points at a
 * CMS page, then follows the link in the screen's note.
 */
package vn.dalriza.sdk.fragments.telcoservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.activities.WebviewCMSDetailActivity;

public class TelcoServicePaymentTest extends SdkTestBase {

    @Test
    public void paysTheInternetBillOfAnAccountFromTheWallet() {
        lookUpBill("000003", "HNI123456", "Le Van Cuong");
        assertEquals("Le Van Cuong", text(R.id.X9));
        assertEquals("250.000 VND", text(R.id.v9));
        settle(1000);
        click(R.id.w0);
        settle(1500);
        confirmWithPinAndOtp();
        assertTrue(screen(), screen().contains("thành công"));
        // 750,000 is the balance left after paying the 250,000 bill shown in v9.
        assertEquals(750_000, server.bank.customer(AN).sources.get(0).balance);
    }

    @Test
    public void aVoucherTakesItsDiscountOffTheBill() {
        // Expires 30 days from today, so it is valid whenever the test runs; its service code is
        // the one looked up below.
        server.content.addVoucher(1, "Giảm 10.000đ", 1, 10_000, "TELCO_VIETTEL", "GIAM10K", java.time.LocalDate.now().plusDays(30));
        lookUpBill("TELCO_VIETTEL", "0987654321", "Tran Thi Binh");
        click(R.id.w0);
        // Polls at most 50 times at 100 ms, about 5 seconds, for the voucher line, so a slow fee
        // step does not make the voucher click miss.
        for (int i = 0; i < 50 && !screen().contains("mã giảm giá 10.000đ"); i++) {
            settle(100); // the vouchers load after the fee
        }
        click(R.id.btnVoucher); // the one voucher of this service
        settle(500);
        confirmWithPinAndOtp();
        assertTrue(screen(), screen().contains("thành công"));
        // The balance reflects a payment reduced by the 10,000 voucher.
        assertEquals(760_000, server.bank.customer(AN).sources.get(0).balance);
    }

    @Test
    public void theLandlinePromotionOpensItsCmsPage() {
        login(AN, PIN);
        server.content.addPage("77", "Giảm 10% cước cố định", "promotion", "<p>Ưu đãi</p>");
        // the host's cached articles: the landline service banner with its promotion
        RuntimeEnvironment.getApplication().getSharedPreferences("vtp_shared_default", 0).edit().putString("vtp_shared_list_articles",
                "{\"records\":[{\"item\":{\"id\":\"2745\",\"category\":\"service_banner\",\"icon_url\":\"\","
                        + "\"khuyen_mai\":\"{\\\"ID\\\":\\\"77\\\",\\\"discount\\\":\\\"10%\\\",\\\"title\\\":\\\"Giảm 10% cước\\\"}\"}}]}").commit();
        openService("000004", "TELCO3", "");
        TextView note = view(R.id.ia);
        Spanned text = (Spanned) note.getText();
        // Calls onClick on the first clickable span of the note directly rather than relying on a
        // touch to reach the span.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(note);
        settle(1500);
        assertTrue(top() instanceof WebviewCMSDetailActivity);
        assertEquals("Giảm 10% cước cố định", ((Toolbar) top().findViewById(R.id.toolbar)).getTitle().toString());
    }
}
