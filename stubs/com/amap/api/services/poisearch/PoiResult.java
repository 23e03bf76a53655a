/*
 * Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiResult): one page of a POI
 * search, the query it answers, and the cities where the keyword is found when the page is empty.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class PoiResult {

    private final PoiSearch.Query query;
    private final List<PoiItem> pois;
    private final List<String> suggestionCities;

    PoiResult(PoiSearch.Query query, List<PoiItem> pois, List<String> suggestionCities) {
        this.query = query;
        this.pois = pois;
        this.suggestionCities = suggestionCities;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public List<String> getSearchSuggestionCitys() {
        return suggestionCities;
    }
}
