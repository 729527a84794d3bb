package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.ServiceCall;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stand-in for the AMap geocoder: asks the web service (/v3/geocode/regeo, /v3/geocode/geo) and
 * reports on the main thread.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The query's coordinate type is never sent, so a point given as GPS is searched as if it were
     * an AMap point; the AMap geocoder converts GPS points first.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new ServiceCall() {
            @Override
            protected void onResult(JsonObject answer, int code) {
                RegeocodeAddress address = answer == null || !answer.has("regeocode") ? null
                        : GSON.fromJson(answer.get("regeocode"), RegeocodeAddress.class);
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), code);
                }
            }
        }.send("/v3/geocode/regeo", "location", query.getPoint().getLongitude() + "," + query.getPoint().getLatitude(),
                "radius", String.valueOf((int) query.getRadius()));
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new ServiceCall() {
            @Override
            protected void onResult(JsonObject answer, int code) {
                List<GeocodeAddress> addresses = answer == null || !answer.has("geocodes") ? null
                        : GSON.<List<GeocodeAddress>>fromJson(answer.get("geocodes"), new TypeToken<List<GeocodeAddress>>() {}.getType());
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(query, addresses), code);
                }
            }
        }.send("/v3/geocode/geo", "address", query.getLocationName(), "city", query.getCity());
    }
}
