/*
 * Groups a business name, a service and a price string in public fields set by the only
 * constructor; unlike its neighbours it is not Serializable.
 */
package com.garnora.merchant.model;

public class ChooseListBean {
    public String business;//业务
    public String serviece;

    public String price;//价格

    public ChooseListBean(String business, String serviece, String price) {
        this.business = business;
        this.serviece = serviece;
        this.price = price;
    }
}
