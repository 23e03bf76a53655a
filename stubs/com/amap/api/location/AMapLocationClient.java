/*
 * Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient), whose fix needs a
 * device and AMap's servers: startLocation answers the listener on the main thread with the
 * device's last known position (LocationManager, which the host sets), addressed as the nearest
 * place of the stand-ins' place data (reverse geocoding), then again after each interval until
 * stopLocation. With no position it answers error 13, without the location permission error 12.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class AMapLocationClient {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            // Reposts itself every interval until stopped; the option here has no single-location
            // mode, which AMap's option offers through setOnceLocation.
            main.postDelayed(this, option.interval);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        main.removeCallbacks(fix);
        main.post(fix);
    }

    public void stopLocation() {
        main.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        Location position;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider's last known position is read, never a fresh one, whereas
            // AMap's client locates anew from GPS, network and its servers.
            position = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return failure(12, "缺少定位权限");
        }
        if (position == null) {
            return failure(13, "定位失败，没有可用的位置");
        }
        AMapLocation location = new AMapLocation(position);
        Places.Place place = Places.nearest(position.getLatitude(), position.getLongitude());
        if (option.needAddress && place != null) {
            location.province = place.province;
            location.city = place.city;
            location.district = place.district;
            location.street = place.street;
            location.streetNum = place.number;
            location.poiName = place.title;
            location.address = place.province + (place.province.equals(place.city) ? "" : place.city)
                    + place.district + place.street + place.number;
        }
        return location;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }
}
