/*
 * Unlike the other beans, both fields have setters, so tabs can be built in code. toString prints
 * both fields; for example, code "1" and name "Paid" give TabInsure{code=1, name=Paid}.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;

/**
 * A tab of the policy list: the status code that its page requests and its title.
 */
public class TabInsure implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "TabInsure{code=" + code + ", name=" + name + "}";
    }
}
