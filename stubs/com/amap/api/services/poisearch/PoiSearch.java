/*
 * Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiSearch), whose place service
 * can't be had here: searchPOIAsyn searches the stand-ins' place data (Places) for the query's
 * keyword in a place's title or address, within the query's city when cityLimit is set and within
 * the bound around its centre (nearest first) when one is set, and answers one page on the main
 * thread with 1000 (success).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.Places.Place;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rcode);

        void onPoiItemSearched(PoiItem item, int rcode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        /** keyword, POI type (unused here) and city ("" for the whole country). */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1; 0 asks for the first page too. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        boolean inCity(Place place) {
            return city.isEmpty() || place.city.equals(city) || place.city.equals(city + "市");
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * The matching runs at once on the calling thread and only the answer is posted, whereas
     * AMap's SDK runs the search on its own worker thread and over the network.
     */
    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        List<Place> found = new ArrayList<>();
        Set<String> otherCities = new LinkedHashSet<>();
        for (Place place : Places.all()) {
            if (!place.title.contains(q.keyword) && !place.snippet().contains(q.keyword)) {
                continue;
            }
            boolean otherCity = q.cityLimit && !q.inCity(place);
            if (otherCity) {
                otherCities.add(place.city);
            }
            if (otherCity || b != null && place.distanceFrom(b.center.getLatitude(), b.center.getLongitude()) > b.radiusInMeters) {
                continue;
            }
            found.add(place);
        }
        if (b != null) {
            found.sort(Comparator.comparingDouble(p -> p.distanceFrom(b.center.getLatitude(), b.center.getLongitude())));
        }
        final List<PoiItem> page = new ArrayList<>();
        int from = Math.max(q.pageNum - 1, 0) * q.pageSize;
        for (int i = from; i < found.size() && i < from + q.pageSize; i++) {
            page.add(found.get(i).toPoiItem());
        }
        final List<String> suggestions = found.isEmpty() ? new ArrayList<>(otherCities) : new ArrayList<String>();
        final OnPoiSearchListener answerTo = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answerTo.onPoiSearched(new PoiResult(q, page, suggestions), 1000);
            }
        });
    }
}
