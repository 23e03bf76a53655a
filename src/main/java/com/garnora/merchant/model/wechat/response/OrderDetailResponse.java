/*
 * Flat serializable holder for one order's details in which every field is a String, including the
 * price, count, payment and time values. Getters and setters only store and return references, so
 * nothing is parsed, formatted or checked here. Callers needing numbers or dates must convert the
 * text themselves and deal with null or unparsable values.
 */
package com.garnora.merchant.model.wechat.response;

import java.io.Serializable;

public class OrderDetailResponse implements Serializable {

	private String actId;

	private String openid;

	private String orderId;

	/**
	 * The accessors are named getAct_title and getAct_pic, so these bean properties keep their
	 * underscores.
	 */
	private String act_title;

	private String act_pic;

	private String payCard;

	private String phone;

	private String carNo;

	/**
	 * Price, priceDetail, count and totalPay are independent strings; the class never computes
	 * totalPay from price and count, so it holds only what was set.
	 */
	private String price;

	private String priceDetail;

	/**
	 * A free-form string; no set of allowed status values is enforced here.
	 */
	private String status;

	private String count;

	private String payMode;

	private String totalPay;

	/**
	 * Dates and times are kept as raw text in whatever format the setter was given, so sorting
	 * them as strings only works if that format sorts correctly.
	 */
	private String reserveDate;

	private String createTime;

	private String updateTime;

	/**
	 * Because the getter is getIsFrom, the bean property name is isFrom, and since the type is
	 * String, the is prefix does not make it a boolean.
	 */
	private String isFrom;

	public String getActId() {
		return actId;
	}

	public String getAct_pic() {
		return act_pic;
	}

	public String getAct_title() {
		return act_title;
	}

	public String getCarNo() {
		return carNo;
	}

	public String getCount() {
		return count;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getIsFrom() {
		return isFrom;
	}

	public String getOpenid() {
		return openid;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPayCard() {
		return payCard;
	}

	public String getPayMode() {
		return payMode;
	}

	public String getPhone() {
		return phone;
	}

	public String getPrice() {
		return price;
	}

	public String getPriceDetail() {
		return priceDetail;
	}

	public String getReserveDate() {
		return reserveDate;
	}

	public String getStatus() {
		return status;
	}

	public String getTotalPay() {
		return totalPay;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public void setAct_pic(String act_pic) {
		this.act_pic = act_pic;
	}

	public void setAct_title(String act_title) {
		this.act_title = act_title;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setIsFrom(String isFrom) {
		this.isFrom = isFrom;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayCard(String payCard) {
		this.payCard = payCard;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPriceDetail(String priceDetail) {
		this.priceDetail = priceDetail;
	}

	public void setReserveDate(String reserveDate) {
		this.reserveDate = reserveDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTotalPay(String totalPay) {
		this.totalPay = totalPay;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
