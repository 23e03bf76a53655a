/*
 * Holds a vehicle's license plate, frame number, mode, model, owner name and phone, passing every
 * value through commonGet so that null becomes an empty string on each write and each read.
 */
package com.garnora.merchant.model;

import android.text.TextUtils;

import java.io.Serializable;

public class CarBean implements Serializable {

    /**
     * Fixed, so Java serialization checks streams against 97 instead of a value computed from the
     * class layout.
     */
    private static final long serialVersionUID = 97L;
    private String carLicensePlate;//车牌号
    private String carNumber;//车架号
    private String mode;
    private String model;//车型号
    private String userName;
    private String phone;

    /**
     * Leaves every field null, but the getters still return "" for them.
     */
    public CarBean() {
    }

    public CarBean(String model, String carNumber) {
        this.model = commonGet(model);
        this.carNumber = commonGet(carNumber);
    }

    /**
     * TextUtils.isEmpty is true for null and for length zero, so setPhone(null) stores "" and
     * getPhone() then returns ""; a string of spaces passes through unchanged.
     */
    private String commonGet(String target) {
        return TextUtils.isEmpty(target) ? "" : target;
    }

    public String getCarLicensePlate() {
        return commonGet(carLicensePlate);
    }

    public String getCarNumber() {
        return commonGet(carNumber);
    }

    public String getMode() {
        return commonGet(mode);
    }

    public String getModel() {
        return commonGet(model);
    }

    public String getPhone() {
        return commonGet(phone);
    }

    public String getUserName() {
        return commonGet(userName);
    }

    public void setCarLicensePlate(String carLicensePlate) {
        this.carLicensePlate = commonGet(carLicensePlate);
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = commonGet(carNumber);
    }

    public void setMode(String mode) {
        this.mode = commonGet(mode);
    }

    public void setModel(String model) {
        this.model = commonGet(model);
    }

    public void setPhone(String phone) {
        this.phone = commonGet(phone);
    }

    public void setUserName(String userName) {
        this.userName = commonGet(userName);
    }
}
