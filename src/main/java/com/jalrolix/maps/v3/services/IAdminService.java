/*
 * Retrofit declaration of the administration lookup; each argument becomes a query parameter, for
 * example l for level and b for boundary.
 */
package com.jalrolix.maps.v3.services;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IAdminService {
	@GET("gateway/placeapi/v2-old/place-api/VTMapService/administrationService")
	Call<AdminServiceResult> getFeature(
			@Query("f") String function,
			@Query("pt") String point,
			@Query("l") int level, 
			@Query("rt") int rtype,  
			@Query("r") double radius, 
			@Query("code") String code, 
			@Query("b") String boundary,
			@Query("k") String token, 
			@Query("package_id") String pkg);
}
