/*
 * A read-only order row: the private fields are exposed only through getters, with no setters and
 * no constructor arguments, so their values come from whatever builds the object. Every value
 * stays a String, times and amounts included, so callers parse createTime, reserveDate and
 * priceTotal themselves. Any field that was not filled comes back as null.
 */
package com.garnora.merchant.model.wechat.homefragment;

import java.io.Serializable;

/**
 * One service order row of the order lists. Every field is text: createTime and reserveDate are
 * epoch seconds, priceTotal an amount, carNo "phone,plate", status "1" (open) or "13" (done).
 */
public class ServiceOrder implements Serializable {
    private String orderId;
    private String name;
    private String phone;
    private String carNo;
    private String priceDes;
    private String priceTotal;
    private String price_type;
    private String createTime;
    private String reserveDate;
    private String state;
    private String status;

    public String getCarNo() {
        return carNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPriceDes() {
        return priceDes;
    }

    public String getPriceTotal() {
        return priceTotal;
    }

    public String getPrice_type() {
        return price_type;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }
}
