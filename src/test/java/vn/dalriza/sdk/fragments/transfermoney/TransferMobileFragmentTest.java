/*
 * Sends money to a phone number's wallet through TransferMobileFragment, opened fresh after login
 * for each test. transfer types the number and checks it; when a bank list appears, it picks the
 * first bank, types the amount, sends, confirms and presses six digit keys for the PIN, leaving
 * the OTP step to the test. When no list appears it stops, so the test can see the invitation
 * dialog. The last test calls the fee callback's error path directly.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.utils.SdkSession;

public class TransferMobileFragmentTest extends SdkTestBase {

    @Before
    public void openTransfer() {
        login(AN, PIN);
        SdkSession.getInstance().fragment = new TransferMobileFragment();
        open(MainFragmentActivity.class, null);
    }

    private void transfer(String phone, String amount) {
        type(R.id.edt_phone, phone);
        click(R.id.btn_check);
        settle(1500);
        // An unknown number gets an invitation dialog instead of a bank list; returning here
        // leaves that dialog in place for the assertion.
        if (view(R.id.rcvListBank) == null) {
            return;
        }
        ((RecyclerView) view(R.id.rcvListBank)).getChildAt(0).performClick();
        type(R.id.edt_amount, amount);
        click(R.id.btn_send);
        settle(1500);
        click(R.id.btnConfirm);
        // Each key adds one digit, and six presses complete the PIN before the screen moves on to
        // the SMS OTP.
        for (int digit : new int[]{R.id.bt_1, R.id.bt_2, R.id.bt_3, R.id.bt_4, R.id.bt_5, R.id.bt_6}) {
            click(digit);
        }
        settle(2000);
    }

    @Test
    public void sendsToTheWalletOfAPhoneAfterTheOtp() {
        transfer(BINH, "200000");
        assertTrue(text(R.id.tv_title).contains("Mã OTP đã được gửi"));
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(2000);
        assertEquals("Chuyển tiền thành công", text(R.id.tv_status));
        // The sender goes from 1,000,000 to 800,000 and the receiver from 300,000 to 500,000 for
        // the 200,000 sent.
        assertEquals(800_000, server.bank.customer(AN).sources.get(0).balance);
        assertEquals(500_000, server.bank.customer(BINH).sources.get(0).balance);
    }

    @Test
    public void anUnknownNumberIsOfferedAnInvitationAndTooMuchFails() {
        transfer("0912000111", "1000");
        assertTrue(screen().contains("0912 000 111 chưa có dịch vụ thẻ điện tử"));
        // Dismissed so the second transfer types into the form rather than behind the dialog.
        ShadowDialog.getLatestDialog().dismiss();
        settle(1000);
        // 2,000,000 is more than the sender's balance, so the transfer fails after the OTP and the
        // receiver keeps 300,000.
        transfer(BINH, "2000000");
        type(R.id.edt_OTP, lastOtp(AN));
        click(R.id.btn_continue);
        settle(2000);
        assertEquals("Chuyển tiền thất bại", text(R.id.tv_status));
        assertEquals("Số dư không đủ để thực hiện giao dịch", text(R.id.tv_detail));
        assertEquals(300_000, server.bank.customer(BINH).sources.get(0).balance);
    }

    @Test
    public void aCodeOfTheListedOnesLeavesTheTransferPending() {
        TransferMobileFragment fragment = (TransferMobileFragment) SdkSession.getInstance().fragment;
        // Built directly with the fragment as both arguments, then onError is called as a server
        // reply would call it. "W04" is expected to leave the transfer pending instead of failed.
        new TransferMobileFragment$TransferFeeCallback(fragment, fragment, "VTT", "VTT", null, false, null, "0", null, null, null, null)
                .onError("W04", "Giao dịch đang xử lý", null, null, null);
        settle(500);
        assertTrue(text(R.id.tv_status).startsWith("Giao dịch đang được ngân hàng xử lý"));
    }
}
