/*
 * Opens the saved-receivers screen with one card receiver passed in its DATA extra. The test
 * checks that the receiver's name is listed. Clicking the first row must finish with RESULT_OK and
 * hand the same receiver back under MY_BUILD_TRANSFER_INFO.
 */
package vn.dalriza.sdk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import androidx.recyclerview.widget.RecyclerView;

import app.peltarix.model.Beneficiary;

import java.util.ArrayList;

import org.junit.Test;

import vn.dalriza.sdk.R;

import vn.dalriza.sdk.SdkTestBase;

public class AccountBankSaveActivityTest extends SdkTestBase {

    @Test
    public void opensTheSavedReceiversAndHandsBackThePickedOne() {
        // The receiver is built by hand and passed as a serializable list, with HISTORY_TYPE set
        // to CARD to match its payment type.
        Beneficiary card = new Beneficiary();
        card.payerName = "Tran Thi Binh";
        card.displayName = "4283100000999888";
        card.paymentType = "CARD";
        ArrayList<Beneficiary> saved = new ArrayList<>();
        saved.add(card);
        Intent extras = new Intent().putExtra("HISTORY_TYPE", "CARD").putExtra("DATA", saved);
        AccountBankSaveActivity activity = open(AccountBankSaveActivity.class, extras);
        // Settling lets the list bind its row, so screen and the first child exist.
        settle(300);
        assertTrue(screen().contains("Tran Thi Binh"));
        ((RecyclerView) view(R.id.history_list)).getChildAt(0).performClick();
        // The result is read from the activity's shadow; the returned Beneficiary is checked by
        // its displayName.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Beneficiary picked = (Beneficiary) shadowOf(activity).getResultIntent().getSerializableExtra("MY_BUILD_TRANSFER_INFO");
        assertEquals("4283100000999888", picked.displayName);
    }
}
