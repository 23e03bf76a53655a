/*
 * One page of order results: paging counters as strings plus the typed rows.
 */
package com.garnora.merchant.newmodel;

import java.util.List;

public class OrderResponse implements ModelJsonDataRequest {

    public String count;
    public String page;
    public String first;
    public String last;
    public String pages;
    public List<OrderBean> rows;


}
