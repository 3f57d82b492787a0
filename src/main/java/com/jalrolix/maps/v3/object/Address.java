/*
 * One address of a multi-point reverse-geocoding reply, with the point it was found for (an
 * encoded point string, see MapUtils.decodePoints).
 */
package com.jalrolix.maps.v3.object;

public class Address {
    private String address;
    private String location;

    public String getAddress() {
        return address;
    }

    public String getLocation() {
        return location;
    }
}
