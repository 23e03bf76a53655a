/*
 * With no setters or constructor, these fields are filled only by deserialization or reflection.
 * The getters return the stored text unchanged, so callers must convert the time and money
 * themselves.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

/**
 * One wallet bill row: time in epoch seconds, title and money as text.
 */
public class BillDetailBean implements Serializable {
    private String time;
    private String title;
    private String money;

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
