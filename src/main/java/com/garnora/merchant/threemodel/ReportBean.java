/*
 * One report row as parsed by ReportResponse.getRows, with every value, including money and times,
 * kept as a string.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;

public class ReportBean extends BaseMode {
    public String createTime;
    public String userId;
    public String staff;
    public String staffName;
    public String consumeTime;
    public String updateTime;
    public String status;
    public String money;
    public String commodityDetailId;
    public String commodityName;
    public String storeId;
}
