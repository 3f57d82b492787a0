/*
 * One place or address that GeoService reports in a GeoServiceResult: its name, address and
 * position.
 */
package com.jalrolix.maps.v3.services;

import com.jalrolix.vtmsdk.geometry.LatLng;

public class GeoObjItem {
    private String name;
    private String address;
    private LatLng location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
