package vn.dalriza.sdk.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.payment.PaymentServer;
import vn.dalriza.sdk.DalriZaSDK;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.VtpBuildVariant;
import vn.dalriza.sdk.model.response.UserSession;

/** SDK-SETUP: the host's setupSDk sets the SDK up for its build variant, whose web service the screens then use. */
public class SdkSetupTest extends SdkTestBase {

    @Test
    public void setupPointsTheScreensAtTheVariantsWebService() throws Exception {
        PaymentServer staging = server;
        server = new PaymentServer();
        try {
            server.bank.addCustomer(AN, "Nguyen Van An", "012345678901", PIN, 1_000_000);
            System.setProperty("dalriza.ws.baseUrl.uat", server.baseUrl());
            DalriZaSDK.getInstance().setupSDk(RuntimeEnvironment.getApplication(), VtpBuildVariant.UAT);
            login(AN, PIN);
            assertEquals("Nguyen Van An", UserSession.getInstance().fullName);
            assertEquals(0, staging.bank.sms(AN).size());
        } finally {
            System.clearProperty("dalriza.ws.baseUrl.uat");
            server.close();
            server = staging;
        }
    }
}
