/*
 * Reply of the reverse geocoding of one point (f=getaddr): a status code (see ServiceStatus) and
 * the address found.
 */
package com.jalrolix.maps.v3.response;

public class GetAddressResponse {
    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
