/*
 * Groups sub-options under one risk, which is identified by riskCode, riskName and an int id, and
 * holds the sub-options in itemKinds.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;
import java.util.List;

//一级可选项
public class InsuranceGroupOption implements Serializable{
    private String riskCode;
    private String riskName;
    private int id;
    /**
     * Stored and returned as the same list reference, so toggling a child's selection through
     * getItemKinds changes this group's state directly.
     */
    private List<InsuranceChildOption> itemKinds;

    public int getId() {
        return id;
    }

    public List<InsuranceChildOption> getItemKinds() {
        return itemKinds;
    }

    public String getRiskCode() {
        return riskCode;
    }

    public String getRiskName() {
        return riskName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemKinds(List<InsuranceChildOption> itemKinds) {
        this.itemKinds = itemKinds;
    }

    public void setRiskCode(String riskCode) {
        this.riskCode = riskCode;
    }

    public void setRiskName(String riskName) {
        this.riskName = riskName;
    }
}
