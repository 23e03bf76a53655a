/*
 * Event carrying an order query's raw JSON and a message, both set once in the constructor.
 * getJson returns the JSON exactly as given.
 */
package com.garnora.merchant.service.event;

/**
 * 订单查询结果 (接口返回的 json)
 */
public class OrderResultEvent {
    private String json;
    private String msg;

    public OrderResultEvent(String json, String msg) {
        this.json = json;
        this.msg = msg;
    }

    public String getJson() {
        return json;
    }
}
