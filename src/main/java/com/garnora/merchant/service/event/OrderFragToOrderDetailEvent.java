/*
 * Serializable event that carries either an InOrderBean or an OrderBean. Each constructor fills
 * one field and leaves the other null, so a receiver checks which getter returns non-null. The
 * setters can fill either field later.
 */
package com.garnora.merchant.service.event;

import com.garnora.merchant.model.InOrderBean;
import com.garnora.merchant.model.OrderBean;

import java.io.Serializable;

/**
 * 我的订单列表到订单详情
 */
public class OrderFragToOrderDetailEvent implements Serializable {

	private static final long serialVersionUID = 97L;

	private InOrderBean inOrderBean;
	
	private OrderBean bean;
	
	public OrderFragToOrderDetailEvent(InOrderBean inOrderBean) {
		super();
		this.inOrderBean = inOrderBean;
	}

	public OrderFragToOrderDetailEvent(OrderBean bean) {
		super();
		this.bean = bean;
	}
	
	public OrderBean getBean() {
		return bean;
	}

	public InOrderBean getInOrderBean() {
		return inOrderBean;
	}
	
	public void setBean(OrderBean bean) {
		this.bean = bean;
	}
	
	public void setInOrderBean(InOrderBean inOrderBean) {
		this.inOrderBean = inOrderBean;
	}
}
