/*
 * Store activity fields: begin and end times as longs and the sales value as a double.
 */
package com.garnora.merchant.threemodel;

import com.garnora.merchant.newmodel.BaseMode;

public class SelfActivityRequest extends BaseMode {
    public String id;
    public long storeActivityBeginTime;
    public long storeActivityEndTime;
    public double storeActivitySales;
}
