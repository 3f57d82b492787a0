/*
 * Plain data holder that Gson fills from a JSON response with a home place, a company place and a
 * list of search histories. The two places are typed as Object, so Gson fills them with its
 * generic map, list or primitive form. Accessors pass values straight through, with no checks or
 * copies.
 */
package com.mapbox.api.geocoding.v5.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyLocationResponse {
    @SerializedName("homePlace")
    @Expose
    private Object homePlace;
    @SerializedName("companyPlace")
    @Expose
    private Object companyPlace;
    /**
     * Stays null, not empty, when the JSON lacks this key, so callers must check before iterating.
     */
    @SerializedName("searchHistories")
    @Expose
    private List<SearchHistoriesResponse> searchHistories = null;

    public Object getHomePlace() {
        return homePlace;
    }

    public void setHomePlace(Object homePlace) {
        this.homePlace = homePlace;
    }

    public Object getCompanyPlace() {
        return companyPlace;
    }

    public void setCompanyPlace(Object companyPlace) {
        this.companyPlace = companyPlace;
    }

    public List<SearchHistoriesResponse> getSearchHistories() {
        return searchHistories;
    }

    public void setSearchHistories(List<SearchHistoriesResponse> searchHistories) {
        this.searchHistories = searchHistories;
    }
}
