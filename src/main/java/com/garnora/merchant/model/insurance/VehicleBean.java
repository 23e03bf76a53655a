/*
 * Holds one vehicle's registration and owner details, together with image URLs and picture lists
 * for identity and driving-licence images, as a Serializable bean read and written through plain
 * getters and setters. No method derives one field from another: dates stay as strings, the two
 * boolean flags default to false, and the image URLs and picture lists are stored independently,
 * so keeping them consistent is up to the caller. Java serialization of an instance also writes
 * both List<PicsBean> fields, which works only if those lists and their PicsBean elements are
 * themselves serializable.
 */
package com.garnora.merchant.model.insurance;

import com.garnora.merchant.newmodel.PicsBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field changes it, and data serialized before the change then no longer deserializes.
 */
public class VehicleBean implements Serializable{
    private String carLicensePlate;//车牌号
    private String ownerName;//车主姓名
    private String ownerIDCard;//身份号
    private String insuredArea;
    private String engineNumber;
    private String vehicleIdentificationCode;
    private String identificationNumber;
    /**
     * phoneNumber and phone are separate fields with separate accessors, and setting one leaves
     * the other unchanged; ownerName and userName work the same way.
     */
    private String phoneNumber;
    private String userName;
    private String phone;
    private String faceIDCardUrl;
    private String rearIDCardUrl;
    private String drivingLicenseFrontUrl;
    private String drivingLicenseBackUrl;
    /**
     * Dates are kept as caller-formatted text. Nothing here parses or compares them, so an invalid
     * date is stored as given.
     */
    private String transferDate;
    private String brandModel;
    private String registrationDate;
    private String mode;
    private String documentType;
    /**
     * These primitive flags start false in a new instance and can never be null, unlike the String
     * fields.
     */
    private boolean transfer;
    private String registrationPlace;
    private boolean isDefault;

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

    /**
     * The accessors for isDefault are named isDefault and setDefault rather than after the field,
     * so bean-style property tools see a property called default.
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

    /**身份证信息*/
    private List<PicsBean> idCardInfo;

    /**行驶证信息*/
    private List<PicsBean> vehicleLicenseInfo;

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this bean.
     */
    public List<PicsBean> getIdCardInfo() {
        return idCardInfo;
    }

    public List<PicsBean> getVehicleLicenseInfo() {
        return vehicleLicenseInfo;
    }

    /**
     * Keeps a reference to the caller's list rather than copying it. Null is accepted and later
     * returned as null.
     */
    public void setIdCardInfo(List<PicsBean> idCardInfo) {
        this.idCardInfo = idCardInfo;
    }

    public void setVehicleLicenseInfo(List<PicsBean> vehicleLicenseInfo) {
        this.vehicleLicenseInfo = vehicleLicenseInfo;
    }
}
