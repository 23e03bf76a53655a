/*
 * Holds an order with its number, dates, status and price strings plus nested ProductBean,
 * UserBean and CarBean objects. Each field starts from a fixed literal and fresh nested beans, so
 * new OrderBean() is already filled in; the seven-argument constructor overwrites everything
 * except orderPrice.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

public class OrderBean implements Serializable {

    /**
     * "orderNumber": "23556456485",
     "orderTime": "2016年7月5日",
     "appointTime": "2016年7月8日",
     "stata": "未完成",
     "productBean": {},
     "userBean": {},
     "carBean": {}

     */
    private static final long serialVersionUID = 99L;
    /**
     * These initialisers run before either constructor body, so the values hold until overwritten.
     */
    private String orderNumber="23556456485";
    private String orderTime="2016年7月5日";
    private String appointTime="2016年7月8日";
    private String stata="未完成";
    /**
     * Not a constructor parameter, so every OrderBean keeps "30" until setOrderPrice is called.
     */
    private String orderPrice="30";

    /**
     * Each order gets its own nested instances, but the full constructor and the setters replace
     * them with whatever reference is passed, null included.
     */
    private ProductBean productBean=new ProductBean();
    private UserBean userBean=new UserBean();
    private CarBean carBean=new CarBean();


    public OrderBean() {
    }

    public OrderBean(String orderNumber, String orderTime, String appointTime, ProductBean productBean, UserBean userBean, CarBean carBean, String stata) {
        this.orderNumber = orderNumber;
        this.orderTime = orderTime;
        this.appointTime = appointTime;
        this.productBean = productBean;
        this.userBean = userBean;
        this.carBean = carBean;
        this.stata = stata;
    }

    public String getAppointTime() {
        return appointTime;
    }

    /**
     * Returns the stored reference, so edits to the returned CarBean change this order's car.
     */
    public CarBean getCarBean() {
        return carBean;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public String getStata() {
        return stata;
    }
    public UserBean getUserBean() {
        return userBean;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public void setCarBean(CarBean carBean) {
        this.carBean = carBean;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    public void setStata(String stata) {
        this.stata = stata;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
