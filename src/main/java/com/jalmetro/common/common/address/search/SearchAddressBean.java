/*
 * Holds one search hit: its title, its address text and its coordinates. PoiAddressSearcher fills
 * it and SearchAddressAdapter displays it; each field stays null until its setter is called.
 */
package com.jalmetro.common.common.address.search;

import com.jalmetro.common.common.agis.api.GeoPoint2;

public class SearchAddressBean {
	
	private GeoPoint2 mLatLng;
    
    private String mAddress;
    
    private String mTitle;
    
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
    
    public GeoPoint2 getLatLng() {
        return mLatLng;
    }
    
    public void setAddress(String address) {
        this.mAddress = address;
    }
    
    public String getAddress() {
        return mAddress;
    }

    public void setLatLng(GeoPoint2 latLng) {
        this.mLatLng = latLng;
    }
}
