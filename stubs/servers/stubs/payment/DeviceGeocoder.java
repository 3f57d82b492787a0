/*
 * Stand-in for: the device's geocoder (area telco). A Robolectric shadow of android.location.Geocoder
 * whose every instance answers getFromLocation with the addresses of where the device is (set in
 * `here`); Robolectric's own keeps results per instance, which the app's fresh Geocoder never sees.
 * Use with @Config(shadows = DeviceGeocoder.class).
 */
package stubs.payment;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class DeviceGeocoder {

    /** The addresses of the device's place. */
    public static volatile List<Address> here = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(here.subList(0, Math.min(maxResults, here.size())));
    }
}
