/*
 * Holds one page of a paged combo list: the total count, the current page number, the page count
 * and the ComoboBean rows. Nothing here checks that these numbers agree with each other.
 */
package com.garnora.merchant.model.homepage;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐分页列表的响应
 */

public class ComboListResponse implements Serializable {

    private int count;
    private int currentpage;
    private int pages;

    /**
     * Stays null until setRows is called. getRows returns this same list reference, so a caller
     * that changes the list changes this response.
     */
    private List<ComoboBean> rows;

    public int getCount() {
        return count;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public int getPages() {
        return pages;
    }

    public List<ComoboBean> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRows(List<ComoboBean> rows) {
        this.rows = rows;
    }

}
