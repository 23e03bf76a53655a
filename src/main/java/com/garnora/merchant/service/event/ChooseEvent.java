/*
 * Serializable event that wraps a map from String keys to ProductBean. The constructor stores the
 * caller's map itself, so later changes to that map show through getProductMap.
 */
package com.garnora.merchant.service.event;

import com.garnora.merchant.model.ProductBean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 选择传递事件
 */
public class ChooseEvent implements Serializable {

	private static final long serialVersionUID = 3L;

	HashMap<String, ProductBean> productMap;

	public ChooseEvent(HashMap<String, ProductBean> productMap) {
		super();
		this.productMap = productMap;
	}

	public HashMap<String, ProductBean> getProductMap() {
		return productMap;
	}

}
