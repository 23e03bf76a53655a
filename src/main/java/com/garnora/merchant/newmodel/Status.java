/*
 * Serializable code and message pair, held in private fields with plain accessors that do no
 * checks.
 */
package com.garnora.merchant.newmodel;

import java.io.Serializable;

public class Status implements Serializable {

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    private String code;
    private String message;
}
