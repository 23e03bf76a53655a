/*
 * Stand-in for AMap's location SDK (com.amap.api.location.AMapLocation): a fix of the device's
 * position with its address, or an error code (0 is a fix) and its info.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    int errorCode;
    String errorInfo = "success";
    String province = "", city = "", district = "", street = "", streetNum = "", poiName = "", address = "";

    /**
     * Package-private here, so only this package builds locations; AMap's constructors are public.
     */
    AMapLocation(Location position) {
        super(position);
    }

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }
}
