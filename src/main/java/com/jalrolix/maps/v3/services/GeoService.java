/*
 * Sends asynchronous place and address lookups through Retrofit and reports each to a
 * GeoServiceListener. Fluent setters fill shared fields such as the token, radius, offset and
 * limit. Each request method checks the token, calls onGeoServicePreProcess, and enqueues an
 * IGeoService call. The response becomes a GeoServiceResult of GeoObjItem entries, which is passed
 * to onGeoServiceCompleted. Because function, radius and listPoint live on the instance and
 * requests overwrite them, settings carry over from one request to the next.
 */
package com.jalrolix.maps.v3.services;

import com.mapbox.core.MapboxService;
import com.mapbox.core.constants.Constants;
import com.mapbox.core.exceptions.ServicesException;
import com.jalrolix.maps.v3.object.Address;
import com.jalrolix.maps.v3.object.Location;
import com.jalrolix.maps.v3.response.GetAddressResponse;
import com.jalrolix.maps.v3.response.GetAddressesResponse;
import com.jalrolix.maps.v3.response.GetLocationsResponse;
import com.jalrolix.maps.v3.util.MapUtils;
import com.jalrolix.vtmsdk.MapVT;
import com.jalrolix.vtmsdk.geometry.LatLng;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeoService extends MapboxService<GeoServiceResult, IGeoService> {

	/**
	 * The pre-process call runs in the caller's thread before the call is enqueued; the completion
	 * call comes from the Retrofit callback on success, on an empty body and on failure alike.
	 */
	public interface GeoServiceListener {
		void onGeoServicePreProcess(GeoService service);
		void onGeoServiceCompleted(GeoServiceResult result);
	}

	/**
	 * The API base until baseUrl(url) sets another; the overridden baseUrl() hands it to the base
	 * class, which resolves the IGeoService paths against it.
	 */
	private String baseUrl = Constants.BASE_API_URL;
	
	@Override
	protected String baseUrl() {
		return baseUrl;
	}
	
	private void setBaseUrl(String url) {
		baseUrl = url;
	}
            
    /**
     * Operation name sent as the f parameter; every request method except the text-only
     * getLocations overwrites it, so a value set through function() lasts only until the next such
     * call.
     */
    private String function;
    private String accessToken;
    /**
     * Sent as r; defaults to 0 and is overwritten by the point-and-radius getLocations overloads,
     * so a later getAddress or getAddresses reuses that value.
     */
    private double radius;
    /**
     * Paging values sent as off and lm by every getLocations form; if never set, each search sends
     * off=0 and lm=10.
     */
    private int offset = 0;
    private int limit = 10;
    private LatLng pt;
    private List<LatLng> listPoint;

	public GeoService() {
		super(IGeoService.class);
	}

	public GeoService accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GeoService point(LatLng point) {
		this.pt = point;
		return this;
	}
	
	public  LatLng getPt() {
		return this.pt;
	}
	
	public String getFunction() {
		return function;
	}

	public GeoService function(String function) {
		this.function = function;
		return this;
	}
	
	public GeoService radius(double radius) {
		this.radius = radius;
		return this;
	}

	public GeoService offset(int offset) {
		this.offset = offset;
		return this;
	}

	public GeoService limit(int limit) {
		this.limit = limit;
		return this;
	}
	
	public GeoService baseUrl(String url) {
		setBaseUrl(url);
		return this;
	}
	
	@Override
	protected Call<GeoServiceResult> initializeCall() {
		return null;
	}

	/**
	 * Reverse-geocodes one point sent as "lat,lng" with the current radius; the returned address
	 * is wrapped in one item named after point.toString(), with total fixed at 1.
	 */
	public void getAddress(LatLng point, final GeoServiceListener listener) {
		function = "getaddr";
		// Throws before any listener callback, so a missing token reaches the caller as an
		// exception, not as an ERROR result.
		validateAccessToken();
		final GeoServiceResult result = new GeoServiceResult();
		listener.onGeoServicePreProcess(this);

		//Call Api
		getService().getAddress(function,  point.getLatitude() + "," + point.getLongitude(),
				radius, accessToken, MapVT.getPackageName()).enqueue(new Callback<GetAddressResponse>() {
			@Override
			public void onResponse(Call<GetAddressResponse> call, Response<GetAddressResponse> response) {
				// A non-2xx HTTP reply is reported as ERROR and a null body otherwise as
				// ZERO_RESULTS; transport or conversion failures reach onFailure.
				if (response.body() != null) {
					GeoObjItem _item = new GeoObjItem();
					_item.setName(point.toString());
					_item.setAddress(response.body().getData());

					result.setStatus(response.body().getStatus());
					result.addItem(_item);
					result.setTotal(1);
					
				} else if (!response.isSuccessful()) {
					result.setStatus(ServiceStatus.ERROR);
				} else {
					result.setStatus(ServiceStatus.ZERO_RESULTS);
				}

				listener.onGeoServiceCompleted(result);
			}

			@Override
			public void onFailure(Call<GetAddressResponse> call, Throwable t) {
				result.setStatus(ServiceStatus.ERROR);
				listener.onGeoServiceCompleted(result);
			}
		});
	}
	
	/**
	 * Free-text geocoding using only the current offset and limit; it sends no f parameter, leaves
	 * function untouched and ignores point and radius.
	 */
	public void getLocations(String text, final GeoServiceListener listener) {
		validateAccessToken();
		listener.onGeoServicePreProcess(this);

		final GeoServiceResult result = new GeoServiceResult();

		//Call Api
		getService().getLocations(text,  offset, limit, accessToken, MapVT.getPackageName()).enqueue(new Callback<GetLocationsResponse>() {
			@Override
			public void onResponse(Call<GetLocationsResponse> call, Response<GetLocationsResponse> response) {
				if (response.body() != null) {
					List<Location> _items = response.body().getItems();
					result.setStatus(response.body().getStatus());
					if (_items != null) {
						for (Location _i : _items) {
							GeoObjItem _item = new GeoObjItem();
							// Only the first point decoded from each location string is kept as
							// the item's position.
							LatLng pt = MapUtils.decodePoints(_i.getLocation(), 1).get(0);

							_item.setName(_i.getName());
							_item.setAddress(_i.getAddress());
							_item.setLocation(pt);
							result.addItem(_item);
						}
					}
					// Total is reset to the number of items built, so a body whose item list is
					// null still carries the server's status but a total of 0.
					result.setTotal(result.getItemSize());
				} else if (!response.isSuccessful()) {
					result.setStatus(ServiceStatus.ERROR);
				} else {
					result.setStatus(ServiceStatus.ZERO_RESULTS);
				}

				listener.onGeoServiceCompleted(result);
			}

			@Override
			public void onFailure(Call<GetLocationsResponse> call, Throwable t) {
				result.setStatus(ServiceStatus.ERROR);
				listener.onGeoServiceCompleted(result);
			}
		});
	}

	/**
	 * Searches text near a point within one category code sent as a decimal string, e.g. type 3
	 * sends t=3; the radius argument is also stored on the instance.
	 */
	public void getLocations(String text, int type, LatLng point, double radius, final GeoServiceListener listener) {
		function = "search";
		this.radius = radius;
		validateAccessToken();
		listener.onGeoServicePreProcess(this);

		final GeoServiceResult result = new GeoServiceResult();

		//Call Api
		getService().getLocationsAround(function, text, String.valueOf(type),
				point.getLatitude() + "," + point.getLongitude(),
				offset, limit, radius, accessToken, MapVT.getPackageName()).enqueue(new Callback<GetLocationsResponse>() {
			@Override
			public void onResponse(Call<GetLocationsResponse> call, Response<GetLocationsResponse> response) {
				if (response.body() != null) {
					List<Location> _items = response.body().getItems();

					result.setStatus(response.body().getStatus());

					if (_items != null) {
						for (Location _i : _items) {
							GeoObjItem _item = new GeoObjItem();
							LatLng pt = MapUtils.decodePoints(_i.getLocation(), 1).get(0);

							_item.setName(_i.getName());
							_item.setAddress(_i.getAddress());
							_item.setLocation(pt);
							result.addItem(_item);
						}
					}
					result.setTotal(result.getItemSize());
				} else if (!response.isSuccessful()) {
					result.setStatus(ServiceStatus.ERROR);
				} else {
					result.setStatus(ServiceStatus.ZERO_RESULTS);
				}

				listener.onGeoServiceCompleted(result);
			}

			@Override
			public void onFailure(Call<GetLocationsResponse> call, Throwable t) {
				result.setStatus(ServiceStatus.ERROR);
				listener.onGeoServiceCompleted(result);
			}
		});
	}

	/**
	 * Same search as the single-type form, but the categories are joined with commas: [ATM, BANK]
	 * becomes "3,4", and a null or empty list sends an empty t.
	 */
	public void getLocations(String text, List<GeoObjType> types, LatLng point, double radius, final GeoServiceListener listener) {
		function = "search";
		this.radius = radius;
		validateAccessToken();
		listener.onGeoServicePreProcess(this);

		final GeoServiceResult result = new GeoServiceResult();
		
		String typestr = "";
		if (types != null && !types.isEmpty()) {
			for (int i = 0; i < types.size(); i++) {
				if (i > 0)
					typestr += ",";
				typestr += types.get(i).toInt();
			}
		}
	
		//Call Api
		getService().getLocationsAround(function, text, typestr,
				point.getLatitude() + "," + point.getLongitude(),
				offset, limit, radius, accessToken, MapVT.getPackageName()).enqueue(new Callback<GetLocationsResponse>() {
			@Override
			public void onResponse(Call<GetLocationsResponse> call, Response<GetLocationsResponse> response) {
				if (response.body() != null) {
					List<Location> _items = response.body().getItems();

					result.setStatus(response.body().getStatus());

					if (_items != null) {
						for (Location _i : _items) {
							GeoObjItem _item = new GeoObjItem();
							LatLng pt = MapUtils.decodePoints(_i.getLocation(), 1).get(0);
							_item.setName(_i.getName());
							_item.setAddress(_i.getAddress());
							_item.setLocation(pt);
							result.addItem(_item);
						}
					}
					result.setTotal(result.getItemSize());
				} else if (!response.isSuccessful()) {
					result.setStatus(ServiceStatus.ERROR);
				} else {
					result.setStatus(ServiceStatus.ZERO_RESULTS);
				}

				listener.onGeoServiceCompleted(result);
			}

			@Override
			public void onFailure(Call<GetLocationsResponse> call, Throwable t) {
				result.setStatus(ServiceStatus.ERROR);
				listener.onGeoServiceCompleted(result);
			}
		});
	}
	
	/**
	 * Joins listPoint into "lat,lng" pairs separated by ";", e.g. two points give
	 * "21.0,105.8;10.7,106.6", and a null or empty list gives "". The separator is added only
	 * after the first pair is written.
	 */
	private String getListLatLngString () {
		String strPoints = "", sep=";";
		if (listPoint != null && !listPoint.isEmpty()) {
			for (LatLng pt : listPoint) {
				if (!strPoints.isEmpty())
					strPoints += sep;
				strPoints += pt.getLatitude() + "," + pt.getLongitude();	
			}
		}
		
		return strPoints;
	}
	
	/**
	 * Points go into listPoint first because getListLatLngString reads that field, not the
	 * argument. Each returned address becomes an item named after the point the server decoded, in
	 * response order.
	 */
	public void getAddresses(List<LatLng> points, final GeoServiceListener listener) {
		function = "getmultiaddr";
		listPoint = points;
		validateAccessToken();		
		final GeoServiceResult result = new GeoServiceResult();
		listener.onGeoServicePreProcess(this);
		
		getService().getAddresses(function, getListLatLngString(), radius, accessToken, MapVT.getPackageName()).enqueue(new Callback<GetAddressesResponse>() {
			@Override
			public void onResponse(Call<GetAddressesResponse> call, Response<GetAddressesResponse> response) {
				if (response.body() != null) {
					List<Address> _items = response.body().getAddresses();
					result.setStatus(response.body().getStatus());
					if (_items != null) {
						for (Address _i : _items) {
							GeoObjItem _item = new GeoObjItem();
							LatLng pt = MapUtils.decodePoints(_i.getLocation(), 1).get(0);

							_item.setName(pt.toString());
							_item.setLocation(pt);
							_item.setAddress(_i.getAddress());
							result.addItem(_item);
						}
					} 
					result.setTotal(result.getItemSize());
					
				} else if (!response.isSuccessful()) {
					result.setStatus(ServiceStatus.ERROR);
				} else {
					result.setStatus(ServiceStatus.ZERO_RESULTS);
				}

				listener.onGeoServiceCompleted(result);
			}

			@Override
			public void onFailure(Call<GetAddressesResponse> call, Throwable t) {
				result.setStatus(ServiceStatus.ERROR);
				listener.onGeoServiceCompleted(result);
			}
		});
	}
	
	/**
	 * Shared guard for the request methods: a null or empty token throws ServicesException
	 * synchronously.
	 */
	private void validateAccessToken() {
		if (accessToken == null || accessToken.isEmpty()) {
			throw new ServicesException("Missing access token");
		}
	}
}
