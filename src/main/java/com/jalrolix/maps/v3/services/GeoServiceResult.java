/*
 * Collects the GeoObjItem entries, status and total for one request; status starts as OK and total
 * as 0 until they are set.
 */
package com.jalrolix.maps.v3.services;

import java.util.ArrayList;

public class GeoServiceResult {
	private int total = 0;
	private ServiceStatus status = ServiceStatus.OK;
	private ArrayList<GeoObjItem> items = new ArrayList<GeoObjItem>();
	
	public GeoServiceResult() {
	}
	
	/**
	 * Null items are skipped; total is raised to at least the item count but never lowered, so a
	 * larger total set earlier survives.
	 */
	public void addItem(GeoObjItem item) {
		if (item != null) {
			items.add(item);
			if (total < items.size())
				total = items.size();
		}
	}
	
	/**
	 * An out-of-range index returns null instead of throwing.
	 */
	public final GeoObjItem getItem(int index) {
		return ((index < 0) || (index >= items.size())) ? null : items.get(index);
	}
	
	public int getItemSize() {
		return items.size();
	}
	
	public ServiceStatus getStatus() {
        return status;
    }

    public void setStatus(ServiceStatus status) {
        this.status = status;
    }
    
    public void setStatus(int status) {
        this.status = ServiceStatus.toStatus(status);
    }

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public final ArrayList<GeoObjItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<GeoObjItem> items) {
		this.items = items;
	}
}
