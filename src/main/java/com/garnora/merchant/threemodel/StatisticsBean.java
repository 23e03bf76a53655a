/*
 * One statistics row with staff and commodity ids and names, plus count and money, all as strings.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;

public class StatisticsBean  extends BaseMode{
    public String staffName;
    public String count;
    public String money;
    public String staffId;
    public String commodityName;
    public String commodityDetailId;

}
