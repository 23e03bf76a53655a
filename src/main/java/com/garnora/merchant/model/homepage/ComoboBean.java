/*
 * Describes one combo record and, by extending ModelJsonRequest, can also serve as a request
 * model. Most string fields pass through commonGet on the way in and on the way out, so they read
 * as empty rather than null.
 */
package com.garnora.merchant.model.homepage;

import android.text.TextUtils;

import com.garnora.merchant.model.wechat.request.ModelJsonRequest;

/**
 * 依此为入参获取查询套餐及分页列表
 */

public class ComoboBean extends ModelJsonRequest {

    private String actID;
    private String carInfo;
    private String consumeCar;
    private String consumeDate;
    private String phone;
    private String qrCode;
    private String serviceName;

    /**
     * Maps null or empty to "" and returns anything else unchanged. For example, null gives "" and
     * "abc" stays "abc".
     */
    private String commonGet(String str){
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public String getActID() {
        return actID;
    }

    public String getCarInfo() {
        return commonGet(carInfo);
    }

    /**
     * actID, consumeCar and consumeDate skip commonGet in both their getters and setters, so they
     * can still return null.
     */
    public String getConsumeCar() {
        return consumeCar;
    }

    public String getConsumeDate() {
        return consumeDate;
    }

    public String getPhone() {
        return commonGet(phone);
    }

    public String getQrCode() {
        return commonGet(qrCode);
    }

    public String getServiceName() {
        return commonGet(serviceName);
    }

    public void setActID(String actID) {
        this.actID = actID;
    }

    /**
     * The setters normalise when a value is stored. The matching getters normalise again, which
     * covers fields that were never set.
     */
    public void setCarInfo(String carInfo) {
        this.carInfo = commonGet(carInfo);
    }

    public void setConsumeCar(String consumeCar) {
        this.consumeCar = consumeCar;
    }

    public void setConsumeDate(String consumeDate) {
        this.consumeDate = consumeDate;
    }

    public void setPhone(String phone) {
        this.phone = commonGet(phone);
    }

    public void setQrCode(String qrCode) {
        this.qrCode = commonGet(qrCode);
    }

    public void setServiceName(String serviceName) {
        this.serviceName = commonGet(serviceName);
    }

}
