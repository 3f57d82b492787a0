/*
 * Buys a phone card on TelcoCardPaymentFragment from the catalogue ServiceCatalogue puts in place,
 * paying 50,000 with the PIN and an OTP; the card code arrives in AN's newest SMS.
 */
package vn.dalriza.sdk.telcopayment.buycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.payment.ServiceCatalogue;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.utils.SdkSession;

public class TelcoCardPaymentFragmentTest extends SdkTestBase {

    @Test
    public void buysAPhoneCardWhoseCodeComesBySms() {
        // the host's catalogue: Viettel first, with its face values
        ServiceCatalogue.put();
        login(AN, PIN);
        SdkSession.getInstance().fragment = new TelcoCardPaymentFragment();
        open(MainFragmentActivity.class, null);
        click(R.id.button_send);
        settle(1500);
        confirmWithPinAndOtp();
        assertTrue(screen().contains("Giao dịch thành công"));
        // 1,000,000 less the 50,000 card leaves 950,000.
        assertEquals(950_000, server.bank.customer(AN).sources.get(0).balance);
        // The newest SMS to AN carries the 50000 face value followed by the card code.
        assertTrue(server.bank.sms(AN).get(server.bank.sms(AN).size() - 1).contains("50000: ma nap "));
    }
}
