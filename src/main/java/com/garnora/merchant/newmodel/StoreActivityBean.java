/*
 * A store activity with status, name and prices. Its begin and end times are stored as long values
 * and exposed only as text built by NumberUtils.stempToData.
 */
package com.garnora.merchant.newmodel;

import com.garnora.merchant.utils.NumberUtils;

public class StoreActivityBean extends BaseMode {
    public String status;

    private long storeActivityBeginTime;
    private long storeActivityEndTime;

    public String name;

    public double price;
    public double amount;

    public String getStoreActivityBeginTime() {
        return NumberUtils.Instance.stempToData(storeActivityBeginTime);
    }

    public String getStoreActivityEndTime() {
        return NumberUtils.Instance.stempToData(storeActivityEndTime);
    }
}
