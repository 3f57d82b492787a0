/*
 * Runs the ETC link, unlink, ticket, extend and cancel jobs through ETCActivity against the
 * server's ETC service. A fresh contract C0001 is added before each test and kept in contract, so
 * a test can mark it linked and read back the bank, account, tickets and subscriptions the service
 * wrote. The helpers open the activity for a service, sign in with the PIN, and enter the last OTP
 * only when an OTP field appears. Each link or payment follows the order etc, etcLogin, confirm,
 * then otp.
 */
package vn.dalriza.sdk.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.payment.EtcHost;
import vn.dalriza.sdk.DalriZaSDK;
import stubs.payment.EtcService;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.adapter.LstMoneySourceAdapter;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.ws.WebServiceClient;

/** The ETC jobs from ETCActivity (opened by the ETC app with a service) against the ETC replacement. */
public class EtcJobsTest extends SdkTestBase {
    /**
     * Assertions read this object directly after each flow, to see the bank, account, tickets and
     * subscriptions the service wrote.
     */
    private EtcService.Contract contract;

    @Before
    public void contract() {
        contract = server.etc.addContract("C0001", "HD0001", AN, "Nguyen Van An", "30A12345");
    }

    private void etc(String service) {
        // EtcHost builds the intent for ETCActivity from the service, AN and contract C0001.
        open(ETCActivity.class, EtcHost.intent(RuntimeEnvironment.getApplication(), service, AN, "C0001"));
        settle(1500);
    }

    /** The PIN on LoginETCFragment, then the sign-in OTP a new device is asked for. */
    private void etcLogin(String pin) {
        type(R.id.edtPin, pin);
        settle(1500);
        // Only a new device is asked for the sign-in OTP, so this step runs only when its field is
        // shown.
        if (view(R.id.edt_OTP) != null) {
            otp();
        }
    }

    private void otp() {
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(1500);
    }

    private void linked() {
        // These three fields make the service treat the contract as already linked to an MB
        // account.
        contract.linkedAccount = "9961234567";
        contract.linkedBank = "MB";
        contract.token = "token-1";
    }

    private String string(int id) {
        return top().getString(id);
    }

    private long wallet() {
        // The wallet is the source whose bank code is VTT; get() throws if there is no such
        // source.
        return server.bank.customer(AN).sources.stream().filter(s -> s.bankCode.equals("VTT")).findFirst().get().balance;
    }

    @Test
    public void linkEtcWithTheWallet() {
        etc(ServiceList.Companion.getLINK_ETC());
        etcLogin(PIN);
        assertEquals("HD0001", text(R.id.tv_contract_no));
        assertEquals(string(R.string.contract_type_personal), text(R.id.tv_contract_type));
        click(R.id.btn_confirm);
        // Confirming the link asks for an OTP, which must be entered before the success message
        // shows.
        otp();
        assertEquals(string(R.string.successful_link), text(R.id.tvNotifi));
        assertEquals("MB", contract.linkedBank);
    }

    /** SDK-ETC-API: the host's linkETC and inputPinToCancelLinkETC with a contract id open the ETC screen on that contract. */
    @Test
    public void theSdkCallsLinkThenCancelAContract() {
        // A bare activity plays the host app that calls the SDK's public methods.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // linkETC leads into the same PIN, confirm and OTP flow that the LINK_ETC service uses.
        DalriZaSDK.getInstance().linkETC(host, "C0001", "1");
        settle(1500);
        etcLogin(PIN);
        click(R.id.btn_confirm);
        otp();
        assertEquals("MB", contract.linkedBank);
        DalriZaSDK.getInstance().inputPinToCancelLinkETC(host, AN, "C0001", "1", "Nguyen Van An");
        settle(1500);
        // For the cancel call, the PIN step is followed directly by the unlink message.
        etcLogin(PIN);
        assertEquals(string(R.string.successful_unlink), text(R.id.tvNotifi));
        assertNull(contract.linkedAccount);
    }

    /** SDK-ETC-API: a contract the ETC service does not answer with 00 goes no further than its message. */
    @Test
    public void theSdkShowsTheServicesMessageForAnUnknownContract() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // C0777 was never added, so the service refuses it.
        DalriZaSDK.getInstance().linkETC(host, "C0777", "1");
        settle(1500);
        // No activity is started; only the service's message is shown, in a dialog.
        assertNull(top());
        assertEquals("Không tìm thấy hợp đồng", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void linkEtcWithMobileMoneyChosenInTheSourceList() {
        // A mobile money source holding 200,000 gives the source sheet its second row.
        server.bank.addSource(AN, "MM", "8961234567", 200_000);
        etc(ServiceList.Companion.getLINK_ETC());
        etcLogin(PIN);
        click(R.id.btnChange);
        androidx.recyclerview.widget.RecyclerView list = view(R.id.rv_source_money); // the sheet: wallet and mobile money
        // measure(0, 0) passes UNSPECIFIED specs. The layout that follows binds both rows so they
        // can be counted and searched.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1500);
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            // The row is found by its label rather than its position, so the order of the two
            // sources does not matter.
            if (((TextView) list.getChildAt(i).findViewById(R.id.tvSourceName)).getText().toString().equals("Tiền di động")) {
                list.getChildAt(i).performClick();
            }
        }
        settle(500);
        assertEquals(string(R.string.source_money_mm), text(R.id.tv_source_money_name));
        click(R.id.btn_confirm);
        otp();
        assertEquals(string(R.string.successful_link), text(R.id.tvNotifi));
        assertEquals("MM", contract.linkedBank);
        // The mobile money account number becomes the contract's linked account.
        assertEquals("8961234567", contract.linkedAccount);
    }

    @Test
    public void wrongPinShowsTheSignInMessage() {
        etc(ServiceList.Companion.getLINK_ETC());
        etcLogin("111111");
        // The server's wrong-PIN message is shown in tvPinError.
        assertEquals("Mật khẩu không đúng", text(R.id.tvPinError));
    }

    @Test
    public void contractAlreadyLinkedShowsTheMessage() {
        linked();
        etc(ServiceList.Companion.getLINK_ETC()); // refused by the link check, before the PIN is asked
        // Every shown dialog is checked, and the test passes if any one that is still showing
        // carries the message.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && ((TextView) d.findViewById(R.id.tvContent)).getText().toString().equals("Hợp đồng đã được liên kết với tài khoản thanh toán")));
    }

    @Test
    public void unlinkEtc() {
        linked();
        etc(ServiceList.Companion.getUNLINK_ETC());
        etcLogin(PIN);
        // Unlinking clears the linked account that the linked helper set.
        assertEquals(string(R.string.successful_unlink), text(R.id.tvNotifi));
        assertNull(contract.linkedAccount);
    }

    /** A linked contract's ticket bought on BUY_TICKET: PIN, then the OTP. */
    private void buyTicket() {
        linked();
        // The session is opened beforehand, so BUY_TICKET goes straight to the ticket screen
        // without the sign-in PIN.
        login(AN, PIN);
        etc(ServiceList.Companion.getBUY_TICKET());
        click(R.id.btnConfirm);
        keypad("key_", PIN);
        settle(1500);
        otp();
    }

    @Test
    public void buyTicketFromTheWallet() {
        buyTicket();
        assertEquals(string(R.string.payment_success), text(R.id.tvNotifi));
        assertEquals(1, contract.tickets.size());
        // The ticket price is taken from the VTT wallet: 1,000,000 − EtcHost.TICKET_AMOUNT.
        assertEquals(1_000_000 - EtcHost.TICKET_AMOUNT, wallet());
    }

    @Test
    public void ticketTheWalletCannotPayShowsTheFailScreen() {
        // With an empty wallet the purchase fails after the OTP. No ticket is recorded, and the
        // fail screen offers to buy again.
        server.bank.customer(AN).sources.stream().filter(s -> s.bankCode.equals("VTT")).findFirst().get().balance = 0;
        buyTicket();
        assertEquals(string(R.string.buy_ticket_again), text(R.id.tvAction));
        assertEquals(android.view.View.VISIBLE, view(R.id.lottieResult).getVisibility());
        assertEquals(0, contract.tickets.size());
    }

    @Test
    public void theSourceRowsChangeButtonReachesItsListener() {
        linked();
        login(AN, PIN);
        etc(ServiceList.Companion.getBUY_TICKET());
        // A one-element array lets the lambda set a flag the test reads afterwards, because
        // captured locals must be effectively final.
        boolean[] changed = {false};
        RecyclerView sources = view(R.id.recyclerSources);
        ((LstMoneySourceAdapter) sources.getAdapter()).setListener(() -> changed[0] = true);
        click(R.id.btnChange);
        assertTrue(changed[0]);
    }

    @Test
    public void extendTheMonthlyTicket() {
        linked();
        login(AN, PIN);
        etc(ServiceList.Companion.getEXTEND());
        click(R.id.btn_confirm);
        keypad("key_", PIN);
        settle(1500);
        otp();
        assertEquals(string(R.string.extend_success), text(R.id.tvNotifi));
        // Extending adds exactly one subscription to the contract.
        assertEquals(1, contract.subscriptions.size());
    }

    @Test
    public void cancelTheMonthlyTicket() {
        linked();
        JsonObject ticket = new JsonObject();
        // A subscription already on the contract gives the cancel flow a ticket to cancel;
        // afterwards the list must be empty.
        ticket.addProperty("ticketNo", "T-30A12345-2");
        contract.subscriptions.add(ticket);
        login(AN, PIN);
        etc(ServiceList.Companion.getCANCEL());
        // Even with a session open, CANCEL starts at the PIN field, as the routing test also
        // shows.
        etcLogin(PIN);
        assertEquals(string(R.string.cancel_successful), text(R.id.tvNotifi));
        assertEquals(0, contract.subscriptions.size());
    }

    @Test
    public void routesByTheServiceWhenTheSessionIsTheContractPhones() {
        linked();
        login(AN, PIN);
        etc(ServiceList.Companion.getBUY_TICKET());
        // With AN's session and a linked contract, each service opens its own screen: the ticket
        // detail, the ticket list, and the PIN field for CANCEL.
        assertNotNull(view(R.id.tvDetail));
        etc(ServiceList.Companion.getEXTEND());
        assertNotNull(view(R.id.rv_ticket));
        etc(ServiceList.Companion.getCANCEL());
        assertNotNull(view(R.id.edtPin));
    }

    @Test
    public void loginRequiredWhenTheSessionsPhoneDiffersOrExpired() {
        linked();
        // A session for BINH does not match the contract, so the PIN is asked for.
        login(BINH, "654321");
        etc(ServiceList.Companion.getBUY_TICKET());
        assertNotNull(view(R.id.edtPin));
        login(AN, PIN);
        // An expired session leads to the PIN screen instead of the ticket list, as if there were
        // no session.
        server.bank.expireSession(UserSession.getInstance().sessionId);
        etc(ServiceList.Companion.getEXTEND());
        assertNotNull(view(R.id.edtPin));
        assertNull(view(R.id.rv_ticket));
    }

    @Test
    public void productionTakesItsOwnClientIdNotUats() {
        // Only the UAT property is set, so PRODUCT must still read dalriza.etc.clientId rather
        // than the UAT value.
        System.setProperty("dalriza.etc.clientId.uat", "uat-client");
        try {
            WebServiceClient.setEnvironment("PRODUCT");
            assertEquals(System.getProperty("dalriza.etc.clientId"), WebServiceClient.clientId);
        } finally {
            // The property is cleared and the environment reset even when an assertion fails.
            // Later tests then see PRODUCT without the UAT value.
            System.clearProperty("dalriza.etc.clientId.uat");
            WebServiceClient.setEnvironment("PRODUCT");
        }
    }
}
