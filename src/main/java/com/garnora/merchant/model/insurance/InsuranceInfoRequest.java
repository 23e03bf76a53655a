/*
 * Collects the fields of one insurance request in private strings with getters and setters. These
 * cover a token, activity and insurance ids, the car owner, the insured person, vehicle
 * identifiers, dates, brand, city and a list of risks. Every date is a plain string, so its format
 * is whatever the caller writes, and nothing here parses or checks it. The class implements
 * ModelJsonDataRequest without adding any methods beyond its accessors.
 */
package com.garnora.merchant.model.insurance;

import com.garnora.merchant.newmodel.ModelJsonDataRequest;

import java.util.List;

public class InsuranceInfoRequest implements ModelJsonDataRequest{
    /**
     * Starts as null, since no constructor or initializer fills it, so it must be set explicitly
     * before the object is used.
     */
    private String token;
    private String actId;//活动id
    private String insuranceId;
    private String carOwnerName;//车主
    /**
     * An independent field from bzStartDate, so the two start dates can hold different values.
     */
    private String startDate;//起保时间
    private String licenseNo;/*车牌号*/
    private String frameNo;//车架号
    private String engineNo;//引擎号
    /**
     * The identity type and the identity number are separate strings, and nothing here checks that
     * the number matches the type.
     */
    private String insuredIdentifyType;//被保险人身份类型
    private String insuredIdentifyNumber;//被保险人身份证号码
    private String insuredName;//被保险人名称
    private String bzStartDate;/*交强险 起保日期*/
    private String brandName;//品牌名称
    /**
     * Stored exactly as given, and it stays null if setRisks is never called, so readers must
     * handle both null and empty lists.
     */
    private List<RisksBean> risks;
    private String city;//城市
    private String enrollDate;//车辆登记时间

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setInsuredIdentifyType(String insuredIdentifyType) {
        this.insuredIdentifyType = insuredIdentifyType;
    }

    public void setInsuredIdentifyNumber(String insuredIdentifyNumber) {
        this.insuredIdentifyNumber = insuredIdentifyNumber;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public void setBzStartDate(String bzStartDate) {
        this.bzStartDate = bzStartDate;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEnrollDate(String enrollDate) {
        this.enrollDate = enrollDate;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getActId() {
        return actId;
    }

    public String getInsuranceId() {
        return insuranceId;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getInsuredIdentifyType() {
        return insuredIdentifyType;
    }

    public String getInsuredIdentifyNumber() {
        return insuredIdentifyNumber;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public String getBzStartDate() {
        return bzStartDate;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCity() {
        return city;
    }

    public String getEnrollDate() {
        return enrollDate;
    }

    public List<RisksBean> getRisks() {
        return risks;
    }

    public void setRisks(List<RisksBean> risks) {
        this.risks = risks;
    }
}
