/*
 * Request payload adding four string fields, openid, page, uuid and add, to the fun and token it
 * inherits from ModelJsonRequest; every accessor reads or writes its field directly, with no
 * checks or defaults.
 */
package com.garnora.merchant.model.wechat.request;

public class ChargeRequest extends ModelJsonRequest {
    private String openid;
    private String page;
    private String uuid;
    private String add;

    public String getAdd() {
        return add;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPage() {
        return page;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
