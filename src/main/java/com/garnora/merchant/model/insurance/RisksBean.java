/*
 * Holds a risk code String and a list of RisksKindBean items, stored and returned as given. This
 * top-level class is distinct from the nested InsuranceResultBean.RisksBean, which that class uses
 * for its own risks list.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;
import java.util.List;

public class RisksBean implements Serializable {


    /**
     * code : SSXZ
     * itemKinds : [{"amount":"300000","code":"T","deductable":"NO","key":"T"},{"amount":"600000","code":"R","deductable":"NO","key":"R"},{"amount":"1","code":"T1","deductable":"NO","key":"T1"},{"amount":"1","code":"T2","deductable":"NO","key":"T2"}]
     */

    private String code;
    /**
     * amount : 300000
     * code : T
     * deductable : NO
     * key : T
     */

    private List<RisksKindBean> itemKinds;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored list, or null until setItemKinds is called.
     */
    public List<RisksKindBean> getItemKinds() {
        return itemKinds;
    }

    public void setItemKinds(List<RisksKindBean> itemKinds) {
        this.itemKinds = itemKinds;
    }
}
