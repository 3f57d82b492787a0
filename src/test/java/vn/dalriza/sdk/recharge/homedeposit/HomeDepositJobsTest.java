package vn.dalriza.sdk.recharge.homedeposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.recharge.MoneyTestBase;

/** SDK-HOME-DEPOSIT: a request for cash collected at home, then its history and cancelling it. */
public class HomeDepositJobsTest extends MoneyTestBase {

    /** Fills the request form the way the user does: amount, the three address pickers, street. */
    void request(String amount) {
        openWith(new HomeDepositFragment());
        type(R.id.edtAmount, amount);
        tap(R.id.btnSelectCity);
        pick("Hà Nội");
        if (view(R.id.rcvSuggestion) == null) {
            tap(R.id.btnSelectDistrict); // the district list opens by itself when its reply comes after the city list closed
        }
        pick("Ba Đình");
        if (view(R.id.rcvSuggestion) == null) {
            tap(R.id.btnSelectVillage);
        }
        pick("Phúc Xá");
        type(R.id.edtStreet, "12 Phố Hàng Bông");
        tap(R.id.btnSend);
    }

    /** A pending request of 300,000 made, then the history opened from the request form's menu. */
    void historyOfAPendingRequest() {
        login(AN, PIN);
        request("300000");
        tap(R.id.confirmButton);
        pin(PIN);
        openWith(new HomeDepositFragment());
        shadowOf(top()).clickMenuItem(ViewIds.menuHistory);
        settle(1500);
    }

    @Test
    public void aRequestShowsTheFeeTakesThePinAndIsPendingAtTheServer() {
        login(AN, PIN);
        request("200000");
        assertTrue(text(R.id.content).matches("(?s)Phí giao dịch:\\s+10.000 VND\\s+Thông tin nạp\\s+12 Phố Hàng Bông, Phường Phúc Xá, Quận Ba Đình, Hà Nội\\s*"));
        tap(R.id.confirmButton);
        pin(PIN);
        Map<String, String> deposit = server.bank.customer(AN).homeDeposits.get(0);
        assertEquals("200000", deposit.get("amount"));
        assertEquals("T00100101", deposit.get("payCode"));
        assertEquals("0", deposit.get("status"));
        assertNotNull(byText(root(), "12 Phố Hàng Bông"));
    }

    @Test
    public void theScreenTurnsWhileAnAddressListIsOpen() {
        login(AN, PIN);
        openWith(new HomeDepositFragment());
        tap(R.id.btnSelectCity);
        assertNotNull(view(R.id.rcvSuggestion));
        activities.peek().recreate(); // the list's views go before it is dismissed
        settle(500);
    }

    @Test
    public void aPendingRequestShowsItsTotalInTheHistoryAndIsChangedFromThere() {
        historyOfAPendingRequest();
        tapText(layOut(R.id.listHistory), "300.000");
        assertEquals("310.000 VND", text(R.id.total));
        tap(R.id.editButton);
        tapText("Lưu"); // the edit page, over the request form
        tap(R.id.confirmButton);
        pin(PIN);
        assertNotNull(byText(root(), "Yêu cầu nạp tiền của quý khách đã được cập nhật"));
        assertNotNull(server.bank.customer(AN).homeDeposits.get(0).get("updatedTime"));
    }

    @Test
    public void aPendingRequestIsCancelledFromTheHistoryWithThePin() {
        historyOfAPendingRequest();
        assertNotNull(byText(layOut(R.id.listHistory), "300.000"));
        layOut(R.id.listHistory).findViewById(R.id.option).performClick();
        settle(500);
        tap(R.id.cancel);
        tapText("CÓ");
        pin("111111");
        assertNotNull(byText(root(), "Mật khẩu không đúng"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        layOut(R.id.listHistory).findViewById(R.id.option).performClick();
        settle(500);
        tap(R.id.cancel);
        tapText("CÓ");
        pin(PIN);
        assertEquals("74", server.bank.customer(AN).homeDeposits.get(0).get("status"));
    }
}
