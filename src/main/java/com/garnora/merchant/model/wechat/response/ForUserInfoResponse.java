/*
 * Serializable holder for a user's profile data: mostly plain String fields plus a list of CarBean
 * entries and a list of keyword strings. Each getter returns the stored reference and each setter
 * replaces it, with no checks, copies or defaults, so every field stays null until it is set. Both
 * list setters keep the caller's list object itself, so later changes to that list show through
 * this response.
 */
package com.garnora.merchant.model.wechat.response;

import com.garnora.merchant.model.CarBean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is what bean-style tools call before
 * filling fields through the setters.
 */
public class ForUserInfoResponse implements Serializable{
	
	private String headimgurl;
	
	private String name;

	private String tel;

	private String phone;

	private String uuid;

	private String userKey;

	/**
	 * The accessors are named getQr_url and setQr_url, so the bean property name keeps the
	 * underscore rather than becoming camel case.
	 */
	private String qr_url;

	/**
	 * Kept as text rather than a boolean; the class never interprets the value, so callers must
	 * compare the string themselves and handle null.
	 */
	private String subscribe;

	private String secondUuid;

	private String thirdUuid;

	private String topUuid;

	private String status;

	private String shareUrl;

	private String shareDetail;

	private String shareTitle;

	private String superUser;
	
	private String isHide;//是否隐藏？
	
	/**
	 * Null until setCarInfo is called, and null stays distinct from an empty list, so callers
	 * iterating it must check for null first.
	 */
	private List<CarBean> carInfo;
	
	private List<String> hotkeyword;

	/**
	 * Returns the live list, not a copy, so adding or removing entries through the result changes
	 * this object.
	 */
	public List<CarBean> getCarInfo() {
		return carInfo;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}
	
	public List<String> getHotkeyword() {
		return hotkeyword;
	}

	public String getIsHide() {
		return isHide;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getQr_url() {
		return qr_url;
	}

	public String getSecondUuid() {
		return secondUuid;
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

	public String getStatus() {
		return status;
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
	
	public String getThirdUuid() {
		return thirdUuid;
	}

	public String getTopUuid() {
		return topUuid;
	}


	public String getUserKey() {
		return userKey;
	}

	public String getUuid() {
		return uuid;
	}

	public void setCarInfo(List<CarBean> carInfo) {
		this.carInfo = carInfo;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	

	public void setHotkeyword(List<String> hotkeyword) {
		this.hotkeyword = hotkeyword;
	}

	public void setIsHide(String isHide) {
		this.isHide = isHide;
	}


	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setQr_url(String qr_url) {
		this.qr_url = qr_url;
	}

	public void setSecondUuid(String secondUuid) {
		this.secondUuid = secondUuid;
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

	public void setStatus(String status) {
		this.status = status;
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


	public void setThirdUuid(String thirdUuid) {
		this.thirdUuid = thirdUuid;
	}

	public void setTopUuid(String topUuid) {
		this.topUuid = topUuid;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
