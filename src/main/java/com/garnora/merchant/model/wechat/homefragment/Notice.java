/*
 * Read-only carrier of one string, detail, which stays null unless it is filled when the object is
 * built.
 */
package com.garnora.merchant.model.wechat.homefragment;

import java.io.Serializable;

/**
 * A notice's detail as noticeDetail answers it.
 */
public class Notice implements Serializable {
    private String detail;

    public String getDetail() {
        return detail;
    }
}
