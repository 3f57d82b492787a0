/*
 * Runs GeoService against a local GeoServer that accepts the key geo-key, turning each listener
 * callback into a blocking result. Every test points the service at its own server's base URL, and
 * that server is closed after the test. Success, refusal and connection failure all arrive as a
 * status through the listener, while a missing token fails at call time.
 */
package com.jalrolix.maps.v3.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.jalrolix.vtmsdk.geometry.LatLng;
import com.mapbox.core.exceptions.ServicesException;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;

import stubs.geo.GeoServer;

public class GeoServiceTest {

    private final GeoServer server;

    /**
     * JUnit builds a new instance for each test method, so each test starts its own server.
     */
    public GeoServiceTest() throws Exception {
        server = new GeoServer("geo-key");
    }

    @After
    public void stop() {
        server.close();
    }

    private GeoService service(String token) {
        return new GeoService().accessToken(token).baseUrl(server.baseUrl());
    }

    /**
     * Starts a request with a listener that completes a future in onGeoServiceCompleted and
     * ignores the pre-process callback. It then waits at most 10 seconds; if no result comes, get
     * throws TimeoutException and the test fails.
     */
    private static GeoServiceResult await(Consumer<GeoService.GeoServiceListener> request) throws Exception {
        CompletableFuture<GeoServiceResult> done = new CompletableFuture<>();
        request.accept(new GeoService.GeoServiceListener() {
            @Override
            public void onGeoServicePreProcess(GeoService service) {
            }

            @Override
            public void onGeoServiceCompleted(GeoServiceResult result) {
                done.complete(result);
            }
        });
        return done.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void getaddrGivesTheNearestAddress() throws Exception {
        LatLng point = new LatLng(21.0251, 105.8540);
        GeoServiceResult result = await(l -> service("geo-key").getAddress(point, l));
        assertEquals(ServiceStatus.OK, result.getStatus());
        assertEquals(1, result.getTotal());
        assertEquals("12 Trang Tien, Hoan Kiem, Ha Noi", result.getItem(0).getAddress());
        // The single reverse-geocoding item is named after the point's own toString rather than a
        // place name.
        assertEquals(point.toString(), result.getItem(0).getName());
    }

    @Test
    public void searchFindsPlacesOfTheTypesNearestFirst() throws Exception {
        LatLng point = new LatLng(21.0240, 105.8530);
        GeoServiceResult result = await(l -> service("geo-key")
                .getLocations("hoan kiem", Arrays.asList(GeoObjType.ATM, GeoObjType.BANK), point, 2000, l));
        assertEquals(ServiceStatus.OK, result.getStatus());
        // Two items come back for the ATM and BANK types, with the bank asserted first. The ATM's
        // coordinates are compared to within 1e-9.
        assertEquals(2, result.getTotal());
        assertEquals("Bank Hang Bai", result.getItem(0).getName());
        assertEquals("ATM Trang Tien", result.getItem(1).getName());
        assertEquals(21.025, result.getItem(1).getLocation().getLatitude(), 1e-9);
        assertEquals(105.8541, result.getItem(1).getLocation().getLongitude(), 1e-9);
    }

    @Test
    public void serverStatusAndUnreachableServerReachTheListener() throws Exception {
        GeoServiceResult denied = await(l -> service("other-key").getLocations("atm", 3, new LatLng(21, 105), 0, l));
        assertEquals(ServiceStatus.REQUEST_DENIED, denied.getStatus());
        String url = server.baseUrl();
        // Closing the server first makes the second request fail to connect. That failure reaches
        // the listener as ERROR rather than being thrown.
        server.close();
        GeoServiceResult failed = await(l -> new GeoService().accessToken("geo-key").baseUrl(url)
                .getAddress(new LatLng(21, 105), l));
        assertEquals(ServiceStatus.ERROR, failed.getStatus());
    }

    @Test
    public void missingAccessTokenThrowsBeforeAnyCall() {
        // The exception escapes getAddress itself, so the null listener is never used.
        assertThrows(ServicesException.class, () -> service(null).getAddress(new LatLng(21, 105), null));
    }
}
