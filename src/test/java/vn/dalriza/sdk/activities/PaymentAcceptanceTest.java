/*
 * Pays a point of sale passed as a TransactionDetail under pointDetail. The screen first refuses
 * an empty amount. With 120,000 entered it goes on to the confirm screen, the PIN and the OTP, and
 * the test then checks both balances.
 */
package vn.dalriza.sdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.peltarix.model.TransactionDetail;

import org.junit.Test;

import vn.dalriza.sdk.SdkTestBase;

/** SDK-QR-MERCHANT-PAY: a scanned point of sale (pointDetail) asks for the amount, then is paid through its confirm screen, PIN and OTP. */
public class PaymentAcceptanceTest extends SdkTestBase {

    @Test
    public void aPointOfSaleNeedsAnAmountAndIsPaid() {
        server.qr.addMerchant("M00001", "DalriZa Coffee", "DLZCOFFEE", "1 Trang Tien, Ha Noi", "DALRIZAQR");
        login(AN, PIN);
        TransactionDetail point = new TransactionDetail();
        // The fields are filled the way the screen reads them: fullName holds the merchant code
        // the received amount is keyed by, and idNumber holds the name shown in tvName.
        point.fullName = "M00001";
        point.idNumber = "DalriZa Coffee";
        point.address = "1 Trang Tien, Ha Noi";
        point.remark = "REF01";
        PaymentAcceptance screen = open(PaymentAcceptance.class, new Intent().putExtra("pointDetail", point));
        assertEquals("DalriZa Coffee", screen.tvName.getText().toString());
        screen.btnSendBottom.performClick();
        settle(300);
        assertEquals(screen.getString(vn.dalriza.sdk.SdkStrings.error_empty_amount), String.valueOf(screen.edtAmount.getError()));
        screen.edtAmount.setText("120000");
        screen.btnSendBottom.performClick();
        settle(1500);
        assertTrue(screen(), screen().startsWith("Xác nhận thanh toán|"));
        click(vn.dalriza.sdk.R.id.btnConfirm);
        settle(500);
        // The top activity is paused and resumed so the payment screen carries on after the
        // confirm screen closes.
        activities.peek().pause().resume();
        settle(500);
        pinAndOtp();
        assertTrue(screen(), screen().contains("Giao dịch thành công"));
        // 1,000,000 − 120,000 = 880,000 is left in the first source.
        assertEquals(880_000, server.bank.customer(AN).sources.get(0).balance);
        assertEquals(120_000L, (long) server.qr.received.get("M00001"));
    }
}
