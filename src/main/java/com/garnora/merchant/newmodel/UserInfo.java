/*
 * Account data: ids, names, certification, email, type, status, login name, payment password
 * setting, creation time and QR code, all as public strings.
 */
package com.garnora.merchant.newmodel;

public class UserInfo implements ModelJsonDataRequest {
    public String id;
    public String userId;
    public String userName;

    public String nickName;//昵称
    public String audience;//认证
    public String email;
    public String typeCode;
    public String operatorId;
    public String status;
    public String loginName;
    public String setPaymentPassword;//支付密码
    public String createTime;
    public String qrCode;
}
