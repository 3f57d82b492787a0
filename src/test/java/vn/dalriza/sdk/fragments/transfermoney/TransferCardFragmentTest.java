/*
 * Exercises card transfers on TransferCardFragment. The receiving card is added as a source of the
 * second customer, and its number is typed and focus cleared so the screen can find the bank and
 * holder. An amount is then sent and confirmed with PIN and OTP. The assertions follow the fee and
 * balances through the confirm screen, the result, the receipt and the server. The last test calls
 * Bank.fromCardNumber twice with no UI, checking that a second card of the same bank does not
 * change the first card's length.
 */
package vn.dalriza.sdk.fragments.transfermoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import app.peltarix.model.Bank;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.utils.SdkSession;

public class TransferCardFragmentTest extends SdkTestBase {

    @Test
    public void sendsToACardWithItsHoldersName() {
        server.bank.addSource(BINH, "VCB", "4283100000999888", 0);
        login(AN, PIN);
        SdkSession.getInstance().fragment = new TransferCardFragment();
        open(MainFragmentActivity.class, null);
        type(R.id.ins_edtNumberCardTaking, "4283100000999888");
        view(R.id.ins_edtNumberCardTaking).clearFocus();
        settle(1500);
        assertEquals("Tran Thi Binh", text(R.id.ins_edtname_field)); // the card's bank found from its number, then its holder
        type(R.id.ins_amount, "100000");
        click(R.id.cbSave); // the receiver is saved too
        settle(1500);
        click(R.id.btnSendButton);
        settle(1500);
        assertEquals("2.000 VND", text(R.id.tvFeeValue)); // the fee charged below
        confirmWithPinAndOtp();
        assertEquals("Chuyển tiền thành công", text(R.id.tv_status));
        assertTrue(screen().contains("Tran Thi Binh"));
        assertEquals("4283100000999888", server.bank.customer(AN).savedBills.get(0).get("recv_cust_mobile")); // sent without the field's '-'
        click(R.id.btn_send);
        settle(1000);
        assertEquals("2.000đ", text(R.id.tv_trans_fee)); // the receipt
        // The added card is the receiver's third source, index 2, and it started at 0, so it holds
        // exactly the 100,000 sent.
        assertEquals(100_000, server.bank.customer(BINH).sources.get(2).balance);
        // The sender pays the amount plus the 2,000 fee: 1,000,000 − 100,000 − 2,000 = 898,000.
        assertEquals(1_000_000 - 100_000 - 2_000, server.bank.customer(AN).sources.get(0).balance);
    }

    @Test
    public void aCardWhosePrefixTwoBanksShareGoesToItsCardBank() {
        // Maps the card prefix 970458 to the receiver's bank code, so the receipt must name that
        // bank.
        server.bank.cardBins.put("970458", "UOB");
        server.bank.addSource(BINH, "UOB", "9704580000999888", 0);
        login(AN, PIN);
        SdkSession.getInstance().fragment = new TransferCardFragment();
        open(MainFragmentActivity.class, null);
        type(R.id.ins_edtNumberCardTaking, "9704580000999888");
        view(R.id.ins_edtNumberCardTaking).clearFocus();
        settle(1500);
        type(R.id.ins_amount, "100000");
        click(R.id.btnSendButton);
        settle(1500);
        confirmWithPinAndOtp();
        click(R.id.btn_send);
        settle(1000);
        RecyclerView details = view(R.id.rcv_info_success); // the receipt's rows: the receiver's name, then the bank
        // Scrolled, then measured at a fixed 1600-pixel height, so row 1, the bank, gets a child
        // view whose text screen() can read.
        details.scrollToPosition(1);
        details.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        details.layout(0, 0, 1080, 1600);
        assertTrue(screen(), screen().contains("Ngân hàng thụ hưởng|Ngân hàng TNHH MTV United Overseas Bank")); // UOB, not mobile money
    }

    @Test
    public void aCardKeepsItsLengthAfterAnotherCardOfItsBank() {
        Bank vib = Bank.fromCardNumber("9704416812345678901");
        Bank.fromCardNumber("9704411212345678"); // the same bank, with 16 digits
        // 19 is the digit count of vib's card; it must survive the later lookup of a 16-digit card
        // of the same bank.
        assertEquals(19, new TransferCardFragment().feeRateOf(vib, "9704416812345678901"));
    }
}
