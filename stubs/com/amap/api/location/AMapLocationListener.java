/* Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationListener): takes each fix. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
