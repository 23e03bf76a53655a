/*
 * Holds one charge option as six private strings with accessors, plus a public price field that
 * has no getter or setter and is read or written directly.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

public class ChargeTpyeBean implements Serializable {

    private String add;
    private String mark;
    /**
     * Amounts are strings and nothing here links money, add, promo and price, so changing one
     * leaves the others as they were.
     */
    private String money;
    private String promo;
    private String remark;
    private String type;
    /**
     * The amount that a recharge of this type costs (the wallet recharge screen's orders).
     */
    public String price;

    public String getAdd() {
        return add;
    }

    public String getMark() {
        return mark;
    }

    public String getMoney() {
        return money;
    }

    public String getPromo() {
        return promo;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }

}
