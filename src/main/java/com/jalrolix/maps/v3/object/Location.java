/*
 * One place of a geocoding search reply: its name, address and position (an encoded point
 * string, see MapUtils.decodePoints).
 */
package com.jalrolix.maps.v3.object;

public class Location {
    private String name;
    private String address;
    private String location;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLocation() {
        return location;
    }
}
