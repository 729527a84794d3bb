/*
 * searchPOIAsyn sends keywords, types, city and page size through ServiceCall; on the main thread
 * the parsed PoiResult, null when nothing was parsed, gets the query and goes with the code to any
 * listener.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceCall;
import com.google.gson.JsonObject;


/** Stand-in for the AMap POI search: asks the web service (/v3/place/text), reports on the main thread. */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;

        public Query(String queryString, String category) {
            this(queryString, category, null);
        }

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new ServiceCall() {
            @Override
            protected void onResult(JsonObject answer, int code) {
                PoiResult result = answer == null ? null : GSON.fromJson(answer, PoiResult.class);
                if (result != null) {
                    result.query = query;
                }
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        }.send("/v3/place/text", "keywords", query.queryString, "types", query.category, "city", query.city,
                "offset", String.valueOf(query.pageSize));
    }
}
