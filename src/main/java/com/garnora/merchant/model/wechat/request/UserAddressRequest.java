/*
 * Request payload carrying an openid and a list of AddressBean entries, plus the inherited fun and
 * token; the list is stored and returned by reference.
 */
package com.garnora.merchant.model.wechat.request;

import com.garnora.merchant.model.AddressBean;

import java.util.List;

public class UserAddressRequest extends ModelJsonRequest {
    private String openid;
    private List<AddressBean> address;

    public List<AddressBean> getAddress() {
        return address;
    }

    public String getOpenid() {
        return openid;
    }

    public void setAddress(List<AddressBean> address) {
        this.address = address;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Builds the text by string concatenation, so a null openid or address prints as "null", and
     * each address is shown through the list's own toString.
     */
    @Override
    public String toString() {
        return "UserAddressRequest{" +
                "openid='" + openid + '\'' +
                ", address=" + address +
                '}';
    }
}
