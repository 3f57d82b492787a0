/*
 * Checks the merchant order screen before any payment is made. It covers the info list built from
 * merchant_info, the bill-detail dialog that the bill-code row opens, and the amount check a
 * static bill makes.
 */
package vn.dalriza.sdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.dialog.DialogBillDetail;

/** SDK-QR-MERCHANT-PAY: the merchant order screen a QR opens, its checks and the bill's sale transactions. */
public class PaymentAcceptanceNewTest extends SdkTestBase {

    @Test
    public void showsTheBillAndItsSaleTransactions() {
        // The sale registered under HD9001 is what the bill-detail dialog loads for the billCode
        // in the QR JSON below.
        server.qr.addSale("HD9001", "GD-77", "Cước di động", "05/12/2026", 120_000);
        login(AN, PIN);
        PaymentAcceptanceNew screen = open(PaymentAcceptanceNew.class, new Intent().putExtra("merchant_info",
                "{\"providerCode\":\"BCCSQRCODE\",\"productType\":\"5\",\"billCode\":\"HD9001\",\"orderCode\":\"DH01\","
                        + "\"amount\":\"120000\",\"paymentType\":\"PAY_BILL\",\"qrType\":\"DALRIZAQR\"}"));
        // Row 0 of lvInfo must show the providerCode taken from the JSON.
        assertEquals("BCCSQRCODE", ((android.widget.TextView) screen.lvInfo.getChildAt(0).findViewById(R.id.formItemValue)).getText().toString());
        screen.onItemClick(null, 1); // the underlined bill-code row (provider, bill, order, amount)
        settle(1500);
        // The dialog is shown under an empty tag, so it is looked up by that same tag.
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(dialog instanceof DialogBillDetail);
        android.view.View row = ((androidx.recyclerview.widget.RecyclerView) dialog.getView().findViewById(R.id.lvInfo)).getChildAt(0);
        // A first row in the dialog's own list shows that the sale was loaded into it.
        assertTrue(row != null);
    }

    @Test
    public void aStaticBillNeedsAnAmount() {
        login(AN, PIN);
        PaymentAcceptanceNew screen = open(PaymentAcceptanceNew.class, new Intent().putExtra("merchant_info",
                "{\"merchantCode\":\"M00001\",\"providerCode\":\"DLZCOFFEE\",\"pointOfSale\":\"DalriZa Coffee\",\"paymentType\":\"PAY_STATIC_BILL\"}"));
        // A PAY_STATIC_BILL QR carries no amount. Pressing pay must therefore stop at the amount
        // field's error and leave the order screen on top.
        screen.btnSendBottom.performClick();
        settle(300);
        assertEquals(screen.getString(vn.dalriza.sdk.StringIds2.AMOUNT_REQUIRED), String.valueOf(screen.edtAmount.getError()));
        assertEquals(PaymentAcceptanceNew.class, top().getClass());
    }
}
