/*
 * Pairs a province name with its list of CityBean entries, and both stay null until set.
 */
package com.garnora.merchant.model.shops;

import com.garnora.merchant.newmodel.CityBean;

import java.io.Serializable;
import java.util.List;

public class ProvinceBean implements Serializable {
    /**
     * Serializing this bean also writes every CityBean in the list, so that type must be
     * Serializable or writeObject throws NotSerializableException.
     */
    private List<CityBean> city;
    private String name;

    public List<CityBean> getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

}
