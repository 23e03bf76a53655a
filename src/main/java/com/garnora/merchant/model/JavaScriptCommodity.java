/*
 * Holds the two values goodsClick binds from page JSON: id becomes the store_commodityId extra and
 * act_type the store_categoryId extra.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

public class JavaScriptCommodity implements Serializable {
    private String id;
    private String act_type;

    public String getAct_type() {
        return act_type;
    }

    public String getId() {
        return id;
    }

    public void setAct_type(String act_type) {
        this.act_type = act_type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
