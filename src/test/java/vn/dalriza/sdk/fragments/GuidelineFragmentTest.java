/*
 * Opens guide screens through SdkSession. A catalog item and a GuidelineFragment are bound,
 * MainFragmentActivity opens showing the guide, and the understand button must replace it with the
 * service the guide names. The second test runs a table of service types, each paired with the
 * fragment it must lead to and any service info. It also checks the count stored in preferences
 * for each type.
 */
package vn.dalriza.sdk.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.peltarix.model.ItemCatalog;
import app.peltarix.model.TransactionDetail2;

import org.junit.Test;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.fragments.telcoservice.TelcoServicePaymentFragment;
import vn.dalriza.sdk.fragments.transfermoney.TransferCardFragment;
import vn.dalriza.sdk.fragments.transfermoney.TransferMobileFragment;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.SdkSession;
import vn.dalriza.sdk.utils.ServiceType;

/** SDK-GUIDE: the guide of a service, then the service it guides to. */
public class GuidelineFragmentTest extends SdkTestBase {

    @Test
    public void guidesToTheService() {
        login(AN, PIN);
        // The guide is bound before the activity opens, and the activity then shows it in its
        // fragment container.
        SdkSession.getInstance().bind(new ItemCatalog(), new GuidelineFragment("Nạp tiền", ServiceType.FUNDIN));
        MainFragmentActivity screen = open(MainFragmentActivity.class, null);
        settle(500);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer) instanceof GuidelineFragment);
        click(ViewIds.UNDERSTAND_BUTTON);
        settle(800);
        // The FUNDIN guide leads to the recharge screen.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(ViewIds.FRAGMENT_CONTAINER) instanceof vn.dalriza.sdk.recharge.RechargeFragment);
    }

    /** The other guides that lead on: the card transfer (with the banks it reaches), the phone transfer and the landline bill (with its service). */
    @Test
    public void eachGuideOpensItsService() {
        // The catalog lists ALL with BIDV, VCB and TCB, and BIDV reaching VCB by NAPAS. The
        // card-transfer guide builds its bank list from it.
        server.bank.addCatalog("GET_LIST_MONEY_TRANSFER", java.util.Map.of("value",
                "[{\"code\":\"ALL\",\"name\":\"ALL\",\"description\":\"BIDV,VCB,TCB\"},{\"code\":\"BIDV\",\"name\":\"NAPAS\",\"description\":\"VCB\"}]"));
        login(AN, PIN);
        PrefsStore.setListMoneyTransferEvo(true); // the list is due for a download
        // Only the landline case needs service info: the agent code and the customer code for the
        // telco payment.
        TransactionDetail2 landline = new TransactionDetail2();
        landline.agentCodeCustomer = "000004";
        landline.customerCode = "PSTN";
        // Each row holds the guided service type, the fragment class the button must open, and the
        // service info, which is null where none is needed.
        Object[][] cases = {
                {ServiceType.TRANSFER_TO_BANK_NUMBER, TransferCardFragment.class, null},
                {ServiceType.TRANSFER_TO_PHONE, TransferMobileFragment.class, null},
                {ServiceType.PAY_VIETTEL_PHONE_LANDLINE, TelcoServicePaymentFragment.class, landline},
        };
        for (Object[] c : cases) {
            ServiceType type = (ServiceType) c[0];
            GuidelineFragment guide = new GuidelineFragment("Hướng dẫn", type);
            // Casting null to TransactionDetail2 is allowed, so the rows without info pass null
            // through.
            guide.setServiceInfo((TransactionDetail2) c[2]);
            SdkSession.getInstance().bind(new ItemCatalog(), guide);
            // A new activity is opened for each case, showing the guide just bound.
            MainFragmentActivity screen = open(MainFragmentActivity.class, null);
            settle(800);
            if (type == ServiceType.TRANSFER_TO_BANK_NUMBER) {
                // BIDV (a source of AN), VCB (reached from BIDV by NAPAS) and MBS (from AN's MB account: lstBankSupportTransferMbs)
                assertEquals(3, guide.mBanksLv.getAdapter().getItemCount());
            }
            click(ViewIds.UNDERSTAND_BUTTON);
            settle(800);
            assertTrue(type.name(), ((Class<?>) c[1]).isInstance(screen.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer)));
            // The preference keyed by the type's code must read 1 after its guide is passed. Each
            // case has a different type, so each case reads its own key.
            assertEquals(1, PrefsStore.getIntPref(type.getCode()));
        }
    }
}
