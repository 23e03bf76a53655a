/*
 * Pairs a service name with a total money string; the fields are public and also have accessors,
 * so direct writes and the setters change the same value.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

public class SimlpePaperBean implements Serializable {


    public String service;
    public String totalMoney;

    /**
     * The only constructor, so both values must be supplied at creation.
     */
    public SimlpePaperBean(String service, String totalMoney) {
        this.service = service;
        this.totalMoney = totalMoney;
    }

    public String getService() {
        return service;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
