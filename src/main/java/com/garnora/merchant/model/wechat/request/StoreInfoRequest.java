/*
 * Store-profile request holding name, manager, phone, address, district, coordinates, opening
 * hours, actid and head image as strings. It declares its own token field and overrides both token
 * accessors to use it, so the token lives here and not in the ModelJsonRequest field. Apart from
 * the token overrides, the getters and setters read and write their fields directly.
 */
package com.garnora.merchant.model.wechat.request;

public class StoreInfoRequest extends ModelJsonRequest {
	/**
	 * Hides the private token field of ModelJsonRequest; the overridden getToken and setToken use
	 * only this field, leaving the inherited one null.
	 */
	private String token;
	private String storeName;//商店名称
	private String manager;//店长
	private String phoneNumber;//店长电话
	private String address;//地址
	private String district;//区
	private String longitude; //经度
	private String latitude;//维度
	private String bStartTime;//营业开始时间
	private String bEndTime;
	private String actid;
	private String headImage;//头像

	public String getActid() {
		return actid;
	}
	public String getAddress() {
		return address;
	}
	public String getDistrict() {
		return district;
	}
	public String getHeadImage() {
		return headImage;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getManager() {
		return manager;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getStoreName() {
		return storeName;
	}

	/**
	 * Because this overrides the base accessor, a caller holding a ModelJsonRequest reference
	 * still gets the value stored in this class's own field.
	 */
	@Override
	public String getToken() {
		return this.token;
	}

	public String getbEndTime() {
		return bEndTime;
	}
	public String getbStartTime() {
		return bStartTime;
	}
	public void setActid(String actid) {
		this.actid = actid;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setManager(String manager) {
		this.manager = manager;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	/*
         * 授权码
         */
	@Override
	public void setToken(String tk) {
		// Writes to this class's own field, so the inherited field stays unset.
		this.token = tk;
	}

	public void setbEndTime(String bEndTime) {
		this.bEndTime = bEndTime;
	}
	public void setbStartTime(String bStartTime) {
		this.bStartTime = bStartTime;
	}
}
