/*
 * Pairs a uuid String with a list of VehicleBean entries and stores both as given; getCarInfo
 * returns the same list passed to setCarInfo, or null until it is set.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;
import java.util.List;

public class ModelVehicle implements Serializable{

    private String uuid;

    private List<VehicleBean> carInfo;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<VehicleBean> getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(List<VehicleBean> carInfo) {
        this.carInfo = carInfo;
    }
}
