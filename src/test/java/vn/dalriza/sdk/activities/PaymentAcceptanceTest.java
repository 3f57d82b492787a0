package vn.dalriza.sdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.peltarix.model.TransactionDetail;

import org.junit.Test;

import vn.dalriza.sdk.SdkTestBase;

/** SDK-QR-MERCHANT-PAY: a scanned point of sale (pointDetail) asks for the amount, then shows its confirm screen. */
public class PaymentAcceptanceTest extends SdkTestBase {

    @Test
    public void aPointOfSaleNeedsAnAmountBeforeItsConfirmScreen() {
        login(AN, PIN);
        TransactionDetail point = new TransactionDetail();
        point.fullName = "m00001";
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
    }
}
