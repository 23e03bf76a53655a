/*
 * Holds paging state for a cached list, namely the last reachable page, the highest page and a
 * time value. Each value is stored and returned unchanged through plain getters and setters, with
 * no checks between them.
 */
package com.garnora.merchant.model.cache;

import java.io.Serializable;

/**
 * Description:对接口list数据做的通用缓存结构
 */
public class BaseCacheData implements Serializable {

    //对应接口的page参数(最后一次接口可访问的page)
    private int dataPage;

    //对应接口的page参数(最大page)
    private int maxPage;

    //对应接口的time参数
    private long time;

    public int getDataPage() {
        return dataPage;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public long getTime() {
        return time;
    }

    public void setDataPage(int dataPage) {
        this.dataPage = dataPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
