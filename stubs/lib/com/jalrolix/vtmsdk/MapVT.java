/*
 * Stand-in for com.jalrolix.vtmsdk.MapVT of the VTMap map engine (a renderer, not on Maven
 * Central): only the package id that GeoService sends. The engine's init, not in this checkout,
 * fills it; until then it is absent.
 */
package com.jalrolix.vtmsdk;

public final class MapVT {
    private static String packageName;

    private MapVT() {
    }

    public static String getPackageName() {
        return packageName;
    }
}
