/*
 * Holds one picture URL tied to a commodity detail, with a description and operator id.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

public class CommodityPictureBean implements Serializable {
    public String pictureUrl;
    public String commodityDetailId;
    public String description;
    public String operatorId;
}
