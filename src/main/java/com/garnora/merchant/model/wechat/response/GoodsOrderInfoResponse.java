/*
 * Pairs a list of GoodsOrder records with a Status object in one serializable response, with both
 * references stored and returned unchanged.
 */
package com.garnora.merchant.model.wechat.response;

import com.garnora.merchant.model.wechat.GoodsOrder;
import com.garnora.merchant.newmodel.Status;

import java.io.Serializable;
import java.util.List;

public class GoodsOrderInfoResponse implements Serializable {

	/**
	 * Null until setData runs; no empty list is substituted.
	 */
	private List<GoodsOrder> data;

	private Status status;

	public List<GoodsOrder> getData() {
		return data;
	}

	public Status getStatus() {
		return status;
	}

	public void setData(List<GoodsOrder> data) {
		this.data = data;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

}
