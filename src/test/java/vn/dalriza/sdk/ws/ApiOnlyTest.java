/*
 * Calls ws.API methods directly after a login, with no screen, and turns each callback into one
 * string that the test compares. answer builds a RequestCallback that writes into the shared
 * one-slot field. await clears that slot and polls until a callback fills it, and each API call
 * here is followed by one await. The tests move money between two customers and pay a bill, then
 * check both the callback strings and the balances that the test server's bank keeps.
 */
package vn.dalriza.sdk.ws;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.model.response.FourStringResponse;
import vn.dalriza.sdk.model.response.Response;
import vn.dalriza.sdk.model.response.ServicePaymentResponse;
import vn.dalriza.sdk.utils.Toolbox;

/** The ws.API calls no screen uses: each sends its action and fields, its callback gets the answer. */
public class ApiOnlyTest extends SdkTestBase {

    /** "ok:" + the fields the caller reads, or "error:" + code + message. */
    private final String[] answer = new String[1];

    /**
     * onSuccess puts ok: before the caller's read of the result. onError puts error: before the
     * code and message, joined by one space. errorLocation, ccPhone and the result object are
     * dropped, and getGenericClass hands back the class given here.
     */
    private <T> RequestCallback<T> answer(java.util.function.Function<T, String> read, Class<T> type) {
        return new RequestCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = "ok:" + read.apply(result);
            }

            @Override
            public void onError(String code, String message, String errorLocation, String ccPhone, Response result) {
                answer[0] = "error:" + code + " " + message;
            }

            @Override
            public Class<T> getGenericClass() {
                return type;
            }
        };
    }

    private String await() {
        answer[0] = null;
        // This runs up to 100 rounds of settle(50). If no callback comes, the loop ends and null
        // is returned, which fails the caller's assertEquals.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            settle(50);
        }
        return answer[0];
    }

    @Test
    public void transfersAndPaymentsWithoutAScreen() {
        login(AN, PIN);
        server.bank.addBill("VTVCAB", "CAB777", "Pham Thi Dung", 180_000);

        API.transferCashViettel(false, BINH, "100000", "Tran Thi Binh", "", null, null, "VTT", Toolbox.getOrderId(), "", "", PIN, "",
                answer(r -> r.first + "/" + r.fourth, FourStringResponse.class));
        assertEquals("ok:2000/Tran Thi Binh", await()); // the fee and the receiver
        API.transferMoneyMBS(false, "0071000999888", "50000", "MBS", "VCB", null, null, "VTT", Toolbox.getOrderId(), "", "", PIN, "",
                answer(r -> r.first + "/" + r.fourth, FourStringResponse.class));
        assertEquals("ok:2000/Tran Thi Binh", await());
        assertEquals(400_000, server.bank.customer(BINH).sources.get(0).balance);
        assertEquals(1_050_000, server.bank.customer(BINH).sources.get(1).balance);
        // AN sends 100,000 and then 50,000, each with the 2,000 fee that both answers report:
        // 1,000,000 − 150,000 − 4,000 = 846,000.
        assertEquals(1_000_000 - 150_000 - 4_000, server.bank.customer(AN).sources.get(0).balance);

        API.paymentVTVCab(false, "CAB777", "VTVCAB", "VTVCAB", "VTVCab", "BILL", "", "180000", "12", "Pham Thi Dung", "", null, null, "VTT",
                Toolbox.getOrderId(), "", "", PIN, "", "", answer(r -> r.amount, ServicePaymentResponse.class));
        assertEquals("ok:180000", await());
        API.paymentVTVCab(false, "CAB777", "VTVCAB", "VTVCAB", "VTVCab", "BILL", "", "180000", "12", "Pham Thi Dung", "", null, null, "VTT",
                Toolbox.getOrderId(), "", "", PIN, "", "", answer(r -> r.amount, ServicePaymentResponse.class));
        // Paying the same bill a second time must fail with W10 rather than charge again.
        assertEquals("error:W10 Hóa đơn đã được thanh toán", await());
        API.transferMoneyVisa(false, "4283100000999888", "900000", null, null, "VTT", Toolbox.getOrderId(), "", "", PIN, "",
                answer(r -> r.first, FourStringResponse.class));
        // After the bill, AN has at most 846,000 − 180,000 = 666,000 left, which is below the
        // 900,000 asked, so the call fails with W05.
        assertEquals("error:W05 Số dư không đủ để thực hiện giao dịch", await());
    }

    @Test
    public void deepLinkPaymentBySmsIsConfirmedWithItsOtp() {
        login(AN, PIN);
        String first = Toolbox.getOrderId();
        API.deepLinkCash(true, PIN, "100000", "SVC", "M00001", "MO1", first, "", "VTT", "", answer(r -> "", Response.class));
        assertEquals("error:OTP Mã OTP đã được gửi tới số điện thoại " + AN, await());
        // The second call sends an empty PIN, a fresh order id, the first order id and the OTP
        // that the server issued for that first id.
        API.deepLinkCash(true, "", "100000", "SVC", "M00001", "MO1", Toolbox.getOrderId(), first, "VTT", server.bank.otpFor(first),
                answer(r -> "", Response.class));
        assertEquals("ok:", await()); // the payment is made, not a second OTP sent
    }

    @Test
    public void detectMobileAnswersTheNumberOfTheDeviceThatAsks() {
        API.detectMobile(Toolbox.getOrderId(), answer(r -> r.cust_mobile, vn.dalriza.sdk.model.response.UserInfoReponse.class));
        assertEquals("error:W07 Không nhận diện được số điện thoại", await()); // no account has signed in on it
        login(BINH, "654321");
        API.detectMobile(Toolbox.getOrderId(), answer(r -> r.cust_mobile, vn.dalriza.sdk.model.response.UserInfoReponse.class));
        assertEquals("ok:" + BINH, await());
    }
}
