/*
 * Serializable event that carries a list of OrderBean. The constructor and setBean both replace
 * that one list field, and getList returns the same list object, so holders share it.
 */
package com.garnora.merchant.service.event;

import com.garnora.merchant.model.OrderBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 从订单详情跳到支付页面
 */
public class OrderDetailToPayEvent implements Serializable {

	/**
	 * An explicit serialVersionUID keeps serialized forms compatible while fields stay unchanged.
	 */
	private static final long serialVersionUID = 95L;

	private ArrayList<OrderBean> list;

	public OrderDetailToPayEvent(ArrayList<OrderBean> list) {
		super();
		this.list = list;
	}

	public ArrayList<OrderBean> getList() {
		return list;
	}

	public void setBean(ArrayList<OrderBean> list) {
		this.list = list;
	}
}
