/*
 * Runs recharge, bank linking, card unlinking and withdrawal the way the host starts them:
 * VttChargeContainer is opened with an intent extra (OnlyRecharge, LinkBankLocal or LinkBank), or
 * openWith adds a withdrawal screen to it. Every step goes through MoneyTestBase's helpers, so
 * each tap waits out the screens' one-second double-tap guard and the PIN goes in on the pad. A
 * linked card is either placed at the server with napasCard or made through linkCard, which walks
 * the link screens. Outcomes are checked on the server's balances and lists, on UserSession and on
 * the screen text.
 */
package vn.dalriza.sdk.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.model.response.UserSession;

/** SDK-RECHARGE, SDK-LINK-BANK and SDK-LINK-LIST through VttChargeContainer, the way the host opens them. */
public class RechargeJobsTest extends MoneyTestBase {

    /**
     * Opens recharge only, passes the FUNDIN guide, enters the amount and continues; callers then
     * pick a source on RechargeTypeFragment or, for a too-small amount, read the field's error.
     */
    void openRecharge(String amount) {
        open(VttChargeContainer.class, new Intent().putExtra("OnlyRecharge", true));
        settle(1000);
        tap(R.id.understand_button); // the FUNDIN guide shows first
        type(R.id.met_amount, amount);
        tap(R.id.btn_continue);
    }

    @Test
    public void rechargeTopsUpTheWalletFromALinkedCardThroughTheNapasPage() throws Exception {
        napasCard(AN, "VIETINBANK", "1234");
        login(AN, PIN);
        openRecharge("200000");
        tapText("1234"); // the linked card on RechargeTypeFragment
        assertEquals("200.000 VND", ((TextView) view(R.id.fivTotalAmount).findViewById(R.id.formItemValue)).getText().toString());
        tap(R.id.btnContinue);
        pin(PIN);
        // the Napas page: the user pays, the page goes to success.jsp
        WebView web = view(R.id.webView);
        // The success URL is built from the page the WebView last loaded: everything up to
        // "napas/" is kept, success.jsp is appended, and the text after "userInfo=" (the 9
        // characters skipped) is URL-encoded into user_info.
        String url = shadowOf(web).getLastLoadedUrl();
        String success = url.substring(0, url.indexOf("napas/")) + "napas/success.jsp?napas_order_id=77&user_info="
                + URLEncoder.encode(url.substring(url.indexOf("userInfo=") + 9), StandardCharsets.UTF_8);
        // Requesting the success URL once lets the server receive the finished payment before the
        // WebView client is told the page started there.
        new URL(success).openStream().readAllBytes();
        // The activity holding the Napas page is taken before onPageStarted so that this same page
        // is the one finished below.
        org.robolectric.android.controller.ActivityController<?> page = activities.peek();
        shadowOf(web).getWebViewClient().onPageStarted(web, success, null);
        settle(1500);
        page.pause().stop().destroy(); // the finished page goes away
        settle(500);
        // 1,000,000 plus the 200,000 recharge gives 1,200,000.
        assertEquals(1_200_000, wallet(AN));
        assertNotNull(byText(root(), "Quý khách đã nạp tiền thành công."));
    }

    @Test
    public void rechargeRefusesAnAmountUnderTenThousand() {
        napasCard(AN, "VIETINBANK", "1234");
        login(AN, PIN);
        openRecharge("5000");
        EditText amount = view(R.id.met_amount);
        // An amount of 5,000 is under the 10,000 the test names, so the amount field shows
        // error_amount_invalid and no source screen follows.
        assertEquals(top().getString(vn.dalriza.sdk.StringIds2.error_amount_invalid), String.valueOf(amount.getError()));
    }

    /** Links the VietinBank card 9704151234561234 as the user does: the bank in the list, the rules, the form, the OTP. */
    void linkCard(boolean resendOtp) {
        VttChargeContainer container = open(VttChargeContainer.class, new Intent().putExtra("LinkBankLocal", true));
        settle(1000);
        tapText("Vietinbank");
        // The rules screen is started for a result; after btnAccept its result is handed to the
        // container with request code 10002 and no data, and only then does the card form show.
        ShadowActivity.IntentForResult rules = shadowOf(container).getNextStartedActivityForResult();
        tap(R.id.btnAccept);
        shadowOf(container).receiveResult(rules.intent, 10002, null);
        settle(1000);
        type(R.id.edt_card_number, "9704151234561234");
        type(R.id.edt_full_name, "NGUYEN VAN AN");
        type(R.id.edt_identify, "012345678901");
        tap(R.id.btn_add_card);
        if (resendOtp) {
            // no SMS came: after 60 s the dialog offers to send the OTP again, and only the new one links
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            tap(R.id.tv_resend);
            assertEquals(2, server.bank.sms(AN).size() - 1); // the login OTP, then two for the link
        }
        // lastOtp reads AN's newest SMS, so after a resend it is the second link OTP that is
        // typed.
        type(R.id.edt_OTP, lastOtp(AN));
        tap(R.id.btn_continue);
    }

    @Test
    public void linkingAVietinbankCardTakesTheRulesTheFormAndAnOtp() {
        login(AN, PIN);
        linkCard(true);
        assertEquals("Quý khách đã thực hiện liên kết thành công thẻ ATM VIETINBANK", text(R.id.txt_content_link_bank_success));
        // The server keeps only the first six and last four digits: 9704151234561234 is stored as
        // 970415******1234.
        assertEquals("970415******1234", server.bank.customer(AN).ebanking.get(0).get("accountNumber"));
        // The new link reaches UserSession's ebanking JSON as well as the server.
        assertTrue(UserSession.getInstance().ebankingJson.contains("970415******1234"));
    }

    @Test
    public void theBalanceEyeOpensAndClosesWithoutAVttSource() {
        server.bank.customer(AN).sources.get(0).bankCode = "MM"; // the wallet is a mobile-money one
        login(AN, PIN);
        open(VttChargeContainer.class, new Intent().putExtra("OnlyRecharge", true));
        settle(1000);
        tap(R.id.understand_button);
        tap(R.id.iv_view_money);
        tap(R.id.iv_view_money);
        // Two taps on the eye show and then hide the balance, so it ends as six asterisks; the
        // test fails if either tap breaks on a wallet without a VTT source.
        assertEquals("******", text(R.id.tv_balance).trim());
    }

    @Test
    public void theCardDetailShowsTheCardItIsOpenedWith() {
        vn.dalriza.sdk.model.MoneySource card = new vn.dalriza.sdk.model.MoneySource("VIETINBANK");
        card.cardNumber = "9704151234565678";
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable("moneySource", card);
        CardDetailFragment detail = new CardDetailFragment();
        detail.setArguments(args);
        openWith(detail);
        // Of 9704151234565678 only 5678 is shown, after four asterisks; no login is made, as the
        // screen works from its bundle alone.
        assertEquals("****5678", text(R.id.lastFour));
    }

    @Test
    public void aCardLinkedInTheAppIsListedAndUnlinkedWithThePin() {
        login(AN, PIN);
        linkCard(false);
        open(VttChargeContainer.class, new Intent().putExtra("LinkBank", true));
        settle(1000);
        assertNotNull(byText(root(), "1234")); // the list, not the link intro
        tap(R.id.unlink);
        // XÁC NHẬN confirms the unlink dialog before the PIN pad opens.
        tapText("XÁC NHẬN");
        pin(PIN);
        assertNotNull(byText(root(), top().getString(vn.dalriza.sdk.StringIds2.UNLINK_SUCCESS_MESSAGE)));
        // After the unlink the card is gone from both the server's ebanking list and UserSession's
        // JSON.
        assertTrue(server.bank.customer(AN).ebanking.isEmpty());
        assertFalse(UserSession.getInstance().ebankingJson.contains("1234"));
    }

    @Test
    public void rechargeTopsUpTheWalletFromACardLinkedInTheApp() {
        login(AN, PIN);
        linkCard(false);
        openRecharge("300000");
        // The card linked in the app is picked by its last four digits; no Napas page follows, and
        // the PIN alone completes the top-up.
        tapText("1234");
        pin(PIN);
        assertNotNull(byText(root(), "300.000 VND"));
        // 1,000,000 plus 300,000 gives 1,300,000.
        assertEquals(1_300_000, wallet(AN));
        assertEquals(5_000_000, server.bank.customer(AN).sources.get(1).balance); // not from the BIDV account
    }

    @Test
    public void unlinkingACardTakesTheRightPin() {
        napasCard(AN, "VIETINBANK", "1234");
        login(AN, PIN);
        open(VttChargeContainer.class, new Intent().putExtra("LinkBank", true));
        settle(1000);
        tap(R.id.unlink);
        tapText("XÁC NHẬN");
        // 111111 is not AN's PIN: the server refuses it, the card stays linked, and the error
        // dialog is dismissed before a second try with the right PIN.
        pin("111111");
        assertNotNull(byText(root(), "Mật khẩu không đúng"));
        assertEquals(1, server.bank.customer(AN).napasCards.size());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        tap(R.id.unlink);
        tapText("XÁC NHẬN");
        pin(PIN);
        assertNotNull(byText(root(), "Hủy liên kết thẻ ATM nội địa thành công"));
        assertTrue(server.bank.customer(AN).napasCards.isEmpty());
    }

    @Test
    public void withdrawalConfirmsTheFeeThenTakesPinAndOtp() {
        login(AN, PIN);
        openWith(new VttWithdrawalFragment());
        type(R.id.edtAmount, "100000");
        tap(R.id.sendPrimary);
        // PaymentConfirmFragment: the wallet, its balance and the withdrawal fee (5,000 + 0.5%)
        assertEquals("1.000.000 đ", text(R.id.tvBalance));
        // 5,000 plus 0.5% of 100,000 (500) gives a fee of 5,500.
        assertEquals("5.500 VND", text(R.id.tvFeeValue));
        tap(R.id.btnConfirm);
        pin(PIN);
        type(R.id.edt_OTP, lastOtp(AN));
        tap(R.id.btn_continue);
        assertEquals("Giao dịch thành công", ((TextView) byText(root(), "Giao dịch thành công")).getText().toString());
        // 1,000,000 less the 100,000 withdrawn and the 5,500 fee leaves 894,500.
        assertEquals(894_500, wallet(AN));
    }

    @Test
    public void withdrawalConfirmStaysOpenWhenTheSourcesReload() {
        login(AN, PIN);
        openWith(new VttWithdrawalFragment());
        type(R.id.edtAmount, "100000");
        tap(R.id.sendPrimary);
        org.greenrobot.eventbus.EventBus.getDefault().post(new events.ActionEvent("RELOAD")); // as after a card is linked
        settle(1000);
        // The fee still showing after the reload event shows the confirm page was not replaced.
        assertEquals("5.500 VND", text(R.id.tvFeeValue));
    }

    @Test
    public void withdrawalOffersTheLinkedBaoVietEbankingAccount() {
        // The BVB ebanking entry is added before login, so it is already present when AN logs in
        // and the bank picker lists it by name.
        server.bank.customer(AN).ebanking.add(java.util.Map.of("bankCode", "BVB", "accountNumber", "970438******1234"));
        login(AN, PIN);
        openWith(new VttWithdrawalFragment());
        type(R.id.edtAmount, "100000");
        tap(R.id.selectBank);
        assertNotNull(byText(root(), "BaoViet Bank"));
    }

    @Test
    public void cashOutRefusesAnAmountNotInThousandsAndAWrongPin() {
        login(AN, PIN);
        openWith(new WithdrawalMoneyFragment());
        // 10,500 is not a whole number of thousands, so send stops at the field error; 100,000
        // then passes that check.
        type(R.id.edtAmount, "10500");
        tap(R.id.send);
        assertEquals(top().getString(vn.dalriza.sdk.StringIds2.error_amount_invalid), String.valueOf(((EditText) view(R.id.edtAmount)).getError()));
        type(R.id.edtAmount, "100000");
        tap(R.id.send);
        pin("111111");
        assertNotNull(byText(root(), "Mật khẩu không đúng"));
        // After the wrong PIN nothing has been taken: the wallet still holds 1,000,000.
        assertEquals(1_000_000, wallet(AN));
    }

    @Test
    public void cashOutEndsOnTheSuccessScreen() {
        login(AN, PIN);
        openWith(new WithdrawalMoneyFragment());
        type(R.id.edtAmount, "100000");
        tap(R.id.send);
        pin(PIN);
        type(R.id.edt_OTP, lastOtp(AN));
        tap(R.id.btn_continue);
        assertNotNull(byText(root(), "Example Wallet"));
    }

    @Test
    public void withdrawalKeepsWithinTheLimitsOfTheServiceConfiguration() {
        server.wallet.moneyIn.serviceConfig.addProperty("maxWithdrawal", "5000000"); // loaded with the device keys at login
        login(AN, PIN);
        openWith(new VttWithdrawalFragment());
        // The limits label ends with the 50,000 minimum and the 5,000,000 maximum from the service
        // configuration.
        assertTrue(text(R.id.tvAmountMinMax).endsWith("tối thiểu 50.000đ, tối đa 5.000.000đ"));
        String outOfRange = top().getString(vn.dalriza.sdk.SdkStrings.amountOutOfRange, "50.000", "5.000.000");
        // 6,000,000 is above the maximum and 20,000 below the minimum; both give the same
        // out-of-range error naming the two limits.
        for (String amount : new String[]{"6000000", "20000"}) {
            type(R.id.edtAmount, amount);
            tap(R.id.sendPrimary);
            assertEquals(outOfRange, String.valueOf(((EditText) view(R.id.edtAmount)).getError()));
        }
    }
}
