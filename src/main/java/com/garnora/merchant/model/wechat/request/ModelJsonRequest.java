/*
 * Abstract base holding the fun and token strings for each request class that extends it;
 * StoreInfoRequest overrides the token accessors to use its own field.
 */
package com.garnora.merchant.model.wechat.request;

/**
 * 基础请求
 */
public abstract class ModelJsonRequest implements ModelJsonDataRequest {
    private String fun;
    private String token;

    public String getFun() {
        return fun;
    }

    public String getToken() {
        return token;
    }

    public void setFun(String fun) {
        this.fun = fun;
    }

    /**
     * Stores the token as given; null and empty values are accepted unchanged.
     */
    public void setToken(String tk) {
        this.token = tk;
    }
}
