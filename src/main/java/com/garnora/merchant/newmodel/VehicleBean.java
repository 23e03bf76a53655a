/*
 * Holds one vehicle record with owner, registration, insurance and document-image details. Because
 * it implements ModelJsonDataRequest, it can be passed to the OkhttpUtilRestful post, put and
 * delete helpers, which turn it into the request body with Gson. Gson reads fields directly, so
 * every field is written under its own name, whether it is public or private and whether or not it
 * has accessors. The bean does no checking or conversion: dates, codes and flags are kept exactly
 * as the text they were given.
 */
package com.garnora.merchant.newmodel;

import java.util.List;

public class VehicleBean implements ModelJsonDataRequest {

    /**
     * mode is public yet also has getMode and setMode, so direct access and the accessors read and
     * write the same value.
     */
    public String mode;
    private String documentType;
    private String ownerName;
    private String ownerIDCard;
    private String vehicleIdentificationCode;
    private String brandModel;
    private String registrationDate;
    private String registrationPlace;
    private String identificationNumber;
    private String carLicensePlate;
    private String userName;
    private String phoneNumber;
    private String engineNumber;
    private String transferDate;
    private String insuredArea;
    private String drivingLicenseFrontUrl;
    private String drivingLicenseBackUrl;
    private String faceIDCardUrl;
    private String rearIDCardUrl;
    /**
     * Both image lists hold PicsBean entries by reference. The setters keep the caller's list and
     * the getters return that same list, so editing it later also changes what this bean
     * serialises.
     */
    private List<PicsBean> idCardInfo;
    private List<PicsBean> vehicleLicenseInfo;

    /**
     * Kept as raw text with no format applied or checked.
     */
    public String createTime;

    /**
     * phone is public with accessors and is stored apart from phoneNumber; nothing here keeps the
     * two in step.
     */
    public String phone;

    /**
     * Primitive flags start as false. With Gson the JSON key is the field name isDefault, while
     * the accessor pair is isDefault and setDefault.
     */
    private boolean isDefault;
    private boolean transfer;


    /**
     * From here on the public fields have no accessors and are read or written directly by
     * callers.
     */
    public String operatorId;
    public String updateTime;
    public String id;
    public String userId;
    public String license;
    /**
     * owner is held apart from ownerName, and license apart from carLicensePlate; neither pair is
     * synchronised by this class.
     */
    public String owner;
    public String selected;
    public String remark;



    public String getBrandModel() {
        return brandModel;
    }

    public String getCarLicensePlate() {
        return carLicensePlate;
    }


    public String getDocumentType() {
        return documentType;
    }

    public String getDrivingLicenseBackUrl() {
        return drivingLicenseBackUrl;
    }

    public String getDrivingLicenseFrontUrl() {
        return drivingLicenseFrontUrl;
    }


    public String getEngineNumber() {
        return engineNumber;
    }

    public String getFaceIDCardUrl() {
        return faceIDCardUrl;
    }

    public List<PicsBean> getIdCardInfo() {
        return idCardInfo;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public String getInsuredArea() {
        return insuredArea;
    }


    public String getMode() {
        return mode;
    }

    public String getOwnerIDCard() {
        return ownerIDCard;
    }


    public String getOwnerName() {
        return ownerName;
    }


    public String getPhone() {
        return phone;
    }



    public String getPhoneNumber() {
        return phoneNumber;
    }


    public String getRearIDCardUrl() {
        return rearIDCardUrl;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getRegistrationPlace() {
        return registrationPlace;
    }



    public String getTransferDate() {
        return transferDate;
    }


    public String getUserName() {
        return userName;
    }


    public String getVehicleIdentificationCode() {
        return vehicleIdentificationCode;
    }

    public List<PicsBean> getVehicleLicenseInfo() {
        return vehicleLicenseInfo;
    }


    /**
     * isDefault() and setDefault(boolean) form the bean property named default, backed by the
     * field isDefault.
     */
    public boolean isDefault() {
        return isDefault;
    }


    public boolean isTransfer() {
        return transfer;
    }


    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public void setCarLicensePlate(String carLicensePlate) {
        this.carLicensePlate = carLicensePlate;
    }


    /**
     * The parameter is called aDefault because default is a Java keyword; the value is stored into
     * isDefault.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }


    public void setDrivingLicenseBackUrl(String drivingLicenseBackUrl) {
        this.drivingLicenseBackUrl = drivingLicenseBackUrl;
    }

    public void setDrivingLicenseFrontUrl(String drivingLicenseFrontUrl) {
        this.drivingLicenseFrontUrl = drivingLicenseFrontUrl;
    }



    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public void setFaceIDCardUrl(String faceIDCardUrl) {
        this.faceIDCardUrl = faceIDCardUrl;
    }

    public void setIdCardInfo(List<PicsBean> idCardInfo) {
        this.idCardInfo = idCardInfo;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }


    public void setInsuredArea(String insuredArea) {
        this.insuredArea = insuredArea;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOwnerIDCard(String ownerIDCard) {
        this.ownerIDCard = ownerIDCard;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }



    public void setRearIDCardUrl(String rearIDCardUrl) {
        this.rearIDCardUrl = rearIDCardUrl;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setRegistrationPlace(String registrationPlace) {
        this.registrationPlace = registrationPlace;
    }

    /**
     * Setting this flag does not touch transferDate, which is set and cleared only through its own
     * setter.
     */
    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }


    public void setTransferDate(String transferDate) {
        this.transferDate = transferDate;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }



    public void setVehicleIdentificationCode(String vehicleIdentificationCode) {
        this.vehicleIdentificationCode = vehicleIdentificationCode;
    }

    public void setVehicleLicenseInfo(List<PicsBean> vehicleLicenseInfo) {
        this.vehicleLicenseInfo = vehicleLicenseInfo;
    }
}
