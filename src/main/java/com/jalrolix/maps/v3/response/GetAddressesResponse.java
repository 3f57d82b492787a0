/*
 * Reply of the reverse geocoding of several points (f=getmultiaddr): a status code (see
 * ServiceStatus) and one address per point.
 */
package com.jalrolix.maps.v3.response;

import com.jalrolix.maps.v3.object.Address;

import java.util.List;

public class GetAddressesResponse {
    private int status;
    private List<Address> addresses;

    public int getStatus() {
        return status;
    }

    public List<Address> getAddresses() {
        return addresses;
    }
}
