/*
 * Stand-in for the VTMap engine's UiSettings (a renderer): the compass switch.
 */
package com.jalrolix.vtmsdk.maps;

public class UiSettings {
    private boolean compassEnabled = true;

    public void setCompassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
    }
}
