package app.location.internal;

import locationapi.LocationApi;

/**
 * The implementation of the {@link LocationApi} interface.
 */
public final class LocationApiImpl implements LocationApi {



}
