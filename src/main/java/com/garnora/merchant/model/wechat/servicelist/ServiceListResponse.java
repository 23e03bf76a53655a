/*
 * Serializable holder for one listing that combines activity fields, store fields, a rating, two
 * lists of integer codes and a nested money_detail list of MoneyDetail groups, each with its own
 * ProductBean goods. Every accessor simply stores or returns a reference, so lists are shared with
 * the caller and every field is null until set. No value is parsed or validated here; times and
 * statuses stay strings.
 */
package com.garnora.merchant.model.wechat.servicelist;

import java.io.Serializable;
import java.util.List;

public class ServiceListResponse implements Serializable{
	/**
	 * id:string(活动id) title:string(活动名称) thumb:string(图片) act_age:string(年龄) act_count:string(人数)
	 * start_time:string(开始时间) end_time:string(结束时间)
	 * 
	 */
	private String id;

	private String title;

	private String thumb;
	
	private String storeBanner;

	private String act_age;

	private String act_count;

	private String start_time;

	private String end_time;

	private String des;
	
	/**
	 * A two-level structure: each MoneyDetail entry carries its own list of goods, so a null at
	 * either level has to be checked separately.
	 */
	private List<MoneyDetail> money_detail;
	
	private String content;
	
	private String address;

	/**
	 * Integer codes that this class never decodes; their meaning lives with whoever fills and
	 * reads the list.
	 */
	private List<Integer> storeService;

	/**
	 * Meaning depends only on position, so consumers read an entry by index, and a list shorter
	 * than five leaves the later items without values.
	 */
	private List<Integer> price_show;//顺序为 营业执照 保洁证  质保卡  发票   维修工单
	
	private String storeName;// 公司名,
	
	private String storeAddress;// 地址 ,
	
	/**
	 * Boxed Float, so it can be null; unboxing it into a float when it is null throws a
	 * NullPointerException.
	 */
	private Float rater;
	
	/**
	 * Kept as a string; nothing here turns it into a boolean, so callers compare the text
	 * themselves.
	 */
	private String card_status;//卡卷是否可以
	
	private String custom_time;//有效期自定义时间
	
	private String notices;

	public String getAct_age() {
		return act_age;
	}

	public String getAct_count() {
		return act_count;
	}

	public String getAddress() {
		return address;
	}
	

	public String getCard_status() {
		return card_status;
	}

	public String getContent() {
		return content;
	}

	public String getCustom_time() {
		return custom_time;
	}

	public String getDes() {
		return des;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getId() {
		return id;
	}

	public List<MoneyDetail> getMoney_detail() {
		return money_detail;
	}

	public String getNotices() {
		return notices;
	}

	/**
	 * Returns the raw List type while setPrice_show takes a List of Integer, so callers receive
	 * elements as Object and must cast them.
	 */
	public List getPrice_show() {
		return price_show;
	}

	/**
	 * May return null when no rating was set; see the field note on unboxing.
	 */
	public Float getRater() {
		return rater;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public String getStoreBanner() {
		return storeBanner;
	}

	public String getStoreName() {
		return storeName;
	}

	/**
	 * Returns the live list, so changes through the result affect this object.
	 */
	public List<Integer> getStoreService() {
		return storeService;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setAct_age(String act_age) {
		this.act_age = act_age;
	}

	public void setAct_count(String act_count) {
		this.act_count = act_count;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCard_status(String card_status) {
		this.card_status = card_status;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCustom_time(String custom_time) {
		this.custom_time = custom_time;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMoney_detail(List<MoneyDetail> money_detail) {
		this.money_detail = money_detail;
	}

	public void setNotices(String notices) {
		this.notices = notices;
	}

	public void setPrice_show(List<Integer> price_show) {
		this.price_show = price_show;
	}

	public void setRater(Float rater) {
		this.rater = rater;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public void setStoreBanner(String storeBanner) {
		this.storeBanner = storeBanner;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setStoreService(List<Integer> storeService) {
		this.storeService = storeService;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
}
