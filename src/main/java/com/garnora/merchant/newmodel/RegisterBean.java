/*
 * Registration input: mobile, type, verification code, password and invite code.
 */
package com.garnora.merchant.newmodel;

public class RegisterBean implements ModelJsonDataRequest {
    public String mobile;
    public String typeCode;
    public String verificationCode;
    public String password;
    public String inviteCode;


}
