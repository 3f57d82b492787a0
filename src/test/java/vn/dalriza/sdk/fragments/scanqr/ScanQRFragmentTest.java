/*
 * Feeds QR text straight into the scanner's view and records where each scan ends. scan opens a
 * fresh ScanQRFragment every time, clears the codes gathered by onScan, and reports either the
 * last ScanResultEvent code or the top activity plus the fragment in its container.
 * routesEachKindOfContent registers two merchants on the QR server, logs in, stores a
 * configuration list and sets a package before any case runs. All cases share that setup.
 */
package vn.dalriza.sdk.fragments.scanqr;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.peltarix.model.ItemCatalog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import events.ScanResultEvent;
import stubs.payment.QrCamera;
import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.utils.SdkSession;
import vn.dalriza.sdk.utils.Toolbox;

/** SDK-QR-SCAN: the scanner routes each kind of QR content to its screen or result code. */
public class ScanQRFragmentTest extends SdkTestBase {
    /**
     * Two QR payloads used as scanner input; the case table expects the first to open
     * PaymentAcceptanceNew and the second QRVNPayInfoFragment.
     */
    static final String EMV_SHOP = "000201010212" + "3824" + "0010A000000727" + "0106M00001" + "5303704" + "5406150000"
            + "5802VN" + "5910DALRIZA CF" + "6208" + "0104HD01" + "63041A2B";
    public static final String EMV_VNPAY = "000201010212" + "2624" + "0010A000000775" + "0106VNP001" + "5303704" + "540580000"
            + "5802VN" + "5909BANH MI 1" + "6220" + "0104HD02" + "0508REF00001" + "63041A2B";

    /**
     * Result codes in the order onScan received them; scan clears the list before each scan and
     * reads the last entry.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onScan(ScanResultEvent event) {
        codes.add(event.getCode());
    }

    /** Opens the scanner, holds the text up to the camera and names the screen (activity/fragment) or result code it ends in. */
    private String scan(String text) throws Exception {
        ScanQRFragment scanner = new ScanQRFragment();
        SdkSession.getInstance().bind(new ItemCatalog(), scanner);
        open(MainFragmentActivity.class, null);
        codes.clear();
        QrCamera.show(scanner.barcodeView, text);
        settle(1500);
        // A posted code takes precedence over the screen: once the scanner reports a result, the
        // screen it may have left behind is not checked.
        if (!codes.isEmpty()) {
            return "event " + codes.get(codes.size() - 1);
        }
        Activity top = top();
        // Only a FragmentActivity has a support fragment manager. For any other activity just the
        // class name is returned, as with WebViewShowActivity.
        Fragment shown = top instanceof FragmentActivity ? ((FragmentActivity) top).getSupportFragmentManager()
                .findFragmentById(vn.dalriza.sdk.ViewIds.fragmentContainer) : null;
        return top.getClass().getSimpleName() + (shown == null ? "" : "/" + shown.getClass().getSimpleName());
    }

    @Test
    public void routesEachKindOfContent() throws Exception {
        server.qr.addMerchant("M00001", "DalriZa Coffee", "DLZCOFFEE", "1 Hang Bai, Ha Noi", "DALRIZAQR");
        server.qr.addMerchant("VNP001", "Banh mi 1", "VNPAY", "2 Hang Bong, Ha Noi", "VNPAYQR");
        login(AN, PIN);
        EventBus.getDefault().register(this);
        // Saved with commit so the value is stored before the first scan runs; the list covers the
        // case whose text begins with "PE".
        RuntimeEnvironment.getApplication().getSharedPreferences("vtp_shared_default", 0).edit()
                .putString("vtp_shared_evn_config_for_app", "PE,PD").commit();
        Toolbox.setVTPackage("VTT_BANKPLUS_FLEX");
        // Each row holds the scanned text and the expected result. A JSON with an unknown merchant
        // code keeps the scanner on screen, and plain text gives -1111.
        String[][] cases = {
                {EMV_SHOP, "PaymentAcceptanceNew"},
                {EMV_VNPAY, "MainFragmentActivity/QRVNPayInfoFragment"},
                {"{\"merchantCode\":\"M00001\",\"amount\":\"50000\",\"paymentType\":\"PAY_ORDER\"}", "PaymentAcceptanceNew"},
                {"{\"fullName\":\"GD0001\",\"idNumber\":\"Quay 1\",\"address\":\"Ha Noi\"}", "PaymentAcceptance"},
                {"{\"amount\":\"MYQR\",\"phone\":\"0987654321\",\"accountName\":\"Tran Thi Binh\"}", "event 1113"},
                {"http://127.0.0.1/khuyen-mai", "WebViewShowActivity"},
                {"{\"CONTRACT_ID\":\"C0001\",\"ISDN\":\"0961234567\"}", "event 1115"},
                {"{\"TYPE\":\"RECEIVE\",\"status\":\"1\",\"ownerName\":\"BINH\",\"accountNo\":\"0071000999888\",\"bankName\":\"VCB\"}", "event 1119"},
                {"dalriza://qrgen?data={\"phone\":\"0987654321\"}", "event 1116"},
                {"PE0100123456", "event 1111"},
                {"{\"merchantCode\":\"NOPE\"}", "MainFragmentActivity/ScanQRFragment"},
                {"xin chao", "event -1111"},
        };
        for (String[] c : cases) {
            // The scanned text is the failure message, so a failing case names itself.
            assertEquals(c[0], c[1], scan(c[0]));
        }
        EventBus.getDefault().unregister(this);
    }
}
