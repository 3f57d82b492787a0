/*
 * Tests the home activity DalriZaActivity. The first test logs in, then checks the masked balance
 * and the reveal tap, that an item tap starts the right activity, and that logout clears the user
 * views and the session. The second opens home without logging in and rebinds a service row from a
 * discounted item to another, as recycling does. Item positions are taken from
 * DalriZaItem.ServiceType ordinals.
 */
package vn.dalriza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import vn.dalriza.sdk.flexibleitem.DalriZaItem;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.recharge.VttChargeContainer;

/** SDK-HOME: name, masked balance, the eye tap, an item tap and logout. */
public class DalriZaActivityTest extends SdkTestBase {

    @Test
    public void homeShowsUserBalanceOnTapOpensItemsAndLogsOut() {
        login(AN, PIN);
        DalriZaActivity home = open(DalriZaActivity.class, null);
        assertEquals("Nguyen Van An", text(R.id.username));
        // The balance is masked until view_money is tapped; once the server answers, 1,000,000 is
        // shown. The pattern accepts either separator, since the grouping character depends on the
        // locale.
        assertEquals("****** VNĐ", text(R.id.balance));
        click(R.id.view_money);
        settle(1500);
        assertTrue(text(R.id.balance), text(R.id.balance).matches("1[.,]000[.,]000.* VNĐ"));

        // ServiceType.LINK_BANK's ordinal is used as the row position, and the tap must start
        // VttChargeContainer.
        home.onItemClick(null, DalriZaItem.ServiceType.LINK_BANK.ordinal());
        assertEquals(VttChargeContainer.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Logout asks first, so the positive button of the latest MaterialDialog is clicked to
        // confirm.
        home.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_logout));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle(1500);
        // After logout the user layout, name and balance views are gone and the session id is
        // empty.
        assertNull(view(R.id.user_layout));
        assertNull(view(R.id.username));
        assertNull(view(R.id.balance));
        assertTrue(vn.dalriza.sdk.utils.Toolbox.isEmpty(UserSession.getInstance().sessionId));
    }

    @Test
    public void aRowReboundFromTheDiscountedItemToAnotherShowsNoDiscount() {
        open(DalriZaActivity.class, null);
        RecyclerView list = view(R.id.recycler_view);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(DalriZaItem.ServiceType.MOBILE_CARD.ordinal());
        assertEquals("-3%", ((TextView) row.itemView.findViewById(R.id.discount)).getText().toString());
        // Binding the MOBILE_CARD row, which shows -3%, to the TELCO position must clear the
        // discount text. Otherwise a recycled row would keep the old discount.
        list.getAdapter().bindViewHolder(row, DalriZaItem.ServiceType.TELCO.ordinal()); // as when the row is recycled
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.discount)).getText().toString());
    }
}
