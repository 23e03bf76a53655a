/*
 * Groups a list of ProductBean goods under an id and a name; ServiceListResponse holds a list of
 * these groups as its money_detail.
 */
package com.garnora.merchant.model.wechat.servicelist;

import com.garnora.merchant.model.ProductBean;

import java.io.Serializable;
import java.util.List;

public class MoneyDetail implements Serializable {

	private String id;
	
	private String name;
	
	/**
	 * Stored and returned by reference, and null until setGoods runs.
	 */
	private List<ProductBean> goods;

	public List<ProductBean> getGoods() {
		return goods;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setGoods(List<ProductBean> goods) {
		this.goods = goods;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
