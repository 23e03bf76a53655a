/*
 * Models one insurance record as public strings for proposal numbers, dates with separate hours,
 * owner, vehicle, applicant, receiver, premiums, pictures and status. Two untyped fields, insureds
 * and itemKinds, are read back as typed lists. Each of getInsureds and getItemKinds turns its
 * stored Object into JSON text with JsonUtil and parses that text with a Jackson TypeReference
 * into the nested Insureds or ItemKinds type. This happens on every call, so each call returns a
 * new list whose edits do not reach the stored field.
 */
package com.garnora.merchant.model.insurance;

import com.garnora.merchant.utils.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InsuranceListBean implements Serializable{
    public String id;
    public String userId;
    public String busProposalNo;
    public String bzProposalNo;
    public String ssProposalNo;
    public String actId;
    public String actTitle;
    public String insuranceCode;
    public String startDate;
    /**
     * Dates and hours are kept in separate strings, so a full start time needs both startDate and
     * startHour, and the same holds for the end and bz pairs.
     */
    public String startHour;
    public String endDate;
    public String endHour;
    public String carOwnerName;
    public String carOwnerIdentifyType;
    public String carOwnerIdentifyNumber;
    public String carOwnerMobile;
    public String carLicenseNo;
    public String carLicenseType;
    public String carEngineNo;
    public String carFrameNo;
    public String carModelCode;
    public String carPlatModelCode;
    public String carPlatModelName;
    public String carEnrollDate;
    public String carFuleType;
    public String carFuleCode;
    public String carSeatCount;
    public String carTonCount;
    public String carExhaustScale;
    public String carWeight;
    public String carPurchasePrice;
    public String carBuyDate;
    public String carImportFlag;
    public String carCertifyDate;
    public String carShipTax;
    public String receiverName;
    public String receiverAddress;
    public String receiverMobile;
    public String orderNumber;
    public String orderDate;
    public String carActualValue;
    public String relationFlag;
    public String status;
    public String errorMessage;
    public String fromIP;
    public String updateTime;
    public String createTime;
    public String busUnderWriteFlag;
    /**
     * Premiums are strings, so they must be parsed before being summed or compared as numbers.
     */
    public String busPremium;
    public String bzUnderWriteFlag;
    public String bzPremium;
    public String bzStartDate;
    public String bzStartHour;
    public String bzEndDate;
    public String bzEndHour;
    public String carStandardName;
    public String applicantIdentityType;
    public String applicantIdentifyNumber;
    public String applicantName;
    public String applicantMobile;
    public String completed;
    public String riskDescription;
    public String pictureUrl1;
    public String pictureUrl2;
    public String pictureUrl3;
    public String pictureUrl4;
    public String city;
    public String remark;
    /**
     * Typed as Object, so whatever structure arrives is kept as-is and only shaped into Insureds
     * objects when getInsureds is called.
     */
    private Object insureds;
    private Object itemKinds;

    public List<Insureds> getInsureds() {
        // Begins with an empty list so the method never returns null, even when the field is
        // missing.
        List<Insureds> items = new ArrayList<>();
        // A null field returns that empty list straight away, without calling JsonUtil.
        if(insureds == null) return items;
        JsonUtil jsonUtil = JsonUtil.getInstance();
        // The anonymous TypeReference subclass keeps the element type List<Insureds> available at
        // runtime, which a raw List.class could not carry, so the elements come back as Insureds
        // rather than generic maps.
        List<Insureds> list = jsonUtil.fromJson(jsonUtil.getJsonData(insureds), new TypeReference<List<Insureds>>() {});
        // A null parse result is skipped here, so the caller still receives the empty list.
        if(list != null) {
            items.addAll(list);
        }
        return items;
    }

    /**
     * Follows the same steps as getInsureds for the itemKinds field, including returning an empty
     * list when the field or the parse result is null.
     */
    public List<ItemKinds> getItemKinds() {
        List<ItemKinds> items = new ArrayList<>();
        if(itemKinds == null) return items;
        JsonUtil jsonUtil = JsonUtil.getInstance();
        List<ItemKinds> list = jsonUtil.fromJson(jsonUtil.getJsonData(itemKinds), new TypeReference<List<ItemKinds>>() {});
        if(list != null) {
            items.addAll(list);
        }
        return items;
    }

    /**
     * A public-field shape that each element of insureds is parsed into. A value is filled only
     * when its JSON key matches one of these field names.
     */
    public static class Insureds {
        public String id;
        public String proposalId;
        public String insuredMobile;
        public String insuredName;
        public String insuredIdentifyNumber;
        public String insuredIdentityType;
    }

    public static class ItemKinds {
        public String id;
        public String proposalId;
        public String itemKindCode;
        /**
         * Amount, premium and quantity values are strings here, so they must be parsed before any
         * arithmetic.
         */
        public String amount;
        public String riskCode;
        public String serialNo;
        public String premium;
        public String benchMarkPremium;
        public String basePremium;
        public String quantity;
        public String startDate;
        public String startHour;
        public String endDate;
        public String endHour;
        public String modeCode;
        public String modeName;
        public String deductableCode;
    }
}
