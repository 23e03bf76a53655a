/*
 * One order row for a list view: buyer, car licence, type, item count, title and status, with its
 * line items already typed.
 */
package com.garnora.merchant.newmodel;

import java.util.List;

public class OrderListBean implements ModelJsonDataRequest {
    public String userName;
    public String userMobile;
    public String carLicense;
    public String typeCode;
    public String itemCount;
    public String title;
    public String statusName;
    public List<OrderListItemsBean> items;

}
