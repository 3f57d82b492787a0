package vn.dalriza.sdk.fragments;

import static org.junit.Assert.assertTrue;

import app.peltarix.model.ItemCatalog;

import org.junit.Test;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.ViewIds;
import vn.dalriza.sdk.utils.SdkSession;
import vn.dalriza.sdk.utils.ServiceType;

/** SDK-GUIDE: the guide of a service, then the service it guides to. */
public class GuidelineFragmentTest extends SdkTestBase {

    @Test
    public void guidesToTheService() {
        login(AN, PIN);
        SdkSession.getInstance().bind(new ItemCatalog(), new GuidelineFragment("Nạp tiền", ServiceType.FUNDIN));
        MainFragmentActivity screen = open(MainFragmentActivity.class, null);
        settle(500);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer) instanceof GuidelineFragment);
        click(ViewIds.UNDERSTAND_BUTTON);
        settle(800);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(ViewIds.FRAGMENT_CONTAINER) instanceof vn.dalriza.sdk.recharge.RechargeFragment);
    }
}
