/*
 * Carries one page of commodities: page counters as strings and the rows already typed as
 * CommodityBean.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;
import java.util.List;

public class CommodityResponse implements Serializable {
    public String page;
    public String pages;
    public String first;
    public String last;
    public String count;
    public List<CommodityBean> rows;
}
