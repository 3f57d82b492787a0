/*
 * Tests BalanceActivity for two of AN's linked accounts. Each request is made through the
 * on-screen PIN pad, and every key must show its digit before it is tapped. A transfer made first
 * gives the BIDV account one statement line and a lower balance. The MB account has no
 * transactions, so its statement shows the empty message instead.
 */
package vn.dalriza.sdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.model.response.FourStringResponse;
import vn.dalriza.sdk.utils.Toolbox;
import vn.dalriza.sdk.ws.API;
import vn.dalriza.sdk.ws.RequestCallback;

/** SDK-BALANCE: a linked bank account's balance and mini-statement, each after the PIN. */
public class BalanceActivityTest extends SdkTestBase {

    private void enterPin(String pin) {
        // Each key's label is asserted before it is clicked, so a pad whose labels do not match
        // its ids fails here.
        for (char digit : pin.toCharArray()) {
            assertEquals(String.valueOf(digit), text(getKey(digit)));
            click(getKey(digit));
        }
        settle(1500);
    }

    private static int getKey(char digit) {
        // Subtracting '0' maps the characters 0 to 9 onto indexes 0 to 9; for example '4' gives
        // index 4 and so R.id.key_4. A non-digit would fall outside the array.
        return new int[]{R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9}[digit - '0'];
    }

    /** The balance screen of one of AN's bank accounts, the source handed to it as its "moneySource" extra. */
    private BalanceActivity openFor(String bankCode, String account) {
        MoneySource source = new MoneySource();
        source.bankCode = bankCode;
        source.accountNumber = account;
        source.isMoneySource = true;
        return open(BalanceActivity.class, new Intent().putExtra("moneySource", source));
    }

    @Test
    public void showsBalanceAndStatement() {
        login(AN, PIN);
        // Sending 200,000 from AN's BIDV account to BINH gives that account one transaction and
        // takes its balance from 5,000,000 to the 4,800,000 checked below. The callback does
        // nothing, and settle waits for the reply.
        API.transferMoneyInside(false, BINH, "", "200000", "Tra no", "", "VTT", "12010000123456", "BIDV", "BIDV", Toolbox.getOrderId(), "", "", PIN, "", "", false,
                new RequestCallback<FourStringResponse>() {
                    @Override
                    public void onSuccess(FourStringResponse result) {
                    }
                });
        settle(500);
        BalanceActivity screen = openFor("BIDV", "12010000123456");
        click(R.id.btnGetBalance);
        enterPin(PIN);
        assertEquals(View.GONE, screen.btnGetBalance.getVisibility());
        // An exact 1080 by 1000 measure and layout makes the RecyclerView create its item views;
        // without a layout pass it has no children for screen to read.
        screen.rvBalance.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        screen.rvBalance.layout(0, 0, 1080, 1000);
        // The expected amount goes through the same Toolbox formatter, so the check follows the
        // app's number format.
        assertTrue(screen(), screen().contains(Toolbox.formatMoneyWithD("4800000") + " VND"));
        click(R.id.btnGetHistory);
        enterPin(PIN);
        assertEquals(View.VISIBLE, screen.historyContainer.getVisibility());
        // One statement item: the transfer made above.
        assertEquals(1, screen.rcvBalanceHistory.getAdapter().getItemCount());
    }

    @Test
    public void aStatementWithoutTransactionsSaysSo() {
        login(AN, PIN);
        // AN's MB account has had no transactions.
        BalanceActivity screen = openFor("MB", "0801000222333");
        click(R.id.btnGetHistory);
        enterPin(PIN);
        assertTrue(screen(), screen().contains("Tài khoản chưa có giao dịch nào"));
        // With an empty statement the history button stays visible.
        assertEquals(View.VISIBLE, screen.btnGetHistory.getVisibility());
    }
}
