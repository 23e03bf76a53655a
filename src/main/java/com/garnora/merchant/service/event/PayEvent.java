/*
 * Serializable event that holds a list of OrderBean, set once by the constructor. getEventList
 * returns that same list, so callers share it and can change it.
 */
package com.garnora.merchant.service.event;

import com.garnora.merchant.model.OrderBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 支付事件
 */
public class PayEvent implements Serializable {
	
	private static final long serialVersionUID = 1L;

	ArrayList<OrderBean> eventList;

	public PayEvent(ArrayList<OrderBean> eventList) {
		super();
		this.eventList = eventList;
	}

	public ArrayList<OrderBean> getEventList() {
		return eventList;
	}
	
}
