/*
 * A read-only pair in which value stays text, so a caller that needs a number must parse it and
 * handle bad input.
 */
package com.garnora.merchant.model.wechat.store;

import java.io.Serializable;

/**
 * One price spec of a commodity: value is the price as text, desc the spec's label.
 */
public class Money_detail implements Serializable {
    private String value;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }
}
