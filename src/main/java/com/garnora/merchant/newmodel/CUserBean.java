/*
 * Carries a user's id, name, balance and mobile number as strings.
 */
package com.garnora.merchant.newmodel;

public class CUserBean implements ModelJsonDataRequest {
    public String userId;
    public String userName;
    public String userBalance;
    public String mobile;
}
