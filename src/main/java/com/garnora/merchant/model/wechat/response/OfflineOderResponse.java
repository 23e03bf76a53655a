/*
 * Pairs a list of OfflineOrder records with a Status object in one serializable response; both
 * references are stored and returned as given.
 */
package com.garnora.merchant.model.wechat.response;

import com.garnora.merchant.newmodel.Status;
import com.garnora.merchant.model.wechat.homefragment.OfflineOrder;

import java.io.Serializable;
import java.util.List;

public class OfflineOderResponse implements Serializable {

	/**
	 * Null until setData runs; no empty list is substituted.
	 */
	private List<OfflineOrder> data;

	private Status status;

	public List<OfflineOrder> getData() {
		return data;
	}

	public Status getStatus() {
		return status;
	}

	public void setData(List<OfflineOrder> data) {
		this.data = data;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

}
