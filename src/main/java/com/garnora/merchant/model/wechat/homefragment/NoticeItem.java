/*
 * Serializable holder for one notice's id, title, creation time, status and isMain flag, all kept
 * as unparsed strings behind plain getters and setters.
 */
package com.garnora.merchant.model.wechat.homefragment;

import java.io.Serializable;

public class NoticeItem implements Serializable {
    private String id;
    private String title;
    private String createTime;
    private String status;
    private String isMain;

    public String getId() {
        return id;
    }

    public String getIsMain() {
        return isMain;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The creation time is reached only through getTime and setTime, which read and write the
     * createTime field; no accessor is named after createTime itself.
     */
    public String getTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
