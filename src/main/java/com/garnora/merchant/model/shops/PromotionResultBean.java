/*
 * Serializable record of one promotion result, holding amount, phone, time and user id as Strings
 * with plain getters and setters.
 */
package com.garnora.merchant.model.shops;

import java.io.Serializable;

public class PromotionResultBean implements Serializable{

	private String amount;
	private String phone;
	private String promotionTime;

	public String getAmount() {
		return amount;
	}

	public String getPhone() {
		return phone;
	}

	public String getPromotionTime() {
		return promotionTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPromotionTime(String promotionTime) {
		this.promotionTime = promotionTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Declared after the methods, which Java allows; it is serialized like the other fields.
	 */
	private String userId;
}
