/*
 * Retrofit declarations for the geocoding endpoints used by GeoService; each method returns a Call
 * that the caller enqueues, with the token and package id sent as k and package_id.
 */
package com.jalrolix.maps.v3.services;

import com.jalrolix.maps.v3.response.GetAddressResponse;
import com.jalrolix.maps.v3.response.GetAddressesResponse;
import com.jalrolix.maps.v3.response.GetLocationsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGeoService {
	/**
	 * Single and batch reverse lookups share one path and differ only in f and in the response
	 * type; the batch form expects pt as semicolon-separated "lat,lng" pairs.
	 */
	@GET("/gateway/placeapi/v2-old/place-api/VTMapService/geoprocessing")
	Call<GetAddressResponse> getAddress(@Query("f") String function, @Query("pt") String point,
    		@Query("r")  double radius, @Query("k") String token, @Query("package_id") String pkg);

	@GET("/gateway/placeapi/v2-old/place-api/VTMapService/geoprocessing")
	Call<GetAddressesResponse> getAddresses(@Query("f") String function, @Query("pt") String point, 
			@Query("r") double radius, @Query("k") String token, @Query("package_id") String pkg);
	
	@GET("/gateway/placeapi/v2-old/place-api/VTMapService/placeService/geocoding")
    Call<GetLocationsResponse> getLocations(@Query("t") String text, @Query("off") int offset,
    		@Query("lm") int limit, @Query("k") String token, @Query("package_id") String pkg);

	/**
	 * Here t carries comma-separated category codes, while the search words go in text.
	 */
	@GET("/gateway/placeapi/v2-old/place-api/VTMapService/placeService/geoprocessing")
    Call<GetLocationsResponse> getLocationsAround(@Query("f") String function, @Query("text") String text, @Query("t") String type, 
    		@Query("pt") String point, @Query("off") int offset, @Query("lm") int limit, @Query("r") double radius,  
    		@Query("k") String token, @Query("package_id") String pkg);
}
