/*
 * Holds one page of withdrawal records with its paging counters. The three ints are plain values
 * set by callers, and nothing here checks that currentpage lies within pages or that the number of
 * rows matches count.
 */
package com.garnora.merchant.model.shops;

import java.io.Serializable;
import java.util.List;

public class ApplayRecordEntity implements Serializable {

    private int count;
    private int currentpage;
    private int pages;
    /**
     * Null until setRows is called. The getter returns this same list object, so changes made to
     * it show up in the entity.
     */
    private List<WithDrawasRecordBean> rows;

    public int getCount() {
        return count;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public int getPages() {
        return pages;
    }

    public List<WithDrawasRecordBean> getRows() {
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

    public void setRows(List<WithDrawasRecordBean> rows) {
        this.rows = rows;
    }
}
