/*
 * Carries a login result: a logged-in flag, a map of string data and a Weixinuser object, each
 * read and written through plain accessors.
 */
package com.garnora.merchant.model.entity;

import java.io.Serializable;
import java.util.Map;

import link.chuanghe.module.Weixinuser;

public class LoginEntity implements Serializable{
    private boolean is_login;
    private Map<String,String> data;
    private Weixinuser weixinuser;

    /**
     * Empties the held map in place and keeps the same reference. A null map is left as it is.
     */
    private void cleanEntity(){
        if(data != null)
            data.clear();
    }

    public Map<String, String> getData() {
        return data;
    }

    public Weixinuser getWeixinuser() {
        return weixinuser;
    }

    public boolean is_login() {
        return is_login;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setIs_login(boolean is_login) {
        this.is_login = is_login;
    }

    public void setWeixinuser(Weixinuser weixinuser) {
        this.weixinuser = weixinuser;
    }
}
