/*
 * A mutable code and title pair: both fields have setters as well as getters, so a tab can be
 * built and changed in code, and either field stays null until it is set.
 */
package com.garnora.merchant.model.wechat.store;

import java.io.Serializable;

/**
 * One commodity category tab of the store: its category code (act_type) and its title.
 */
public class TabStore implements Serializable {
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
