/*
 * Flat, catch-all request payload that extends ModelJsonRequest, so besides its own fields it also
 * carries the inherited fun and token. Its string fields span store details, payment and wallet
 * data, bank accounts, car services, goods, cart entries, orders, paging and SMS verification, and
 * each has a getter and a setter that read or write it directly. Only goods_service_explain starts
 * with a value, an empty string; every other field is null until set. No setter validates, trims
 * or converts its input, so numbers, times and coordinates stay as the caller wrote them.
 */
package com.garnora.merchant.model.wechat.request;

import java.util.List;

public class BaseRequest extends ModelJsonRequest {
	private String actid;//活动id
	private String type;//类型
	private String storeName;//商店名称
	private String manager;//店长/老板名
	private String phoneNumber;//店家电话
	private String province;//省份
	private String city;//城市
	private String address;//地址
	private String longitude; //经度
	private String latitude;//维度
	/**
	 * The accessors for this field and bEndTime keep the lowercase b after get and set, as in
	 * getbStartTime, rather than capitalising it.
	 */
	private String bStartTime;//营业开始时间
	private String bEndTime;//营业结束时间
	private String uuid;
	private String payMode;//支付方式
	/**
	 * pay and total, like money and price below, are plain strings with no numeric parsing, so a
	 * value such as "12.50" is stored and returned unchanged.
	 */
	private String pay;
	private String total;
	private String bankName;
	private String branch;
	private String accountId;
	private String accountNumber;
	private String money;
	private String carType;
	private String carNo;
	private String cardId;
	/**
	 * Page number as text; no range or numeric check happens here.
	 */
	private String page;
	private String headImage;//头像
	private String oldPayPassword;//原支付密码
	private String payPassword;//现支付密码
	private String owner;//车主
	private String walletId;
	private String name;
	private String password;
	private String storeId;
	private String userId;
	/**
	 * act_id and act_type are separate from actid and type above; each pair has its own accessors,
	 * and setting one leaves the other unchanged.
	 */
	private String act_type;//车服务类型
	private String act_id;//车服务id
	private String price;
	private String pricetotal;
	private String date;// 时间
	private String priceDes;
	/**
	 * phone and phoneNumber are independent fields; nothing in this class copies one into the
	 * other.
	 */
	private String phone;
	private String time;
	private String status;
	private String openid;
	private String id;
	/**
	 * The only field with a default: getGoods_service_explain returns an empty string rather than
	 * null unless setGoods_service_explain is later called with null.
	 */
	private String goods_service_explain = "";
	private String goods_desc;//服务介绍
	private String goods_desc_old;
	private String goods_value;
	private String score;
	private String isMark;
	private String goods_id;
	/**
	 * Cart entries as ShoppingCar objects, which apply their own empty-string defaults, while this
	 * class's price, pricetotal, total and priceDes fields stay null until set.
	 */
	private List<ShoppingCar> shopping_cart;
	private String orderId;
	private String qrCode;
	private String smsCode;//短信验证码

	public String getAccountId() {
		return accountId;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public String getAct_id() {
		return act_id;
	}
	public String getAct_type() {
		return act_type;
	}
	public String getActid() {
		return actid;
	}
	public String getAddress() {
		return address;
	}
	public String getBankName() {
		return bankName;
	}
	public String getBranch() {
		return branch;
	}
	public String getCarNo() {
		return carNo;
	}
	public String getCarType() {
		return carType;
	}
	public String getCardId() {
		return cardId;
	}
	public String getCity() {
		return city;
	}
	public String getDate() {
		return date;
	}
	public String getGoods_desc() {
		return goods_desc;
	}
	public String getGoods_desc_old() {
		return goods_desc_old;
	}
	public String getGoods_id() {
		return goods_id;
	}
	/**
	 * Returns "" for a fresh object because of the field initialiser, unlike the other getters
	 * here, which return null.
	 */
	public String getGoods_service_explain() {
		return goods_service_explain;
	}
	public String getGoods_value() {
		return goods_value;
	}
	public String getHeadImage() {
		return headImage;
	}
	public String getId() {
		return id;
	}
	public String getIsMark() {
		return isMark;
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
	public String getMoney() {
		return money;
	}
	public String getName() {
		return name;
	}
	public String getOldPayPassword() {
		return oldPayPassword;
	}
	public String getOpenid() {
		return openid;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOwner() {
		return owner;
	}
	public String getPage() {
		return page;
	}
	public String getPassword() {
		return password;
	}
	public String getPay() {
		return pay;
	}
	public String getPayMode() {
		return payMode;
	}
	public String getPayPassword() {
		return payPassword;
	}
	public String getPhone() {
		return phone;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getPrice() {
		return price;
	}
	public String getPriceDes() {
		return priceDes;
	}
	public String getPricetotal() {
		return pricetotal;
	}
	public String getProvince() {
		return province;
	}
	public String getQrCode() {
		return qrCode;
	}
	public String getScore() {
		return score;
	}
	/**
	 * Returns the stored list reference itself, so changes made to it by the caller also change
	 * this request's cart.
	 */
	public List<ShoppingCar> getShopping_cart() {
		return shopping_cart;
	}
	public String getSmsCode() {
		return smsCode;
	}
	public String getStatus() {
		return status;
	}
	public String getStoreId() {
		return storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public String getTime() {
		return time;
	}
	public String getTotal() {
		return total;
	}
	public String getType() {
		return type;
	}
	public String getUserId() {
		return userId;
	}
	public String getUuid() {
		return uuid;
	}
	public String getWalletId() {
		return walletId;
	}
	/**
	 * Returns the closing time exactly as stored; it may be null.
	 */
	public String getbEndTime() {
		return bEndTime;
	}
	public String getbStartTime() {
		return bStartTime;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}
	public void setAct_type(String act_type) {
		this.act_type = act_type;
	}
	public void setActid(String actid) {
		this.actid = actid;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBranch(String branch) {
		this.branch = branch;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setGoods_desc(String goods_desc) {
		this.goods_desc = goods_desc;
	}
	public void setGoods_desc_old(String goods_desc_old) {
		this.goods_desc_old = goods_desc_old;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	/**
	 * Overwrites the empty-string default, including with null, after which the getter returns
	 * null.
	 */
	public void setGoods_service_explain(String goods_service_explain) {
		this.goods_service_explain = goods_service_explain;
	}
	public void setGoods_value(String goods_value) {
		this.goods_value = goods_value;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsMark(String isMark) {
		this.isMark = isMark;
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
	public void setMoney(String money) {
		this.money = money;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOldPayPassword(String oldPayPassword) {
		this.oldPayPassword = oldPayPassword;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPay(String pay) {
		this.pay = pay;
	}
	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}
	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setPriceDes(String priceDes) {
		this.priceDes = priceDes;
	}
	public void setPricetotal(String pricetotal) {
		this.pricetotal = pricetotal;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	public void setScore(String score) {
		this.score = score;
	}
	/**
	 * Keeps the caller's list by reference rather than copying it.
	 */
	public void setShopping_cart(List<ShoppingCar> shopping_cart) {
		this.shopping_cart = shopping_cart;
	}
	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setWalletId(String walletId) {
		this.walletId = walletId;
	}
	public void setbEndTime(String bEndTime) {
		this.bEndTime = bEndTime;
	}
	/**
	 * Stores the value as given, without comparing it against bEndTime.
	 */
	public void setbStartTime(String bStartTime) {
		this.bStartTime = bStartTime;
	}
}
