/*
 * One store's group in the cart: store data, title, check state, business rule text and the cart
 * lines of that store.
 */
package com.garnora.merchant.newmodel;

import java.util.List;

public class ShoppingCartReseponse extends BaseMode {
    public String storeId;
    public String storeCode;
    public String storeName;
    public String title;
    public boolean checked;
    public String storePictureUrl;
    public String typeCode;
    public String businessRuleId;
    public List<ShoppCartBean> details;
    public String businessRuleTitle;
    public String businessRuleDescription;


}
