/*
 * Helpers of the maps services. decodePoints reads the location strings of the geocoding
 * responses: points in the encoded polyline format (precision 5), at most maxPoints of them.
 */
package com.jalrolix.maps.v3.util;

import com.jalrolix.vtmsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class MapUtils {

    private MapUtils() {
    }

    public static List<LatLng> decodePoints(String encoded, int maxPoints) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length() && points.size() < maxPoints) {
            int[] value = new int[2];
            for (int i = 0; i < 2; i++) {
                int shift = 0;
                int result = 0;
                int b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                value[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += value[0];
            lng += value[1];
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
