/*
 * Adapts an AMapLocation to LocationData by passing through its latitude and longitude. The
 * wrapped location must be non-null before either getter is called.
 */
package com.jalmetro.common.common.agis.location;

import com.amap.api.location.AMapLocation;

public class AmapLocation  extends BaseLocation{

    private AMapLocation location=null;

    public AmapLocation(AMapLocation location){
        this.location=location;
    }

    @Override
    public double getLatitude() {
        return location.getLatitude();
    }

    @Override
    public double getLongitude() {
        return location.getLongitude();
    }
}
