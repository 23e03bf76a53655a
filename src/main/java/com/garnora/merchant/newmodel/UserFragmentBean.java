/*
 * User profile data: identity, contact, type, picture, sign-in state, car and oil card numbers,
 * balance, coupon, level, QR code, discount and package, all as strings with no logic.
 */
package com.garnora.merchant.newmodel;

public class UserFragmentBean implements ModelJsonDataRequest {
    public String id;
    public String userName;
    public String nickName;//昵称
    public String mobile;
    public String loginName;
    public String email;
    public String typeCode;
    public String pictureUrl;
    public String operatorId;
    public String status;//状态
    public String isSign;//是否签到
    public String carNumber;
    public String oilCardNumber;
    public String balance;
    public String coupon;
    public String createTime;
    public String level;//等级
    public String mark;
    public String qrCode;//二维码
    public String discount;//折扣
    public String packageNumber;//套餐

}
