/*
 * Serializable holder for one promotion's data. Every field, including the begin and over times,
 * the status and the URLs, is a String kept exactly as set. Each getter returns its field
 * unchanged, with no parsing, defaults or checks.
 */
package com.garnora.merchant.model.shops;

import java.io.Serializable;

/**
 * The whole object can go through Java serialization because every field is a String, which is
 * itself Serializable.
 */
public class PromotionBean implements Serializable {
	/**
	 * Times are plain strings, so turning them into dates is left to callers, and the format is
	 * whatever the setter received.
	 */
	private String beginTime;
	private String code;

	private String description;
	private String id;
	private String name;
	private String overTime;
	private String pictureUrl;

	/**
	 * URLs are stored as given; a null means the setter was never called or was passed null.
	 */
	private String promotionResultUrl;
	private String promotionRuleUrl;
	private String situation;
	private String status;
	private String timeRestricted;
	private String title;
	private String typeCode;

	public String getBeginTime() {
		return beginTime;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getOverTime() {
		return overTime;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getPromotionResultUrl() {
		return promotionResultUrl;
	}

	public String getPromotionRuleUrl() {
		return promotionRuleUrl;
	}

	public String getSituation() {
		return situation;
	}

	public String getStatus() {
		return status;
	}

	public String getTimeRestricted() {
		return timeRestricted;
	}

	public String getTitle() {
		return title;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public void setPromotionResultUrl(String promotionResultUrl) {
		this.promotionResultUrl = promotionResultUrl;
	}

	public void setPromotionRuleUrl(String promotionRuleUrl) {
		this.promotionRuleUrl = promotionRuleUrl;
	}

	public void setSituation(String situation) {
		this.situation = situation;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTimeRestricted(String timeRestricted) {
		this.timeRestricted = timeRestricted;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
}
