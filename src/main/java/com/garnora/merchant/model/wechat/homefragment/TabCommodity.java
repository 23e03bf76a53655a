/*
 * A mutable code and title pair: both fields have setters as well as getters, so a tab can be
 * built and changed in code, and either field stays null until it is set.
 */
package com.garnora.merchant.model.wechat.homefragment;

import java.io.Serializable;

/**
 * One tab of a pager: its code (type, time flag or status) and its title.
 */
public class TabCommodity implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
