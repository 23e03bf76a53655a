/*
 * Holds one stored address for a user: region, province, city, district, street text, contact name
 * and phone, audit times and a selected flag, all as strings.
 */
package com.garnora.merchant.newmodel;

public class AddressBean extends BaseMode {
    public String id;
    public String userId;
    public String regionId;
    public String createTime;
    public String updateTime;
    public String operatorId;
    public String province;
    public String city;
    public String district;
    public String address;
    public String linkman;
    public String phone;
    public String selected;
}
