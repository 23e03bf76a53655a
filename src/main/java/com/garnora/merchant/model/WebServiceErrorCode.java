/*
 * Maps web service outcomes to integer codes: NORMAL is 0 and each failure kind has its own
 * negative value.
 */
package com.garnora.merchant.model;

/**
 * Web服务错误代码
 */
public enum WebServiceErrorCode {
    /**
     * 正常
     */
    NORMAL(0),
    /**
     * APP未注册
     */
    APP_DENY(-1),
    /**
     * 未认证
     */
    AUTH_DENY(-2),
    /**
     * 请求错误
     */
    WRONG_REQUEST(-3);

    private int code;


    WebServiceErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
