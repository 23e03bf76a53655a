/*
 * The code has no setter, so it is filled only by deserialization or reflection.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

/**
 * The store's invitation code for promotions.
 */
public class InviteCodeBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
