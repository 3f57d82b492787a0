/*
 * Reply of the place searches (geocoding by text, f=search around a point): a status code (see
 * ServiceStatus) and the places found.
 */
package com.jalrolix.maps.v3.response;

import com.jalrolix.maps.v3.object.Location;

import java.util.List;

public class GetLocationsResponse {
    private int status;
    private List<Location> items;

    public int getStatus() {
        return status;
    }

    public List<Location> getItems() {
        return items;
    }
}
