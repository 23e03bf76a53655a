/*
 * Serializable holder for the detail of one promotion. Counts, rewards, times, units and titles
 * are all kept as Strings as set. The per-person results come as two lists of PromotionResultBean,
 * one valid and one invalid, each stored and returned by reference.
 */
package com.garnora.merchant.model.shops;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this bean also writes every PromotionResultBean in both lists, which works because
 * that class implements Serializable and the list instance is itself serializable.
 */
public class PromotionDetailBean implements Serializable{

	private String activityBanner;
	private String code;
	private String conditionUnit;
	private String count;
	private String endTime;
	/**
	 * The setter stores the given list reference and the getter returns it, so changes made
	 * through either reach the same list; null stays null.
	 */
	private List<PromotionResultBean> invalidDetail;
	/**
	 * The counts are separate strings, not derived from the list sizes, so invalidNumber matches
	 * invalidDetail.size() only if whoever sets them keeps the two in step.
	 */
	private String invalidNumber;
	private String inviteCode;
	private String memberUnit;
	private String period;
	private String promotionNumber;
	private String reward;
	private String startTime;
	/**
	 * Four numbered title fields, each independent; nothing here orders or combines them.
	 */
	private String title1;
	private String title2;
	private String title3;
	private String title4;
	/**
	 * Totals are stored as given and are not summed from the detail lists.
	 */
	private String totalPromotionNumber;
	private String totalReward;
	private String url;
	/**
	 * Same by-reference handling as invalidDetail; validNumber is not checked against its size.
	 */
	private List<PromotionResultBean> validDetail;
	private String validNumber;

	public String getActivityBanner() {
		return activityBanner;
	}

	public String getCode() {
		return code;
	}

	public String getConditionUnit() {
		return conditionUnit;
	}

	public String getCount() {
		return count;
	}

	public String getEndTime() {
		return endTime;
	}

	public List<PromotionResultBean> getInvalidDetail() {
		return invalidDetail;
	}

	public String getInvalidNumber() {
		return invalidNumber;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getMemberUnit() {
		return memberUnit;
	}

	public String getPeriod() {
		return period;
	}

	public String getPromotionNumber() {
		return promotionNumber;
	}

	public String getReward() {
		return reward;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTitle1() {
		return title1;
	}

	public String getTitle2() {
		return title2;
	}

	public String getTitle3() {
		return title3;
	}

	public String getTitle4() {
		return title4;
	}

	public String getTotalPromotionNumber() {
		return totalPromotionNumber;
	}

	public String getTotalReward() {
		return totalReward;
	}

	public String getUrl() {
		return url;
	}

	public List<PromotionResultBean> getValidDetail() {
		return validDetail;
	}

	public String getValidNumber() {
		return validNumber;
	}

	public void setActivityBanner(String activityBanner) {
		this.activityBanner = activityBanner;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setConditionUnit(String conditionUnit) {
		this.conditionUnit = conditionUnit;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setInvalidDetail(List<PromotionResultBean> invalidDetail) {
		this.invalidDetail = invalidDetail;
	}

	public void setInvalidNumber(String invalidNumber) {
		this.invalidNumber = invalidNumber;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setMemberUnit(String memberUnit) {
		this.memberUnit = memberUnit;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setPromotionNumber(String promotionNumber) {
		this.promotionNumber = promotionNumber;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public void setTitle3(String title3) {
		this.title3 = title3;
	}

	public void setTitle4(String title4) {
		this.title4 = title4;
	}

	public void setTotalPromotionNumber(String totalPromotionNumber) {
		this.totalPromotionNumber = totalPromotionNumber;
	}

	public void setTotalReward(String totalReward) {
		this.totalReward = totalReward;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setValidDetail(List<PromotionResultBean> validDetail) {
		this.validDetail = validDetail;
	}

	public void setValidNumber(String validNumber) {
		this.validNumber = validNumber;
	}
}
