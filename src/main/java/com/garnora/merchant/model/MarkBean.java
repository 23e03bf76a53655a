/*
 * Holds one mark entry as three plain strings, time, title and mark, with no parsing; the time
 * stays text, so ordering entries by it is up to the caller.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

public class MarkBean implements Serializable {
    private String time;
    private String title;
    private String mark;

    public String getMark() {
        return mark;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
