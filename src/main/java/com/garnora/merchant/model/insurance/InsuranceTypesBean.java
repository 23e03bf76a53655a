/*
 * Holds one group of coverage entries: a master marker, a name and a code as Strings, plus a list
 * of package-level ItemKindsBean objects. It only stores and returns these values, and it is the
 * element type of OptionsSchemeBean's insuranceTypes list.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;
import java.util.List;

public class InsuranceTypesBean implements Serializable{

    /**
     * isMaster : 1
     * riskName : 交强险
     * itemKinds : [{"startDate":"2016-09-01","amount":"","premium":"1000","basePremium":"","deductableFlag":"","kindCode":"A","endDate":"2017-08-31","kindName":"交强险责任","benchMarkPremium":""},{"startDate":"2016-09-01","amount":"","premium":"20","basePremium":"","deductableFlag":"","kindCode":"B","endDate":"2017-08-31","kindName":"交强险的车船税","benchMarkPremium":""}]
     * riskCode : BTL
     */

    private String isMaster;
    private String riskName;
    private String riskCode;
    /**
     * startDate : 2016-09-01
     * amount : 
     * premium : 1000
     * basePremium : 
     * deductableFlag : 
     * kindCode : A
     * endDate : 2017-08-31
     * kindName : 交强险责任
     * benchMarkPremium : 
     */

    private List<ItemKindsBean> itemKinds;

    /**
     * isMaster is a String, so a test against the sample value must compare text, as in
     * "1".equals(getIsMaster()), rather than compare a number.
     */
    public String getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(String isMaster) {
        this.isMaster = isMaster;
    }

    public String getRiskName() {
        return riskName;
    }

    public void setRiskName(String riskName) {
        this.riskName = riskName;
    }

    public String getRiskCode() {
        return riskCode;
    }

    public void setRiskCode(String riskCode) {
        this.riskCode = riskCode;
    }

    /**
     * Returns the stored list, which is null until setItemKinds runs. Its element type is the
     * package-level ItemKindsBean, not the one nested in InsuranceResultBean.
     */
    public List<ItemKindsBean> getItemKinds() {
        return itemKinds;
    }

    public void setItemKinds(List<ItemKindsBean> itemKinds) {
        this.itemKinds = itemKinds;
    }
}
