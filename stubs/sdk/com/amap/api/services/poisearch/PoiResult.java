/*
 * PoiSearch sets the package-private query once Gson has filled the rest.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an AMap POI search answer. */
public class PoiResult {
    PoiSearch.Query query;
    private ArrayList<PoiItem> pois;
    private List<SuggestionCity> suggestionCities;

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public List<SuggestionCity> getSearchSuggestionCitys() {
        return suggestionCities;
    }
}
