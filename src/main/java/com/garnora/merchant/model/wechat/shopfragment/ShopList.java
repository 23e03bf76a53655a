/*
 * Serializable bean that pairs a string identifier with an integer rating, set and read only
 * through plain accessors.
 */
package com.garnora.merchant.model.wechat.shopfragment;

import java.io.Serializable;

public class ShopList implements Serializable {
    private String id;
    private int rater;

    public String getId() {
        return id;
    }

    public int getRater() {
        return rater;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRater(int rater) {
        this.rater = rater;
    }
}
