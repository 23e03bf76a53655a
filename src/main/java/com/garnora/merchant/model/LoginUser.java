/*
 * Holds the signed-in account: openid and Weixinuser profile, owner, user and act ids, name, type,
 * a numeric uuid, password, pay password, an initial-password marker, a master flag and a
 * UserToken, each behind a plain getter and setter. No field is transient, so Java serialization
 * of this object writes every one of them.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

import link.chuanghe.module.UserToken;
import link.chuanghe.module.Weixinuser;

public class LoginUser implements Serializable {
    private String openId;
    private Weixinuser weixinuser;
    private String ownerid;
    private String userid;
    private String username;
    private String usertype;
    /**
     * Boxed Integer, so it can be null; assigning getUuid() to an int then throws
     * NullPointerException.
     */
    private Integer uuid;
    private String password;
    private String actid;
    private String payPassword;
    /**
     * A string, not a boolean, so callers compare its text.
     */
    private String isInitPassword;
    /**
     * Whatever token object is set is returned as the same reference; nothing here refreshes or
     * checks it.
     */
    private UserToken userToken;

    public UserToken getUserToken() {
        return userToken;
    }

    public void setUserToken(UserToken userToken) {
        this.userToken = userToken;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getActid() {
        return actid;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public Weixinuser getWeixinuser() {
        return weixinuser;
    }

    public void setWeixinuser(Weixinuser weixinuser) {
        this.weixinuser = weixinuser;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getIsInitPassword() {
        return isInitPassword;
    }

    public void setIsInitPassword(String isInitPassword) {
        this.isInitPassword = isInitPassword;
    }

    public int getMasterFlag() {
        return masterFlag;
    }

    public void setMasterFlag(int masterFlag) {
        this.masterFlag = masterFlag;
    }

    /**
     * Declared after its accessors, which Java allows; as a primitive it reads 0 until
     * setMasterFlag is called.
     */
    private int masterFlag;

    public Integer getUuid() {
        return uuid;
    }

    public void setUuid(Integer uuid) {
        this.uuid = uuid;
    }

}
