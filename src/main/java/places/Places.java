package places;

import java.util.ArrayList;
import java.util.List;

/**
 * Viettel points (shops where the wallet can be recharged) near the user, as the server lists
 * them: each with its address and position.
 */
public class Places {
    private List<Place> locations = new ArrayList<>();

    public List<Place> getLocations() {
        return locations;
    }

    public static class Place {
        private String address;
        private double latitude;
        private double longitude;

        public String getAddress() {
            return address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
