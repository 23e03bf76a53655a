/*
 * Represents one page of insurance records. count, first, last, page and pages are all strings and
 * need parsing before numeric use, and rows holds the records of that page.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;
import java.util.List;

public class InsuranceListResponse implements Serializable{
    public String count;
    public String first;
    public String last;
    public String page;
    public String pages;
    public List<InsuranceListBean> rows;
}
