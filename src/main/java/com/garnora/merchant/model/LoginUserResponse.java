/*
 * Wraps a LoginUser as the data payload of a Response, passing the action to the superclass; there
 * is no no-arg constructor.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

import link.chuanghe.module.Response;

public class LoginUserResponse extends Response implements Serializable {

    private LoginUser data;

    public LoginUserResponse(String action, LoginUser user) {
        super(action);
        this.data = user;
    }

    public LoginUser getData() {
        return data;
    }

    public void setData(LoginUser data) {
        this.data = data;
    }
}
