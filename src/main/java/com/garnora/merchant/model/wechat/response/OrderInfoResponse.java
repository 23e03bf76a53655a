/*
 * Pairs the order list with the call's Status, both read-only. Callers should check the Status
 * before using data, which stays null unless it is filled when the object is built.
 */
package com.garnora.merchant.model.wechat.response;

import com.garnora.merchant.model.wechat.homefragment.ServiceOrder;
import com.garnora.merchant.newmodel.Status;

import java.io.Serializable;
import java.util.List;

/**
 * The orderInfo_act answer: the store's service orders and the status of the call.
 */
public class OrderInfoResponse implements Serializable {
    private List<ServiceOrder> data;
    private Status status;

    public List<ServiceOrder> getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }
}
