/*
 * One search history entry of MyLocationResponse (nothing in the checkout reads its fields).
 */
package com.mapbox.api.geocoding.v5.models;

public class SearchHistoriesResponse {
}
