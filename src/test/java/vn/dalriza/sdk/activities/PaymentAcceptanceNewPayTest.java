/*
 * Pays scanned merchant orders end to end. The pay helper opens the order screen with a
 * merchant_info JSON, then goes through the confirm screen, the PIN and the OTP. Each test then
 * checks the result screen, the first source's balance and the amount recorded as received under
 * the merchant code.
 */
package vn.dalriza.sdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;

/** SDK-QR-MERCHANT-PAY: a scanned merchant order is paid from the wallet through confirm, PIN and OTP. */
public class PaymentAcceptanceNewPayTest extends SdkTestBase {

    /** The order screen's pay button, the confirm screen's source, then PIN and OTP back on the order screen. */
    private void pay(String merchantInfo) {
        PaymentAcceptanceNew screen = open(PaymentAcceptanceNew.class, new Intent().putExtra("merchant_info", merchantInfo));
        settle(1000);
        screen.btnSendBottom.performClick();
        settle(1500);
        click(R.id.btnConfirm);
        settle(500);
        activities.peek().pause().resume(); // the confirm screen closed: the order screen pays with the chosen source
        settle(500);
        pinAndOtp();
    }

    @Test
    public void paysTheMerchantOrderFromTheWallet() {
        // The merchant must exist on the server before its QR is paid. Its code M00001 is the key
        // the received amount is read back by.
        server.qr.addMerchant("M00001", "DalriZa Coffee", "DLZCOFFEE", "1 Trang Tien, Ha Noi", "DALRIZAQR");
        login(AN, PIN);
        pay("{\"merchantCode\":\"M00001\",\"providerCode\":\"DLZCOFFEE\",\"pointOfSale\":\"DalriZa Coffee\",\"paymentType\":\"PAY_ORDER\","
                + "\"requestType\":\"ALL\",\"amount\":\"150000\",\"orderRef\":\"DH77\",\"productName\":\"Ca phe\"}");
        assertTrue(screen(), screen().contains("Giao dịch thành công|Dịch vụ|Thanh toán qrcode|Điểm giao dịch|DalriZa Coffee"));
        // With a starting wallet of 1,000,000, paying the 150,000 order from the JSON leaves
        // 1,000,000 − 150,000 = 850,000.
        assertEquals(850_000, server.bank.customer(AN).sources.get(0).balance);
        assertEquals(150_000L, (long) server.qr.received.get("M00001"));
    }

    @Test
    public void aCgvTicketIsPaidAtItsPromotionPrice() {
        server.qr.addMerchant("SAOMAI", "Sao Mai Cinema", "CGV123", "10 Le Loi, HCM", "DALRIZAQR");
        // A 30,000 promotion on provider CGV123 means the 180,000 bill is charged 180,000 − 30,000
        // = 150,000. Both the balance and the received assertions below expect that figure.
        server.qr.addPromotion("CGV123", 30_000);
        login(AN, PIN);
        pay("{\"providerCode\":\"CGV123\",\"pointOfSale\":\"Sao Mai Cinema\",\"billCode\":\"VE0001\",\"amount\":\"180000\",\"totalAmount\":\"180000\","
                + "\"discountCode\":\"DLZ30\",\"promoData\":\"IS_PROMO\",\"requestType\":\"ALL\",\"productName\":\"Ve xem phim\"}");
        assertTrue(screen(), screen().contains("Mã hóa đơn|VE0001"));
        assertEquals(850_000, server.bank.customer(AN).sources.get(0).balance);
        // The received amount is keyed by the merchant code SAOMAI, not by the providerCode
        // carried in the QR.
        assertEquals(150_000L, (long) server.qr.received.get("SAOMAI"));
    }
}
