/*
 * Tests linking bank accounts and cards through the per-bank link screens, using helpers from
 * MoneyTestBase. Robolectric's WebView loads no pages, so browse fetches the stub's pages directly
 * as the user's browser would. The test then calls the WebView's client onPageStarted with the
 * address the bank would send the WebView to. Each test checks the result where the SDK stores it:
 * the user session's tokens and money sources, the stub bank's customer, or the wallet balance.
 */
package vn.dalriza.sdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.StringIds2;
import vn.dalriza.sdk.model.response.QuadFieldResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.recharge.MoneyTestBase;
import vn.dalriza.sdk.recharge.VttChargeContainer;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

/** SDK-LINK-BANK: the per-bank link screens, each started as LinkLocalBankFragment / LinkBankFragment start them. */
public class BankLinkActivitiesTest extends MoneyTestBase {

    /** The page the WebView shows, as the user's browser completes it: its address (redirects not followed). */
    static HttpURLConnection browse(String url) throws Exception {
        // Redirects are not followed, so the stub's Location header can be read. Reading the whole
        // body makes the request complete on the server.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setInstanceFollowRedirects(false);
        page.getInputStream().readAllBytes();
        return page;
    }

    @Test
    public void anMbCardIsLinkedWithItsPinTheWalletPinAndAnOtp() {
        // The stub's MB card table gets a card whose ID number and card PIN match what is typed
        // below, plus an account and a 500,000 balance.
        server.wallet.moneyIn.mbCards.put("9704220011112222", new String[]{"098765432109", "1234", "0801000777888", "500000"});
        login(BINH, "654321");
        open(AddATMCardActivity.class, null);
        type(R.id.edtCard, "9704220011112222");
        type(R.id.edtIdentify, "098765432109");
        type(R.id.edtPinCard, "1234");
        tap(R.id.send_button);
        pin("654321");
        type(R.id.edt_OTP, lastOtp(BINH));
        tap(R.id.btn_continue);
        assertTrue(screen().contains("2222"));
        // The linked card turns up on the stub as a source of bank code MB carrying the 500,000
        // balance registered for it.
        assertEquals("MB", server.bank.customer(BINH).sources.get(2).bankCode);
        assertEquals(500_000, server.bank.customer(BINH).sources.get(2).balance);
    }

    @Test
    public void bidvEbankingIsLinkedOnTheBankPageTheServiceNames() throws Exception {
        login(AN, PIN);
        QuadFieldResponse[] page = new QuadFieldResponse[1];
        // linkBIDV is called with the account of AN's VTT money source; the response's first field
        // is the bank page address.
        API.linkBIDV(Toolbox.getMoneySrc("VTT").accountNumber, new RequestCallback<QuadFieldResponse>() {
            @Override
            public void onSuccess(QuadFieldResponse r) {
                page[0] = r;
            }
        });
        settle(1500);
        open(AddATMByNapasActivity.class, new Intent().putExtra("URL", page[0].first));
        WebView web = view(R.id.webView);
        assertEquals(page[0].first, shadowOf(web).getLastLoadedUrl());
        // the user signs in to BIDV on the page; BIDV sends the WebView on to success.jsp
        String next = browse(page[0].first.replace("link.jsp", "confirm.jsp") + "&accno=12010000123456&identify=012345678901").getHeaderField("Location");
        // That address is handed to the SDK's WebViewClient as if the WebView had started loading
        // it.
        shadowOf(web).getWebViewClient().onPageStarted(web, next, null);
        settle(1000);
        // The session's bank tokens hold an entry of the form |BANK#account#.
        assertTrue(UserSession.getInstance().bankTokens.contains("|BIDV#12010000123456#"));
        assertEquals("12010000123456", server.bank.customer(AN).ebanking.get(0).get("accountNumber"));
    }

    @Test
    public void aDomesticCardIsLinkedByATopUpOfAtLeastTenThousandOnTheNapasPage() throws Exception {
        login(AN, PIN);
        open(LinkNapasActivity.class, new Intent().putExtra("TransAmount", ""));
        // An amount of 5,000 is rejected with the invalid-amount error on the field; 50,000 then
        // goes through.
        type(R.id.amount, "5000");
        tap(R.id.topup);
        assertEquals(top().getString(StringIds2.invalidAmountError), String.valueOf(((EditText) view(R.id.amount)).getError()));
        type(R.id.amount, "50000");
        tap(R.id.topup);
        tap(R.id.btnContinue); // the fee dialog, saving the card ticked
        WebView web = view(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The success page is built on the same host as the loaded page. It carries an order id,
        // card number and bank code, plus the userInfo value copied from the loaded address. The 9
        // skips the nine characters of userInfo=, and the value is URL-encoded again.
        String success = url.substring(0, url.indexOf("napas/")) + "napas/success.jsp?napas_order_id=88&card_number=9704151234565678&bank_code=VIETINBANK&user_info="
                + URLEncoder.encode(url.substring(url.indexOf("userInfo=") + 9), StandardCharsets.UTF_8);
        // Browsing first lets the stub record the top-up before the SDK sees the success page.
        browse(success);
        shadowOf(web).getWebViewClient().onPageStarted(web, success, null);
        settle(1500);
        // AN's wallet of 1,000,000 plus the 50,000 top-up gives 1,050,000.
        assertEquals(1_050_000, wallet(AN));
        // The saved card appears masked: its first six and last four digits.
        assertTrue(UserSession.getInstance().napasToken.contains("970415******5678"));
    }

    @Test
    public void anInternationalCardAddedOnTheCardPageShowsInTheReloadedUserInfo() throws Exception {
        napasCard(AN, "VIETINBANK", "1234");
        login(AN, PIN);
        open(VttChargeContainer.class, new Intent().putExtra("LinkBank", true));
        settle(1000);
        tap(R.id.internationalBank); // shown by the CBS flag of the service configuration
        WebView web = view(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The card page address carries AN's phone and current session id, joined by three
        // underscores.
        assertTrue(url.contains("index.jsp?msisdn=" + AN + "___" + UserSession.getInstance().sessionId + "___"));
        // Browsing with the card fields plays the user adding the card on the page.
        browse(url + "&card_number=4111111111111111&expiry=12/28");
        // After going back, the reloaded user info lists the new card, masked, among the money
        // sources, and the charge screen stays on top.
        top().onBackPressed();
        settle(1500);
        assertTrue(UserSession.getInstance().moneySources.contains("411111******1111"));
        assertTrue(top() instanceof VttChargeContainer);
    }
}
