/*
 * Holds one product or service option: code, name, description, an older goods description, two
 * service explanations, type, value and price as strings, plus checked and checkable flags for
 * selection.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

public class ProductBean implements Serializable {

    private String code;
    private String desc;
    /**
     * Kept separate from desc; nothing here copies one into the other.
     */
    private String goods_desc_old;
    private String goods_service_explain;
    private String name;
    /**
     * Price is text, so summing products needs the caller to parse each value.
     */
    private String price;
    private String service_explain;
    private String type;
    private String value;
    /**
     * Both flags start false and are independent: setChecked(true) succeeds even when isCheckAble
     * is false, so enforcing checkability is left to callers.
     */
    private boolean isChecked;
    private boolean isCheckAble;

    public String getCode() {
        return code;
    }
    public String getDesc() {
        return desc;
    }
    public String getGoods_desc_old() {
        return goods_desc_old;
    }
    public String getGoods_service_explain() {
        return goods_service_explain;
    }
    public String getName() {
        return name;
    }
    public String getPrice() {
        return price;
    }
    public String getService_explain() {
        return service_explain;
    }
    public String getType() {
        return type;
    }
    public String getValue() {
        return value;
    }

    /**
     * Named for the boolean bean convention, so the property reads as checkAble while the field
     * keeps the is prefix.
     */
    public boolean isCheckAble() {
        return isCheckAble;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setCheckAble(boolean checkAble) {
        isCheckAble = checkAble;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGoods_desc_old(String goods_desc_old) {
        this.goods_desc_old = goods_desc_old;
    }

    public void setGoods_service_explain(String goods_service_explain) {
        this.goods_service_explain = goods_service_explain;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setService_explain(String service_explain) {
        this.service_explain = service_explain;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
