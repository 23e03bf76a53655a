/*
 * Stores one coverage option as seven Strings, together with a list of DefautValueBean entries and
 * one separate DefautValueBean. Each getter returns the field as last set, and no value is derived
 * from another. Nothing here picks defautValue out of values or links the two.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;
import java.util.List;

public class ItemKindsBean implements Serializable {

    /**
     * code : D
     * deductable : true
     * name : 车辆损失险
     * precondition : 
     * values : [{"conLess":"0","default":true,"minLess":"200","minGreater":"50000","showValue":"50000","maxEqual":"200000","maxGreater":"0","value":"50000","minEqual":"50000","conGreater":"0","unit":"¥","order":5},{"conLess":"0","default":true,"minLess":"200","minGreater":"100000","showValue":"100000","maxEqual":"200000","maxGreater":"0","value":"100000","minEqual":"100000","conGreater":"0","unit":"¥","order":6},{"conLess":"0","default":true,"minLess":"200","showValue":"非指定专修厂维修限额(万)","maxEqual":"200000","maxGreater":"0","value":"15000","minEqual":"5000","conGreater":"0","unit":"￥","order":7},{"conLess":"0","default":true,"minLess":"200","showValue":"指定专修厂维修限额(万)","maxEqual":"200000","maxGreater":"0","value":"20000","minEqual":"5000","conGreater":"0","unit":"￥","order":8}]
     */

    private String code;
    /**
     * Held as a String while the sample shows a boolean true, so callers compare text such as
     * "true" with equals instead of testing a boolean.
     */
    private String deductable;
    private String name;
    private String precondition;
    /**
     * requested, licenseType and preconditionDescription do not appear in the sample above and
     * stay null unless they are set.
     */
    private String requested;
    private String licenseType;

    private String preconditionDescription;

    /**
     * conLess : 0
     * default : true
     * minLess : 200
     * minGreater : 50000
     * showValue : 50000
     * maxEqual : 200000
     * maxGreater : 0
     * value : 50000
     * minEqual : 50000
     * conGreater : 0
     * unit : ¥
     * order : 5
     */

    private List<DefautValueBean> values;
    /**
     * A single DefautValueBean stored apart from the values list. Setting one does not touch the
     * other, so it need not be an element of values.
     */
    private DefautValueBean defautValue;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDeductable() {
        return deductable;
    }

    public void setDeductable(String deductable) {
        this.deductable = deductable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrecondition() {
        return precondition;
    }

    public void setPrecondition(String precondition) {
        this.precondition = precondition;
    }

    /**
     * Returns the stored list itself, or null when setValues was never called.
     */
    public List<DefautValueBean> getValues() {
        return values;
    }

    public void setValues(List<DefautValueBean> values) {
        this.values = values;
    }

    public DefautValueBean getDefautValue() {
        return defautValue;
    }

    public void setDefautValue(DefautValueBean defautValue) {
        this.defautValue = defautValue;
    }

    public String getPreconditionDescription() {
        return preconditionDescription;
    }

    public void setPreconditionDescription(String preconditionDescription) {
        this.preconditionDescription = preconditionDescription;
    }

    public String getRequested() {
        return requested;
    }

    public void setRequested(String requested) {
        this.requested = requested;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }
}
