/*
 * Review submission parameters; all values are strings except pictureUrls, a list that stays null
 * unless the caller sets it.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.ModelJsonDataRequest;

import java.util.List;

public class EvaluateRequest implements ModelJsonDataRequest {
    public String typeCode;
    public String score;
    public String comment;
    public String anonymous;
    public String orderDetailId;
    public String commodityDetailId;

    public List<String> pictureUrls;
    public String orderId;

}
