/*
 * Model for one cell of a store home page floor, as parsed by StoreHomePageResponse.getCells;
 * every field is public and filled from JSON.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;

public class CommodityCellBean extends BaseMode {
    public int orderNum;
    public String name;
    public String elementId;
    public String iconUrl;
    public int cellType;
    public String id;
    public String amount;
    public String price;
    public String confId;
    public String activity;
    public int state;
}
