/*
 * Serializable user profile of twenty-two fields: twenty-one strings and a list of AddressBean.
 * Every accessor pair only stores and returns its value, so flags such as subscribe, superUser,
 * status and isHide stay text, and callers decide what they mean. Nothing keeps related fields in
 * step, such as phone and tel, or the three tiered uuid fields.
 */
package com.garnora.merchant.model.wechat;

import com.garnora.merchant.model.AddressBean;

import java.io.Serializable;
import java.util.List;

public class ModelUserInfo implements Serializable {
    /**
     * qr_url keeps its underscore in getQr_url and setQr_url, as vip_promo does in getVip_promo
     * and setVip_promo.
     */
    private String qr_url;
    private String shareDetail;
    private String shareTitle;
    private String shareUrl;
    /**
     * Holds a list rather than the single AddressBean of an order detail. Serializing this bean
     * writes every address in the list, so each one must be Serializable.
     */
    private List<AddressBean> address;
    private String createTime;
    private String group;
    private String headimgurl;
    private String isFrom;
    private String name;
    private String phone;
    /**
     * These are strings, so they cannot be tested as booleans. A null from an unset field must be
     * handled before calling equals on it.
     */
    private String subscribe;
    private String superUser;
    private String tel;
    private String status;
    private String vip_promo;
    /**
     * thirdUuid, secondUuid and topUuid are independent strings, and setting one never updates the
     * others.
     */
    private String thirdUuid;
    private String secondUuid;
    private String topUuid;
    private String isHide;
    /**
     * userKey is plain text, and getUserKey returns it without any transformation.
     */
    private String userKey;
    /**
     * uuid is separate from userKey and from the three tiered uuids, and nothing here derives one
     * from another.
     */
    private String uuid;

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getQr_url() {
        return qr_url;
    }

    public String getShareDetail() {
        return shareDetail;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<AddressBean> getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGroup() {
        return group;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getIsFrom() {
        return isFrom;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public String getSuperUser() {
        return superUser;
    }

    public String getTel() {
        return tel;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAddress(List<AddressBean> address) {
        this.address = address;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setIsFrom(String isFrom) {
        this.isFrom = isFrom;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public void setSuperUser(String superUser) {
        this.superUser = superUser;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getThirdUuid() {
        return thirdUuid;
    }

    public void setThirdUuid(String thirdUuid) {
        this.thirdUuid = thirdUuid;
    }

    public String getSecondUuid() {
        return secondUuid;
    }

    public void setSecondUuid(String secondUuid) {
        this.secondUuid = secondUuid;
    }

    public String getTopUuid() {
        return topUuid;
    }

    public void setTopUuid(String topUuid) {
        this.topUuid = topUuid;
    }

    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public void setQr_url(String qr_url) {
        this.qr_url = qr_url;
    }

    public void setShareDetail(String shareDetail) {
        this.shareDetail = shareDetail;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Stores the value as given, and getVip_promo below returns the same reference.
     */
    public void setVip_promo(String vip_promo) {
        this.vip_promo = vip_promo;
    }

    public String getVip_promo() {
        return vip_promo;
    }

}
