/*
 * Takes one device position and sends it as a "location" tracking event. locateAndTrack runs a
 * Positioner with a 5000 ms preferred time and a 60000 ms maximum. When the fix succeeds, the
 * callback packs coordinates, provider, accuracy and any non-empty address into JSON. It wraps
 * that with the page URL and item tag and hands it to TrackApi for the user id kept in default
 * preferences.
 */
package com.jalmetro.common.common.utils;

import android.content.Context;

import com.jalmetro.common.common.track.TrackApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Positioner的轻度封装
 *
 */
public class LocationReporter {
    /**
     * The location object goes under "data" as a JSON string, not as a nested object. The user id
     * is read under "userId" and is null when absent.
     */
    public static void locateAndTrack(final Context context, final String refUrl, final String itemTag) {
        Positioner positioner = new Positioner();
        positioner.doPositioning(5000, 60000, new Positioner.PositioningListener() {
            @Override
            public void onPositioned(boolean success, Positioner.LocationInfo locationInfo) {
                if (!success) {
                    AppLog.info("LocationReportUtil", "locateAndTrackOnClick locating fail");
                } else {
                    try {
                        JSONObject locationJson = new JSONObject();
                        locationJson.put("lat", locationInfo.latitude);
                        locationJson.put("lng", locationInfo.longitude);
                        locationJson.put("provider", locationInfo.provider);
                        locationJson.put("accuracy", locationInfo.accuracy);
                        if(locationInfo.address != null && !locationInfo.address.isEmpty()) {
                            locationJson.put("address", locationInfo.address);
                        }

                        JSONObject json = new JSONObject();
                        json.put("page_url", refUrl);
                        json.put("item_tag", itemTag);
                        json.put("data", locationJson.toString());
                        TrackApi.getInstance(
                                context, Preferences.createDefault(context).getString("userId", null))
                                .track("location", json);
                    } catch (JSONException e) {
                        AppLog.warn("LocationReportUtil", "locateAndTrackOnClick track fail " + e);
                    }
                    // Releases the location sources after the event is sent. On the failure paths
                    // the Positioner has already stopped itself, or never started its sources.
                    positioner.stop();
                }
            }
        });
    }

}
