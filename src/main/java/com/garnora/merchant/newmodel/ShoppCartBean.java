/*
 * One shopping cart line with shelf, commodity and store data as strings, plus numeric getters
 * that parse price, amount and count on demand.
 */
package com.garnora.merchant.newmodel;

import android.text.TextUtils;

import com.garnora.merchant.utils.NumberUtils;

public class ShoppCartBean extends BaseMode {
    public String id;
    public String shelfId;
    public String commodityShelfId;
    public String color;
    public String specification;
    public String status;
    public String selected;
    public String price;
    public String discountType;
    public String discount;
    public String amount;
    public String count;
    public String pictureUrl;
    public String name;
    public String shelfCode;
    public String shelfName;
    public String shelfPictureUrl;
    public String typeCode;
    public String storeId;
    public String commodityDetailId;
    public String createTime;
    public boolean isChoose;

    /**
     * An empty or null amount gives 0. Otherwise the text goes through
     * NumberUtils.formatPriceNotAddSymbol and its double value is returned.
     */
    public double getAmount() {
        if (!TextUtils.isEmpty(amount))
            return NumberUtils.Instance.formatPriceNotAddSymbol(amount).doubleValue();
        else return 0;
    }
    /**
     * An empty or null count gives 0, and text such as "3" gives 3. Text that is not an integer
     * throws NumberFormatException.
     */
    public int getCount() {
        if (!TextUtils.isEmpty(count))
            return Integer.parseInt(count);
        else return 0;
    }
    public double getPrice() {
        if (!TextUtils.isEmpty(price))
            return NumberUtils.Instance.formatPriceNotAddSymbol(price).doubleValue();
        else return 0;
    }
}
