/*
 * Carries login fields: loginName, typeCode, verificationCode, generate, timestamp and password,
 * plus token and expiredDate.
 */
package com.garnora.merchant.newmodel;

public class LoginBean implements ModelJsonDataRequest {
    public String loginName;
    public String typeCode;
    public String verificationCode;
    public String generate;
    public String timestamp;
    public String password;
    public String token;
    public String expiredDate;
}
