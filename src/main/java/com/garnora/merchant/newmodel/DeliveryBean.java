/*
 * Holds one delivery entry with type, contact, address and location fields, and an isDelete flag
 * that starts false.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

public class DeliveryBean implements Serializable {
    public String id;
    public String typeName;
    public String typeCode;
    public String remark;
    public String phone;
    public String linkman;
    public String address;
    public String province;
    public String city;
    public String district;
    public boolean isDelete;
}
