/*
 * Checks that setupSDk with the UAT variant points the sign-in at the address in the system
 * property dalriza.cdcn.baseUrl.uat. A second stub server plays the UAT service and holds only AN.
 * The test calls sign-in directly and records the error code. The OTP SMS must reach the UAT stub
 * and not the staging stub from the base setup.
 */
package vn.dalriza.sdk.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.payment.PaymentServer;
import vn.dalriza.sdk.DalriZaActivity;
import vn.dalriza.sdk.DalriZaSDK;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.VtpBuildVariant;
import vn.dalriza.sdk.model.authentication.SignInResponse;
import vn.dalriza.sdk.model.response.UserSession;
import vn.dalriza.sdk.utils.ActiveUtils;

/** SDK-SETUP: the host's setupSDk sets the SDK up for its build variant, whose sign-in service the SDK then uses. */
public class SdkSetupTest extends SdkTestBase {

    @Test
    public void setupPointsTheSignInAtTheVariantsService() throws Exception {
        // The base setup's server is kept under the name staging, so its SMS log can prove that it
        // was not used.
        PaymentServer staging = server;
        PaymentServer uat = new PaymentServer();
        try {
            uat.bank.addCustomer(AN, "Nguyen Van An", "012345678901", PIN, 1_000_000);
            // The property is set before setupSDk, so the UAT variant can take this server's
            // address.
            System.setProperty("dalriza.cdcn.baseUrl.uat", uat.baseUrl());
            DalriZaSDK.getInstance().setupSDk(RuntimeEnvironment.getApplication(), VtpBuildVariant.UAT);
            String[] error = new String[1];
            // The error code is stored in a one-element array because the anonymous listener can
            // only write to an effectively final variable.
            ActiveUtils.signIn(AN, PIN, null, null, new ActiveUtils.SignInListener<SignInResponse>() {
                @Override public void onSignInSuccess(SignInResponse data) { }
                @Override public void onSignInError(String code, String message, String requestId) { error[0] = code; }
                @Override public void onGetOldWsInfoSuccess(UserSession userInfo) { }
            }, open(DalriZaActivity.class, null));
            settle(1500);
            // a new device is asked for the OTP that the UAT service sends
            assertEquals("AUT0014", error[0]);
            // One SMS at UAT and none at staging shows that the sign-in went only to the variant's
            // service.
            assertEquals(1, uat.bank.sms(AN).size());
            assertEquals(0, staging.bank.sms(AN).size());
        } finally {
            // Clearing the property and closing the UAT server runs even on failure; the base
            // teardown only closes the staging server.
            System.clearProperty("dalriza.cdcn.baseUrl.uat");
            uat.close();
        }
    }
}
