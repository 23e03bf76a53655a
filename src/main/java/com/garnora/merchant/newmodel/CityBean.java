/*
 * Holds a city name with the list of its area names through plain getters and setters; the list
 * reference is stored and returned as given, with no copy.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;
import java.util.List;

public class CityBean implements Serializable {
    private String name;
    private List<String> area;

    public List<String> getArea() {
        return area;
    }

    public String getName() {
        return name;
    }

    public void setArea(List<String> area) {
        this.area = area;
    }

    public void setName(String name) {
        this.name = name;
    }
}
