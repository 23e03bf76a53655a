/*
 * Holds one delivery address: contact name and mobile, area, street, a full-address string, a
 * default flag and an integer id, each with a plain getter and setter, and all printed by
 * toString. No setter derives one field from another, so changing the area or street leaves
 * userFullAddress as it was.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private String userName;
    private String userMobile;
    private String userArea;
    private String userStreet;
    private String userFullAddress;
    /**
     * Boolean property read by isDefault() and written by setDefault(), following the bean naming
     * for boolean fields; it starts false.
     */
    private boolean isDefault;
    /**
     * Primitive int, so an address that is never given an id reports 0.
     */
    private int id;

    public int getId() {
        return id;
    }

    public String getUserArea() {
        return userArea;
    }

    public String getUserFullAddress() {
        return userFullAddress;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserStreet() {
        return userStreet;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    public void setUserFullAddress(String userFullAddress) {
        this.userFullAddress = userFullAddress;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserStreet(String userStreet) {
        this.userStreet = userStreet;
    }

    @Override
    public String toString() {
        // Prints every field, including name and mobile, with string values wrapped in single
        // quotes; a null field shows as the text null.
        return "AddressBean{" +
                "id=" + id +
                ", userName='" + userName + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", userArea='" + userArea + '\'' +
                ", userStreet='" + userStreet + '\'' +
                ", userFullAddress='" + userFullAddress + '\'' +
                ", isDefault=" + isDefault +
                '}';
    }
}
