/*
 * Serializable cart line pairing a CarBean with a service id, price, total price, date, quantity
 * and price description. Most string fields pass through commonGet both when set and when read, so
 * their getters return "" instead of null. The date and carInfo fields skip this step and can come
 * back null.
 */
package com.garnora.merchant.model.wechat.request;

import android.text.TextUtils;

import com.garnora.merchant.model.CarBean;

import java.io.Serializable;

public class ShoppingCar implements Serializable {
    private CarBean carInfo;

    private String act_id;//车服务id
    private String price;//服务费
    private String pricetotal;
    private String date;// 服务时间
    private String total;//数量
    private String priceDes;

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so both become ""; any other
     * text, even a single space, is returned unchanged. For example, setPrice(null) stores "" and
     * getPrice() then returns "".
     */
    private String commonGet(String get) {
        if (TextUtils.isEmpty(get))
            return "";
        return get;
    }

    public String getAct_id() {
        // Normalising again on read covers objects whose field was never set, or was filled
        // without going through the setter, so the getter still returns "" rather than null.
        return commonGet(act_id);
    }

    public CarBean getCarInfo() {
        return carInfo;
    }

    /**
     * Unlike the other string getters, this returns the raw field, so it can be null.
     */
    public String getDate() {
        return date;
    }

    public String getPrice() {
        return commonGet(price);
    }

    public String getPriceDes() {
        return commonGet(priceDes);
    }

    public String getPricetotal() {
        return commonGet(pricetotal);
    }

    public String getTotal() {
        return commonGet(total);
    }

    public void setAct_id(String act_id) {
        this.act_id = commonGet(act_id);
    }

    public void setCarInfo(CarBean carInfo) {
        this.carInfo = carInfo;
    }

    public void setDate(String date) {
        // No normalisation here: null is stored as null.
        this.date = date;
    }

    public void setPrice(String price) {
        this.price = commonGet(price) ;
    }

    public void setPriceDes(String priceDes) {
        this.priceDes = commonGet(priceDes) ;
    }

    public void setPricetotal(String pricetotal) {
        this.pricetotal = commonGet(pricetotal) ;
    }

    public void setTotal(String total) {
        this.total = commonGet(total) ;
    }

}
