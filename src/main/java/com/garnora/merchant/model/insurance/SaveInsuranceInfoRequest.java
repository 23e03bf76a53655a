/*
 * Carries the form data for saving one insurance record as a mutable request object implementing
 * ModelJsonDataRequest. It holds identity details for the applicant, the car owner and the insured
 * party, a delivery recipient, up to four picture URLs, coupon choices and a token. Callers fill
 * it through setters, or by assigning the two public fields directly, and read it back through
 * getters. No method checks, trims or defaults any value, so a field left unset stays null.
 */
package com.garnora.merchant.model.insurance;

import com.garnora.merchant.newmodel.ModelJsonDataRequest;

import java.util.List;

/**
 * Every String field starts as null and every accessor passes values through unchanged. An empty
 * string and null stay distinct, and duplicate or malformed numbers are not rejected here.
 */
public class SaveInsuranceInfoRequest implements ModelJsonDataRequest {

    /**投保人证件号*/
    private String applicantIdentifyNumber;

    /**投保人证件类型*/
    private String applicantIdentifyType;

    /**投保人联系电话*/
    private String applicantMobile;

    /**投保人姓名*/
    private String applicantName;

    /**是否使用优惠券*/
    public String canUseMark;

    /**车主证件号*/
    private String carOwnerIdentifyNumber;

    /**车主证件类型*/
    private String carOwnerIdentifyType;

    /**车主联系电话*/
    private String carOwnerMobile;

    /**车主姓名*/
    private String carOwnerName;

    /**优惠券id*/
    public List<String> couponIds;

    /**车险id*/
    private String id;

    /**被保人证件号*/
    private String insuredIdentifyNumber;

    /**被保人证件类型*/
    private String insuredIdentifyType;

    /**被保人联系电话*/
    private String insuredMobile;

    /**被保人姓名*/
    private String insuredName;

    /**照片地址*/
    private String pictureURL1;
    /**
     * The second to fourth picture URLs carry the same kind of value as the first. The four are
     * independent slots with no ordering rule, so a caller may fill any subset and the rest stay
     * null.
     */
    private String pictureURL2;
    private String pictureURL3;
    private String pictureURL4;

    /**临时车牌*/
    private String provisionalNo;

    /**提送地址*/
    private String receiverAddress;

    /**联系电话*/
    private String receiverMobile;

    /**收险人姓名*/
    private String receiverName;

    /**投保人与车主关系*/
    private String relationFlag;

    /**风险描述*/
    private String riskDescription;

    /**
     * Held like the other fields, with one getter and one setter, and not derived from any other
     * field.
     */
    private String token;

    /**
     * The getters below return each private field as stored. canUseMark and couponIds have no
     * getters and are read directly as public fields, so a caller that only walks the accessor
     * pairs will miss them.
     */
    public String getApplicantIdentifyNumber() {
        return applicantIdentifyNumber;
    }

    public String getApplicantIdentifyType() {
        return applicantIdentifyType;
    }

    public String getApplicantMobile() {
        return applicantMobile;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public String getCarOwnerIdentifyNumber() {
        return carOwnerIdentifyNumber;
    }

    public String getCarOwnerIdentifyType() {
        return carOwnerIdentifyType;
    }

    public String getCarOwnerMobile() {
        return carOwnerMobile;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public String getId() {
        return id;
    }

    public String getInsuredIdentifyNumber() {
        return insuredIdentifyNumber;
    }

    public String getInsuredIdentifyType() {
        return insuredIdentifyType;
    }

    public String getInsuredMobile() {
        return insuredMobile;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public String getPictureURL1() {
        return pictureURL1;
    }

    public String getPictureURL2() {
        return pictureURL2;
    }

    public String getPictureURL3() {
        return pictureURL3;
    }

    public String getPictureURL4() {
        return pictureURL4;
    }

    public String getProvisionalNo() {
        return provisionalNo;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getRelationFlag() {
        return relationFlag;
    }

    public String getRiskDescription() {
        return riskDescription;
    }

    public String getToken() {
        return token;
    }

    /**
     * The setters below overwrite a single field with no validation. Passing null clears a value,
     * and calling a setter twice keeps only the last value.
     */
    public void setApplicantIdentifyNumber(String applicantIdentifyNumber) {
        this.applicantIdentifyNumber = applicantIdentifyNumber;
    }

    public void setApplicantIdentifyType(String applicantIdentifyType) {
        this.applicantIdentifyType = applicantIdentifyType;
    }

    public void setApplicantMobile(String applicantMobile) {
        this.applicantMobile = applicantMobile;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public void setCarOwnerIdentifyNumber(String carOwnerIdentifyNumber) {
        this.carOwnerIdentifyNumber = carOwnerIdentifyNumber;
    }

    public void setCarOwnerIdentifyType(String carOwnerIdentifyType) {
        this.carOwnerIdentifyType = carOwnerIdentifyType;
    }

    public void setCarOwnerMobile(String carOwnerMobile) {
        this.carOwnerMobile = carOwnerMobile;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    /**
     * Sets the identifier of the insurance record being saved. It is kept as text and never
     * parsed, so any format the caller passes is stored.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setInsuredIdentifyNumber(String insuredIdentifyNumber) {
        this.insuredIdentifyNumber = insuredIdentifyNumber;
    }

    public void setInsuredIdentifyType(String insuredIdentifyType) {
        this.insuredIdentifyType = insuredIdentifyType;
    }

    public void setInsuredMobile(String insuredMobile) {
        this.insuredMobile = insuredMobile;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    /**
     * Each picture setter writes only its own slot. Setting the first URL does not shift or clear
     * the other three.
     */
    public void setPictureURL1(String pictureURL1) {
        this.pictureURL1 = pictureURL1;
    }

    public void setPictureURL2(String pictureURL2) {
        this.pictureURL2 = pictureURL2;
    }

    public void setPictureURL3(String pictureURL3) {
        this.pictureURL3 = pictureURL3;
    }

    public void setPictureURL4(String pictureURL4) {
        this.pictureURL4 = pictureURL4;
    }

    public void setProvisionalNo(String provisionalNo) {
        this.provisionalNo = provisionalNo;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * Stores the relation between applicant and owner as a plain string. No allowed set of codes
     * is enforced here.
     */
    public void setRelationFlag(String relationFlag) {
        this.relationFlag = relationFlag;
    }

    public void setRiskDescription(String riskDescription) {
        this.riskDescription = riskDescription;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
