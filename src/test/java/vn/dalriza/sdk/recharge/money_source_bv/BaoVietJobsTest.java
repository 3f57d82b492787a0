/*
 * Covers a BaoViet (BVB) bank account as a money source: linking it on AddMoneySourceBVActivity,
 * topping the wallet up from it and withdrawing to it. account() registers AN's BVB account
 * holding 3,000,000 at the server and returns its Source, whose balance the tests read after each
 * movement. linked() also records the account in AN's ebanking list before login, as a finished
 * link would. Where no screen row can be tapped, the tests call the selection handlers directly:
 * onMoneySourceSelected, and the private onBankSelected through reflection.
 */
package vn.dalriza.sdk.recharge.money_source_bv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import stubs.payment.Bank;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.model.MoneySource;
import vn.dalriza.sdk.recharge.MoneyTestBase;
import vn.dalriza.sdk.recharge.RechargeTypeFragment;
import vn.dalriza.sdk.recharge.VttChargeContainer;
import vn.dalriza.sdk.recharge.VttWithdrawalFragment;
import vn.dalriza.sdk.utils.Toolbox;

/** SDK-RECHARGE-BVB: a BaoViet bank account linked, topped up from and withdrawn to through presenter.wallet.WalletPresenter. */
public class BaoVietJobsTest extends MoneyTestBase {

    Bank.Source account() {
        return server.wallet.moneyIn.bvbAccount("1500012345", "NGUYEN VAN AN", 3_000_000);
    }

    /** AN's BaoViet account as linked before (the link the first test makes). */
    Bank.Source linked() {
        // The map holds the bank code, account number and account type a finished link leaves in
        // AN's ebanking list; Toolbox.getOnlyEbanking("BVB") finds it after login.
        Map<String, String> link = new LinkedHashMap<>();
        link.put("bankCode", "BVB");
        link.put("accountNumber", "1500012345");
        link.put("typeEbanking", "ACCOUNT");
        server.bank.customer(AN).ebanking.add(link);
        return account();
    }

    /**
     * Types the newest OTP sent to AN and continues; used after each step that ends on the OTP
     * screen.
     */
    void otp() {
        type(R.id.edt_OTP, lastOtp(AN));
        tap(R.id.btn_continue);
    }

    @Test
    public void linkingABaoVietAccountChecksTheHolderThenTakesAnOtp() {
        account();
        login(AN, PIN);
        open(AddMoneySourceBVActivity.class, null); // as LinkLocalBankFragment starts it
        type(R.id.edtCardNumber, "1500012345");
        // A holder name that differs from the account's is refused with the account-information
        // error; the retry "nguyen van an " passes even though its case differs and it has a
        // trailing space.
        type(R.id.edtName, "NGUYEN VAN BINH");
        tap(R.id.btnSubmit);
        assertNotNull(byText(root(), "Thông tin tài khoản không đúng"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        type(R.id.edtName, "nguyen van an ");
        tap(R.id.btnSubmit);
        otp();
        assertNotNull(byText(root(), "Quý khách đã liên kết thẻ thành công"));
        // After linking, the BVB source is in the session's ebanking list and the server holds the
        // account number.
        assertEquals("BVB", Toolbox.getOnlyEbanking("BVB").get(0).bankCode);
        assertEquals("1500012345", server.bank.customer(AN).ebanking.get(0).get("accountNumber"));
    }

    @Test
    public void topUpFromBaoVietShowsTheFeeThenMovesTheAmountAfterTheOtp() {
        Bank.Source bvb = linked();
        napasCard(AN, "VIETINBANK", "1234"); // the recharge screen asks for a VietinBank source first
        login(AN, PIN);
        VttChargeContainer container = open(VttChargeContainer.class, new Intent().putExtra("OnlyRecharge", true));
        settle(1000);
        tap(R.id.understand_button);
        type(R.id.met_amount, "200000");
        tap(R.id.btn_continue);
        // The recharge screen is found among the container's fragments so that its selection
        // handler can be called directly.
        RechargeTypeFragment screen = (RechargeTypeFragment) container.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RechargeTypeFragment).findFirst().get();
        // The pause waits out the double-tap guard, since the handler call below takes the place
        // of a tap.
        pause();
        // the source list offers VIETINBANK only: the BaoViet source is handed over as its row would
        screen.onMoneySourceSelected(Toolbox.getOnlyEbanking("BVB").get(0));
        settle(1500);
        assertTrue(screen().contains("Số tiền nạp: "));
        tap(R.id.btnContinue);
        otp();
        assertEquals(1_200_000, wallet(AN));
        // 200,000 moves from the BVB account (3,000,000 to 2,800,000) into the wallet (1,000,000
        // to 1,200,000).
        assertEquals(2_800_000, bvb.balance);
        assertNotNull(byText(root(), "200.000 VND"));
    }

    @Test
    public void theBankSheetReportsTheTappedSourceAndCloses() {
        // A one-element array holds the picked code, because the lambda cannot assign a local
        // variable.
        String[] picked = {null};
        DialogListBank sheet = DialogListBank.newInstance(
                new java.util.ArrayList<>(java.util.List.of(new MoneySource("BVB", "1500012345"))), code -> picked[0] = code);
        sheet.show(open(VttChargeContainer.class, null).getSupportFragmentManager(), "");
        settle(500);
        View list = layOut(R.id.rcvLstBank);
        assertNotNull(byText(list, "BaoViet Bank"));
        // A down and then an up 50 ms later at (10, 10) land on the first row of the laid-out
        // list, which holds the only source, BVB.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        settle(500);
        assertEquals("BVB", picked[0]);
        // A picked row both reports its code and dismisses the sheet.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void withdrawalToBaoVietTakesThePinThenConfirmsWithTheOtpOfTheFirstOrder() throws Exception {
        Bank.Source bvb = linked();
        login(AN, PIN);
        VttWithdrawalFragment screen = new VttWithdrawalFragment();
        openWith(screen);
        type(R.id.edtAmount, "200000");
        tap(R.id.selectBank);
        // BaoViet is picked as a touch on its row would
        java.lang.reflect.Method pick = VttWithdrawalFragment.class.getDeclaredMethod("onBankSelected", String.class);
        pick.setAccessible(true);
        pick.invoke(screen, "BVB");
        settle(1500);
        // The withdrawal fee to BaoViet, 5,000, is on screen before continuing.
        assertTrue(screen().contains("5.000"));
        tap(R.id.btnContinue);
        pin("111111");
        assertNotNull(byText(root(), "Mật khẩu không đúng"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // After the wrong-PIN dialog is dismissed, the bank is picked again to bring back the
        // continue step.
        pick.invoke(screen, "BVB");
        settle(1500);
        tap(R.id.btnContinue);
        pin(PIN);
        otp();
        // The wallet pays 200,000 plus the 5,000 fee: 1,000,000 − 205,000 = 795,000, while BVB
        // gains only 200,000 to reach 3,200,000.
        assertEquals(795_000, wallet(AN));
        assertEquals(3_200_000, bvb.balance);
    }
}
