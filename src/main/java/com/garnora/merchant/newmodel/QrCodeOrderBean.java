/*
 * Serializable holder for one QR consumption code: its uuid, service name, validity and
 * consumption dates, consuming car, store name and code text. The fields are private and are read
 * or written only through plain getters and setters that do no checks and no conversion.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

/**
 * 二维码消费码
 */
public class QrCodeOrderBean implements Serializable {
    private String uuid;
    private String serviceName;
    /**
     * The dates are kept as strings and are not parsed here, so their format is whatever the
     * source sends.
     */
    private String validDate;
    private String consumeDate;
    private String consumeCar;
    private String storeName;
    /**
     * The code content itself is held as a string, exactly as it was set.
     */
    private String qrCode;

    public String getConsumeCar() {
        return consumeCar;
    }

    public String getConsumeDate() {
        return consumeDate;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setConsumeCar(String consumeCar) {
        this.consumeCar = consumeCar;
    }

    public void setConsumeDate(String consumeDate) {
        this.consumeDate = consumeDate;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
