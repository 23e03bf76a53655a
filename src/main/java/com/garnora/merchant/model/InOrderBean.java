/*
 * Holds one placed order: order number, time, status, delivery address, the ordered commodity's
 * id, title, spec and thumbnail, price, quantity, total and several marker strings. It extends
 * StoreProductBean but redeclares price and buyAmount and overrides their accessors, so code
 * reading them through the getters of either type gets this class's fields.
 */
package com.garnora.merchant.model;

public class InOrderBean extends StoreProductBean {


    private String orderNumber;
    private String orderTime;
    private String stata;
    /**
     * Nested address, null until setAddressBean is called; getAddressBean hands back the same
     * object, so edits to it change this order.
     */
    private AddressBean addressBean;
    /**
     * Shadows StoreProductBean.price; getPrice and setPrice below override the superclass
     * accessors to use this field instead.
     */
    private double price;
    /**
     * Set independently of price and buyAmount: with price 12.5 and buyAmount 2 it stays 0.0 until
     * setTotalPrice(25.0) is called.
     */
    private double totalPrice;
    private String commodityId;
    private String commodityTitle;
    private String commoditySpec;
    private String commodityThumb;
    /**
     * Shadows StoreProductBean.buyAmount in the same way as price.
     */
    private int buyAmount;
    private String cardId;
    private String mark;
    /**
     * The flag-like values here, such as isActivity, isMark and card_status, are strings rather
     * than booleans, so callers compare them as text.
     */
    private String isActivity;
    private String vip_promo_type;
    private String card_status;
    private String payMode;
    private String isMark;
    private String price_type;


    public AddressBean getAddressBean() {
        return addressBean;
    }

    @Override
    public int getBuyAmount() {
        return buyAmount;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCard_status() {
        return card_status;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommoditySpec() {
        return commoditySpec;
    }

    public String getCommodityThumb() {
        return commodityThumb;
    }

    public String getCommodityTitle() {
        return commodityTitle;
    }

    public String getIsActivity() {
        return isActivity;
    }

    public String getIsMark() {
        return isMark;
    }

    public String getMark() {
        return mark;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayMode() {
        return payMode;
    }

    /**
     * Because of this override, StoreProductBean code that reads price through getPrice sees this
     * value, but its toString reads its own field directly and prints 0.0 for an InOrderBean.
     */
    @Override
    public double getPrice() {
        return price;
    }

    public String getPrice_type() {
        return price_type;
    }

    public String getStata() {
        return stata;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getVip_promo_type() {
        return vip_promo_type;
    }

    public void setAddressBean(AddressBean addressBean) {
        this.addressBean = addressBean;
    }

    @Override
    public void setBuyAmount(int buyAmount) {
        this.buyAmount = buyAmount;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommoditySpec(String commoditySpec) {
        this.commoditySpec = commoditySpec;
    }

    public void setCommodityThumb(String commodityThumb) {
        this.commodityThumb = commodityThumb;
    }

    public void setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public void setIsMark(String isMark) {
        this.isMark = isMark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    @Override
    public void setPrice(double price) {
        this.price = price;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public void setStata(String stata) {
        this.stata = stata;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setVip_promo_type(String vip_promo_type) {
        this.vip_promo_type = vip_promo_type;
    }
}
