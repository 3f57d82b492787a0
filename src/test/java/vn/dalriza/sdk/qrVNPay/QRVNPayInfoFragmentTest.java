/*
 * Drives the VNPay QR bill screen against the server the base class provides. The screen is
 * reached either by scanning an EMV payload through ScanQRFragment or by building
 * QRVNPayInfoFragment straight from a JSON reply and binding it to the session before the activity
 * opens. Tests that pay register merchant VNP001 first, log AN in, then tap through send, confirm
 * and the PIN, plus the OTP where one is asked. Results are read from both sides: the screen text,
 * AN's first source balance and the total the merchant received.
 */
package vn.dalriza.sdk.qrVNPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.peltarix.model.ItemCatalog;

import org.junit.Test;

import stubs.payment.QrCamera;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.fragments.scanqr.ScanQRFragment;
import vn.dalriza.sdk.fragments.scanqr.ScanQRFragmentTest;
import vn.dalriza.sdk.utils.SdkSession;
import vn.dalriza.sdk.utils.Toolbox;

/** SDK-QR-VNPAY: a VNPay QR bill is shown, its voucher checked with the merchant, then paid from the wallet. */
public class QRVNPayInfoFragmentTest extends SdkTestBase {

    @Test
    public void paysTheScannedBillToTheMerchant() throws Exception {
        server.qr.addMerchant("VNP001", "Banh mi 1", "VNPAY", "2 Hang Bong, Ha Noi", "VNPAYQR");
        server.bank.otpThreshold = 50_000; // the service asks this payment for an OTP
        login(AN, PIN);
        ScanQRFragment scanner = new ScanQRFragment();
        SdkSession.getInstance().bind(new ItemCatalog(), scanner);
        open(MainFragmentActivity.class, null);
        // The barcode view only exists once open has built the scanner's view, so the VNPay
        // payload from ScanQRFragmentTest is shown to the camera after open, not before.
        QrCamera.show(scanner.getView().findViewById(vn.dalriza.sdk.R.id.barcodeView), ScanQRFragmentTest.EMV_VNPAY);
        settle(1500);
        click(vn.dalriza.sdk.R.id.btnSend);
        settle(1500);
        // The bill is 80,000, above the 50,000 threshold set at the start, so both the PIN and an
        // OTP are asked.
        confirmWithPinAndOtp();
        assertTrue(screen(), screen().contains("Mã hóa đơn|HD02"));
        // 1,000,000 less the 80,000 bill leaves 920,000, and the merchant's total shows the full
        // 80,000.
        assertEquals(920_000, server.bank.customer(AN).sources.get(0).balance);
        assertEquals(80_000L, (long) server.qr.received.get("VNP001"));
    }

    @Test
    public void showsTheBillAndRejectsAnUnknownVoucher() {
        server.qr.addMerchant("VNP001", "Banh mi 1", "VNPAY", "2 Hang Bong, Ha Noi", "VNPAYQR");
        login(AN, PIN);
        Toolbox.setVTPackage("VTT_BANKPLUS_ECO");
        QRVNPayInfoFragment bill = new QRVNPayInfoFragment();
        // The values of this reply are what the three fields show below: provider name "Banh mi
        // 1", bill code HD02 and amount 80000, compared after Toolbox.formatMoney so the grouping
        // matches the screen.
        bill.setResponseJson("{\"qrType\":\"VNPAYQR\",\"a\":\"VNP001\",\"g\":\"Banh mi 1\",\"c\":\"HD02\",\"e\":\"REF00001\","
                + "\"b\":\"PAY_BILL\",\"d\":\"80000\",\"t\":\"T01\",\"q\":\"704\"}");
        bill.setVoucherFlag(1);
        SdkSession.getInstance().bind(new ItemCatalog(), bill);
        open(MainFragmentActivity.class, null);
        assertEquals("Banh mi 1", bill.tvProviderName.getText().toString());
        assertEquals("HD02", bill.tvBillCode.getText().toString());
        assertEquals(Toolbox.formatMoney("80000"), bill.tvAmount.getText().toString());
        // The voucher flag set above makes the voucher field part of the send; SAIMA is not a
        // voucher the server knows, so send ends on the invalid or expired message instead of a
        // payment.
        bill.edtVoucher.setText("SAIMA");
        bill.btnSend.performClick();
        settle(1500);
        assertTrue(screen(), screen().contains("Mã giảm giá không hợp lệ hoặc đã hết hạn"));
    }

    @Test
    public void paysAStaticBillItsPrefilledAmount() throws Exception {
        server.qr.addMerchant("VNP001", "Banh mi 1", "VNPAY", "2 Hang Bong, Ha Noi", "VNPAYQR");
        login(AN, PIN);
        QRVNPayInfoFragment bill = new QRVNPayInfoFragment();
        // A static bill has no bill code in the reply and carries its amount prefilled; 80000 is
        // paid as it stands, with no amount typed.
        bill.setResponseJson("{\"qrType\":\"VNPAYQR\",\"a\":\"VNP001\",\"g\":\"Banh mi 1\",\"e\":\"REF00003\",\"b\":\"PAY_STATIC_BILL\",\"d\":\"80000\"}");
        SdkSession.getInstance().bind(new ItemCatalog(), bill);
        open(MainFragmentActivity.class, null);
        bill.btnSend.performClick();
        settle(1500);
        click(vn.dalriza.sdk.R.id.btnConfirm);
        settle(1000);
        keypad("key_", PIN); // below the OTP threshold: the PIN alone pays
        settle(2000);
        // The merchant receives the whole prefilled 80,000.
        assertEquals(80_000L, (long) server.qr.received.get("VNP001"));
    }

    @Test
    public void aStaticBillNeedsAnAmountAboveZero() {
        login(AN, PIN);
        QRVNPayInfoFragment bill = new QRVNPayInfoFragment();
        // No merchant is registered, since neither send gets past the amount check on the screen.
        bill.setResponseJson("{\"qrType\":\"VNPAYQR\",\"a\":\"VNP001\",\"g\":\"Banh mi 1\",\"e\":\"REF00002\",\"b\":\"PAY_STATIC_BILL\",\"d\":\"0\"}");
        SdkSession.getInstance().bind(new ItemCatalog(), bill);
        open(MainFragmentActivity.class, null);
        bill.btnSend.performClick();
        // A prefilled 0 fails the greater-than-zero rule; emptying the field then trips a separate
        // missing-amount message, so the two checks are distinct.
        assertEquals("Vui lòng nhập số tiền lớn hơn 0.", String.valueOf(bill.edtAmount.getError()));
        bill.edtAmount.setText("");
        settle(300);
        bill.btnSend.performClick();
        assertEquals("Vui lòng nhập số tiền thanh toán.", String.valueOf(bill.edtAmount.getError()));
    }
}
