/*
 * The place data of the AMap stand-ins (places.json beside this file): the places that the POI
 * search stand-in finds and whose address the location stand-in gives a fix. AMap's own place
 * service can't be had here.
 */
package com.amap.api.services.core;

import android.location.Location;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public final class Places {

    /** One place: its name, its administrative areas and its street address, and where it is. */
    public static final class Place {
        public String title, province, city, district, street, number;
        public double lat, lng;

        public String snippet() {
            return street + number;
        }

        /** Metres from (lat, lng) to this place. */
        public float distanceFrom(double lat, double lng) {
            float[] metres = new float[1];
            Location.distanceBetween(lat, lng, this.lat, this.lng, metres);
            return metres[0];
        }

        public PoiItem toPoiItem() {
            return new PoiItem(new LatLonPoint(lat, lng), title, snippet(), city, district);
        }
    }

    private static List<Place> all;

    public static synchronized List<Place> all() {
        if (all == null) {
            try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(System.getProperty(
                    "amap.places", "stubs/com/amap/api/services/core/places.json"))), StandardCharsets.UTF_8)) {
                all = Arrays.asList(new Gson().fromJson(in, Place[].class));
            } catch (IOException e) {
                throw new IllegalStateException("the AMap stand-ins' place data can't be read", e);
            }
        }
        return all;
    }

    /** The place nearest to (lat, lng). */
    public static Place nearest(double lat, double lng) {
        Place nearest = null;
        for (Place place : all()) {
            if (nearest == null || place.distanceFrom(lat, lng) < nearest.distanceFrom(lat, lng)) {
                nearest = place;
            }
        }
        return nearest;
    }
}
