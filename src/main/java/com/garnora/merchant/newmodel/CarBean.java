/*
 * Carries one vehicle's id, owner, phone, license and mode as strings.
 */
package com.garnora.merchant.newmodel;

public class CarBean implements ModelJsonDataRequest {

    public String id;
    public String owner;
    public String phone;
    public String license;
    public String mode;
}
