/*
 * Wraps a single list of InsuranceTypesBean groups. The list is stored and returned by reference,
 * so edits made through getInsuranceTypes change this object, and it is null until
 * setInsuranceTypes runs.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable like its element type, so the list can be written out with the object when the list
 * implementation itself is serializable.
 */
public class OptionsSchemeBean implements Serializable{


    /**
     * riskName : 交强险
     * riskCode : BTL
     * isMaster : 1
     * itemKinds : [{"endDate":"2017-08-31","deductableFlag":false,"kindCode":"A","kindName":"交强险责任","benchMarkPremium":"1000","premium":"1000","startDate":"2016-09-01","basePremium":"1000","amount":null},{"endDate":"2017-08-31","deductableFlag":false,"kindCode":"B","kindName":"交强险的车船税","benchMarkPremium":"20","premium":"20","startDate":"2016-09-01","basePremium":"20","amount":null}]
     */

    private List<InsuranceTypesBean> insuranceTypes;

    public List<InsuranceTypesBean> getInsuranceTypes() {
        return insuranceTypes;
    }

    public void setInsuranceTypes(List<InsuranceTypesBean> insuranceTypes) {
        this.insuranceTypes = insuranceTypes;
    }

}
