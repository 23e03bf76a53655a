/*
 * Pairs a uuid with a list of AddressBean entries. Both are null until set, and the getter returns
 * the stored list itself.
 */
package com.garnora.merchant.model.wechat;

import com.garnora.merchant.model.AddressBean;

import java.io.Serializable;
import java.util.List;

public class ModelAddress implements Serializable {
    private List<AddressBean> address;
    private String uuid;

    public List<AddressBean> getAddress() {
        return address;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAddress(List<AddressBean> address) {
        this.address = address;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
