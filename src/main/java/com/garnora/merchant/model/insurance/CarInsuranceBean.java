/*
 * Wraps a list of InsuracesBean items. The getter returns the stored list reference itself, so
 * changes made through it are seen by this bean.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;
import java.util.List;

public class CarInsuranceBean implements Serializable{

    private List<InsuracesBean> insuraces;

    public List<InsuracesBean> getInsuraces() {
        return insuraces;
    }

    public void setInsuraces(List<InsuracesBean> insuraces) {
        this.insuraces = insuraces;
    }
}
