package vn.dalriza.sdk.account;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import vn.dalriza.sdk.DalriZaSDK;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.VtpBuildVariant;
import vn.dalriza.sdk.etc.model.object.DataTicket;

/** SDK-SETUP and SDK-ETC-API: the public calls only write their log lines. */
public class SdkSetupTest extends SdkTestBase {

    @Test
    public void setupAndEtcCallsLog() {
        DalriZaSDK sdk = DalriZaSDK.getInstance();
        sdk.setupSDk(RuntimeEnvironment.getApplication(), VtpBuildVariant.PRODUCT);
        sdk.linkETC(null, "C-1", "1");
        sdk.linkETC(null, "P-7", (DataTicket) null);
        sdk.inputPinToCancelLinkETC(null, AN, "C-1", "1", "An");
        String log = logs();
        assertTrue(log, log.contains("setupSDk called (stub) variant=PRODUCT|setupSDk called (stub) product=PRODUCT"));
        assertTrue(log, log.contains("linkETC called (stub) contractId=C-1|linkETC called (stub) contractId=P-7 dataTicket=null"));
        assertTrue(log, log.contains("inputPinToCancelLinkETC called (stub) phone=" + AN + " contractId=C-1"));
    }

    private static String logs() {
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DalriZaSDK_stub")) {
            b.append(item.msg).append('|');
        }
        return b.toString();
    }
}
