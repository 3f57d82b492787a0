/*
 * Drives the automatic-payment registration screens end to end against the test server. Each test
 * logs in, stores a service configuration listing the banks that pay automatically, and opens the
 * main activity with no preset fragment. It then navigates to a screen, fills it and finishes with
 * bankPinOtp, and reads the first bill the server saved for the customer. row lays out a
 * RecyclerView on demand so its first item can be clicked, and bankPinOtp relies on it for the
 * bank sheet. The water test also fakes a granted location permission, a GPS fix and a geocoder
 * answer so the screen can choose the province from the device.
 */
package vn.dalriza.sdk.fragments.autopay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.peltarix.model.TransactionDetail2;
import stubs.payment.DeviceGeocoder;

import vn.dalriza.sdk.MainFragmentActivity;
import vn.dalriza.sdk.R;
import vn.dalriza.sdk.SdkTestBase;
import vn.dalriza.sdk.model.response.SingleValueResponse2;
import vn.dalriza.sdk.utils.PrefsStore;
import vn.dalriza.sdk.utils.SdkSession;

@Config(shadows = DeviceGeocoder.class)
public class AutoPayTest extends SdkTestBase {

    private MainFragmentActivity main;

    @Before
    public void openMain() {
        login(AN, PIN);
        // the host's service configuration: the banks that pay automatically
        SingleValueResponse2 config = new SingleValueResponse2();
        config.value = "{\"lstBankSupportAutoPay\":\"BIDV|MB\"}";
        PrefsStore.saveServiceResponse(config);
        // Cleared so that opening MainFragmentActivity shows no fragment left set by another test;
        // each test then picks its screen through navigateTo.
        SdkSession.getInstance().fragment = null;
        main = open(MainFragmentActivity.class, null);
    }

    /** The first row of a list on screen, laid out as the next frame would. */
    private View row(int list) {
        RecyclerView rv = view(list);
        // Robolectric does not lay out a RecyclerView by itself, so the list has no child views
        // until it is measured and laid out. The pass runs only while the list is empty, exactly
        // 1080 pixels wide and at most 1920 high, which is enough for the first row.
        if (rv.getChildCount() == 0) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        }
        return rv.getChildAt(0);
    }

    /** Picks the first bank of the sheet, types the PIN and the OTP of the SMS. */
    private void bankPinOtp() {
        row(R.id.rcvListBank).performClick();
        // Gives the click on the sheet time to open the PIN step before pinAndOtp types into it.
        settle(500);
        pinAndOtp();
    }

    @Test
    public void registersAPhoneForAutomaticPayment() {
        main.navigateTo("14", null);
        settle(500);
        type(R.id.edtPhone, BINH);
        click(R.id.btnSend);
        bankPinOtp();
        // The first saved bill is the one this test registered: the phone typed becomes the bill
        // code, and is_register_autopay "1" marks the registration as automatic.
        Map<String, String> bill = server.bank.customer(AN).savedBills.get(0);
        assertEquals(BINH, bill.get("bill_code"));
        assertEquals("100000", bill.get("service_code"));
        assertEquals("1", bill.get("is_register_autopay"));
    }

    @Test
    public void registersAWaterBillOfTheProvinceWhereTheDeviceIs() {
        // Both supplier keys start with the agent code "NUOC" set below. Each array holds the
        // name, the province code and the province name in that order, and only the first
        // supplier's province matches the geocoded area.
        server.bank.waterSuppliers.put("NUOCHN", new String[]{"Nước sạch Hà Nội", "01", "Thành phố Hà Nội", ""});
        server.bank.waterSuppliers.put("NUOCDN", new String[]{"Nước Đà Nẵng", "48", "Thành phố Đà Nẵng", ""});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.03);
        here.setLongitude(105.85);
        shadowOf(lm).simulateLocation(here);
        Address address = new Address(Locale.getDefault());
        address.setAdminArea("Hà Nội");
        // The shadow geocoder returns this single address for the simulated fix, so the area the
        // screen reads from the device is "Hà Nội".
        DeviceGeocoder.here = Collections.singletonList(address);
        TransactionDetail2 water = new TransactionDetail2();
        water.agentCodeCustomer = "NUOC";
        water.shopName = "Nước sạch";
        main.navigateTo("15", water);
        settle(500);
        click(R.id.provinceSelector);
        // The first choice is expected to be the full province name of the supplier that matches
        // the device's area, not the raw admin area.
        click(R.id.h0);
        assertEquals("Thành phố Hà Nội", text(R.id.edtProvince));
        click(R.id.serviceSelector);
        // Longer wait, because the provider list loads only after the province is chosen.
        settle(1000);
        row(R.id.rcvProvider).performClick();
        settle(500);
        assertEquals("Nước sạch Hà Nội", text(R.id.edtProvider));
        type(R.id.edtBillCode, "PD123456");
        click(R.id.btnSend);
        bankPinOtp();
        Map<String, String> bill = server.bank.customer(AN).savedBills.get(0);
        assertEquals("PD123456", bill.get("bill_code"));
        // The supplier key and the province code come from the chosen supplier row: NUOCHN with
        // "01", not the other supplier's "48".
        assertEquals("NUOCHN", bill.get("tid_number"));
        assertEquals("01", bill.get("province_code"));
    }
}
