/*
 * Runs the QR merchant payment screen end to end against the test server. Each test registers a
 * merchant, logs in, opens QrPaymentActivity with a merchant_info JSON extra, lets it load, then
 * confirms with PIN and OTP. It then checks the result screen, the payer's first source balance
 * and what the merchant received.
 */
package app.payment.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import vn.dalriza.sdk.SdkTestBase;

/** SDK-QR-MERCHANT-PAY: the host opens the QR payment with the merchant JSON; confirm, PIN and OTP pay the merchant. */
public class QrPaymentActivityTest extends SdkTestBase {

    @Test
    public void paysTheScannedOrderFromTheWallet() {
        server.qr.addMerchant("M00001", "DalriZa Coffee", "DLZCOFFEE", "1 Trang Tien, Ha Noi", "DALRIZAQR");
        login(AN, PIN);
        // The order is named by orderCode here, and the later screen assertion expects DH88 on the
        // result screen.
        open(QrPaymentActivity.class, new Intent().putExtra("merchant_info", "{\"providerCode\":\"DLZCOFFEE\",\"providerName\":\"DalriZa Coffee\","
                + "\"orderCode\":\"DH88\",\"amount\":\"90000\",\"promoCode\":\"ALL\",\"content\":\"Ca phe sua\"}"));
        settle(1500);
        confirmWithPinAndOtp();
        assertTrue(screen(), screen().contains("Mã đơn hàng|DH88"));
        assertEquals(910_000, server.bank.customer(AN).sources.get(0).balance);
        assertEquals(90_000L, (long) server.qr.received.get("M00001"));
    }

    @Test
    public void aCgvTicketIsPaidAtItsPromotionPrice() {
        server.qr.addMerchant("SAOMAI", "Sao Mai Cinema", "CGVPOS", "10 Le Loi, HCM", "DALRIZAQR");
        // A 30,000 promotion on this provider code with promoData IS_PROMO prices the 180,000
        // ticket at 180,000 − 30,000 = 150,000. The asserted balances, 910,000 and 850,000, are
        // each 1,000,000 less the amount paid.
        server.qr.addPromotion("CGVPOS", 30_000);
        login(AN, PIN);
        open(QrPaymentActivity.class, new Intent().putExtra("merchant_info", "{\"providerCode\":\"CGVPOS\",\"providerName\":\"Sao Mai Cinema\","
                + "\"billCode\":\"VE0002\",\"amount\":\"180000\",\"originalAmount\":\"180000\",\"promoData\":\"IS_PROMO\",\"promoCode\":\"ALL\"}"));
        settle(1500);
        confirmWithPinAndOtp();
        assertTrue(screen(), screen().contains("Khuyến mãi|30.000 VNĐ|Tổng tiền thanh toán|150.000 VND"));
        assertEquals(850_000, server.bank.customer(AN).sources.get(0).balance);
        assertEquals(150_000L, (long) server.qr.received.get("SAOMAI"));
    }

    @Test
    public void aCgvTicketWithoutAnOriginalAmountIsPaidAtItsPromotionPrice() {
        server.qr.addMerchant("SAOMAI", "Sao Mai Cinema", "CGVPOS", "10 Le Loi, HCM", "DALRIZAQR");
        server.qr.addPromotion("CGVPOS", 30_000);
        login(AN, PIN);
        // This is the same ticket as the previous test without originalAmount. The expected
        // 150,000 shows the discount still applies when only amount is given.
        open(QrPaymentActivity.class, new Intent().putExtra("merchant_info", "{\"providerCode\":\"CGVPOS\",\"providerName\":\"Sao Mai Cinema\","
                + "\"billCode\":\"VE0003\",\"amount\":\"180000\",\"promoData\":\"IS_PROMO\",\"promoCode\":\"ALL\"}"));
        settle(1500);
        confirmWithPinAndOtp();
        assertTrue(screen(), screen().startsWith("Giao dịch thành công|"));
        assertEquals(150_000L, (long) server.qr.received.get("SAOMAI"));
    }
}
