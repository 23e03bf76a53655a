/*
 * Holds the data of one result as a tree of plain objects with no behaviour: a large set of String
 * fields at the top, a list of nested RisksBean entries, and a list of nested InsuranceInfo
 * entries. Each RisksBean entry carries its own list of nested ItemKindsBean entries. No
 * constructor is declared, so the implicit no-argument one leaves every field null until a setter
 * or a direct assignment fills it. Private fields are reached through getter/setter pairs that
 * store and return the value as given, while public fields have no accessors. Every type here is
 * Serializable, so the whole tree can go through Java serialization when the list objects put into
 * it are serializable too.
 */
package com.garnora.merchant.model.insurance;

import java.io.Serializable;
import java.util.List;

/**
 * Numbers, amounts, dates and flags are all kept as String, so nothing is parsed or checked on the
 * way in. A caller that adds premiums must parse them first: joined as strings, "1112.3" and
 * "33.39" give "1112.333.39" rather than the sum 1145.69.
 */
public class InsuranceResultBean implements Serializable {
    /**
     * ResultCode, ResultInfoDesc and ErrorNo start with a capital letter, while their accessors
     * follow JavaBeans naming, so the property seen through getResultCode is resultCode. Anything
     * that maps by field name sees the capitalised spelling instead, and both spellings matter
     * when matching payload keys.
     */
    private String     ResultCode;
    private String     ResultInfoDesc;
    private String     ErrorNo;

    /**
     * The public fields in this block have no getter or setter, so code reads and assigns them
     * directly and JavaBeans introspection reports no property for them. The private bzProposalNo
     * and busProposalNo further down are the exceptions and do have accessors.
     */
    public String       carPlatModelCode;
    public String       carPlatModeName;
    public String       coupon           // 是否有优惠券
            ;
    public String       couponId        // 优惠券ID
            ;
    public String       couponCount     // 优惠券人数
            ;
    public String       relationFlag    // 是否有关联
            ;
    public String       canUseMark      // 优惠券的一分钱是慧购码代扣的还是其他代扣
            ;
    public String       markMoney       // 一分钱优惠券
            ;
    public String       mark            // 是否使用慧购码代扣
            ;
    /**
     * Only the trailing comment names the codes; nothing here checks the value, so any string, or
     * null, is kept as assigned.
     */
    public String       carFuleType     // 新能源标识 1纯电  2混能
            ;
    /**
     * Private and reached through getBzProposalNo, like busProposalNo through getBusProposalNo,
     * whereas the public ssProposalNo two fields below is read and written as a bare field.
     */
    private String      bzProposalNo    // 交强险投保单号
            ;
    private String      busProposalNo   // 第三方投保单号
            ;
    public String       ssProposalNo    // 商业险投保单号
            ;
    public String       actId           // 活动ID
            ;
    public String       actTitle        // 活动名称
            ;
    /**
     * Each period is split into a date string and an hour string that are stored and returned
     * independently. A caller that needs one point in time must join the pair itself, and the bean
     * accepts any start and end values in any order.
     */
    private String      bzStartDate;        // 交强险起保日期
    private String      bzStartHour;        // 交强险起保时间
    private String      bzEndDate;        // 交强险终保日期
    private String      bzEndHour;        // 交强险终保时间
    private String      startDate;        // 第三方起保日期
    private String      startHour;        // 第三方起保时间
    private String      endDate;        // 第三方终保日期
    private String      endHour;        // 第三方终保时间
    public String       carActualValue     // 车辆实际价值

    ;
    /**
     * A String rather than a boolean, so callers test it by comparing text; null means it was
     * never set, since no default is assigned.
     */
    private String      successFlag;        // 是否报价成功
    public String       errorMessage;        // 报价失败信息
    public String       bzUnderWriteFlag    // 交强险投保单研判失败原因
            ;
    public String       busUnderWriteFlag;  // 第三方投保单研判失败原因

    /**
     * Four fixed public slots rather than a list, so at most four picture URLs fit, and unused
     * slots stay null.
     */
    public String       pictureUrl1;
    public String       pictureUrl2;
    public String       pictureUrl3;
    public String       pictureUrl4;

    /**
     * The private fields from here down to riskCount are reached only through the getter/setter
     * pairs further down. Each setter stores its argument as is, with no trimming, null check or
     * format check.
     */
    private String     id;
    private String     applicantName;
    private String     orderNo;
    private String     applicantIdentifyType;
    private String     applicantIdentifyNumber;
    private String     applicantMobile;
    private String     sumPremium;
    private String     carOwnerName;
    private String     carOwnerIdentifyType;
    private String     carOwnerIdentifyNumber;
    private String     carOwnerMobile;
    private String     carLicenseNO;
    private String     carLicenseType;
    private String     carEngineNo;
    private String     carFrameNo;
    private String     carStandardName;
    private String     carModelCode;
    private String     carPurchasePrice;
    private String     receiverName;
    private String     receiverMobile;
    private String     receiverAddress;
    private String     insuranceName;
    private String     insuranceCode;
    private String     carFuleCode;
    private String     carFuleName;
    private String     carEnrollDate;
    private String     carSeatCount;
    private String     carTonCount;
    private String     carWeight;
    private String     carExhaustScale;
    private String     carBuyDate;
    private String     carCertifyDate;
    private String     carShipTax;
    /**
     * bzPremium, busPremium and sumPremium are separate stored strings, and nothing here derives
     * one from the others, so keeping them consistent falls to whoever fills the bean.
     */
    private String     bzPremium;
    private String     busPremium;
    private String     status;
    private String     createDate;
    private String     remark;
    private String     city;
    private String     sumAmount;
    private String     insurancePic;
    private String     carImportFlag;
    private String     riskDescription;
    private String     riskCount;

    /**
     * Inside this class the name RisksBean resolves to the nested class below, which shadows the
     * package-level RisksBean. The two types have different fields (riskName, riskCode and
     * itemKinds here, code and itemKinds there), so a list of the package-level type cannot be
     * stored in this field.
     */
    private List<RisksBean> risks;

    /**
     * Static, so an instance can be created without an enclosing InsuranceResultBean and built on
     * its own as a list element. It is Serializable so that the outer object's risks list can be
     * serialized along with it.
     */
    public static class RisksBean implements Serializable{
        /**
         * itemKinds : [{"startDate":"2016-09-01","amount":"150000","premium":"1112.3","basePremium":"1130","deductableFlag":null,"kindCode":"D","endDate":"2017-08-31","kindName":"车辆损失险","benchMarkPremium":null},{"startDate":"2016-09-01","amount":"150000","premium":"33.39","basePremium":"37.67","deductableFlag":null,"kindCode":"E","endDate":"2017-08-31","kindName":"全车盗抢险","benchMarkPremium":null},{"startDate":"2016-09-01","amount":"1000000","premium":"670.19","basePremium":"753.56","deductableFlag":null,"kindCode":"Z","endDate":"2017-08-31","kindName":"三者险","benchMarkPremium":null},{"startDate":"2016-09-01","amount":"3000","premium":"42.73","basePremium":"49.24","deductableFlag":null,"kindCode":"G1","endDate":"2017-08-31","kindName":"车上人员险(驾驶人)","benchMarkPremium":null},{"startDate":"2016-09-01","amount":"40000","premium":"56.20","basePremium":"61.09","deductableFlag":null,"kindCode":"F","endDate":"2017-08-31","kindName":"车上人员险(乘客/座)","benchMarkPremium":null},{"startDate":"2016-09-01","amount":"40000","premium":"28.75","basePremium":"73.68","deductableFlag":null,"kindCode":"M","endDate":"2017-08-31","kindName":"玻璃单独破碎险","benchMarkPremium":null},{"startDate":"2016-09-03","amount":"0","premium":"870","basePremium":null,"deductableFlag":null,"kindCode":"S8","endDate":"2017-08-31","kindName":"车损险补充条款","benchMarkPremium":null},{"startDate":"2016-09-03","amount":"0","premium":"200","basePremium":null,"deductableFlag":null,"kindCode":"ZH","endDate":"2017-08-31","kindName":"精神损害抚慰金责任险","benchMarkPremium":null},{"startDate":"2016-09-03","amount":"0","premium":"167","basePremium":null,"deductableFlag":null,"kindCode":"ZX","endDate":"2017-08-31","kindName":"车损险之车轮单独损失险","benchMarkPremium":null},{"startDate":"2016-09-03","amount":"0","premium":"301.8","basePremium":null,"deductableFlag":null,"kindCode":"CY","endDate":"2017-08-31","kindName":"三者险之不计免赔率","benchMarkPremium":null},{"startDate":"2016-09-03","amount":"0","premium":"91.8","basePremium":null,"deductableFlag":null,"kindCode":"G2","endDate":"2017-08-31","kindName":"车上人员险(乘客/座之不计免赔率)","benchMarkPremium":null},{"startDate":"2016-09-03","amount":"0","premium":"111","basePremium":null,"deductableFlag":null,"kindCode":"XC","endDate":"2017-08-31","kindName":"车损险之不计免赔率","benchMarkPremium":null},{"startDate":"2016-09-03","amount":"0","premium":"154.5","basePremium":null,"deductableFlag":null,"kindCode":"BZ","endDate":"2017-08-31","kindName":"车辆盗抢险之不计免赔率","benchMarkPremium":null},{"startDate":"2016-09-03","amount":"0","premium":"5","basePremium":null,"deductableFlag":null,"kindCode":"SM","endDate":"2017-08-31","kindName":"驾驶人员免赔补充条款","benchMarkPremium":null},{"startDate":"2016-09-03","amount":"0","premium":"50","basePremium":null,"deductableFlag":null,"kindCode":"SH","endDate":"2017-08-31","kindName":"保险期间内每次事故绝对免赔额","benchMarkPremium":null}]
         * riskName : 商业车险
         * riskCode : COMMERCIAL
         */

        private String riskName;
        private String riskCode;
        /**
         * startDate : 2016-09-01
         * amount : 150000
         * premium : 1112.3
         * basePremium : 1130
         * deductableFlag : null
         * kindCode : D
         * endDate : 2017-08-31
         * kindName : 车辆损失险
         * benchMarkPremium : null
         */

        private List<ItemKindsBean> itemKinds;

        /**
         * Within RisksBean this nested ItemKindsBean shadows the package-level ItemKindsBean, so
         * itemKinds holds this type with its dates, amounts and premiums, not the package-level
         * one with code, name and values.
         */
        public static class ItemKindsBean implements Serializable{
            private String startDate;
            private String amount;
            private String premium;
            private String basePremium;
            /**
             * Typed Object rather than String, so it keeps whatever value it is given. The sample
             * above shows null, and other samples in this package carry an empty string or false
             * under the same key.
             */
            private    Object deductableFlag;
            private String kindCode;
            private String endDate;
            private String kindName;
            private String benchMarkPremium;

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getPremium() {
                return premium;
            }

            public void setPremium(String premium) {
                this.premium = premium;
            }

            public String getBasePremium() {
                return basePremium;
            }

            public void setBasePremium(String basePremium) {
                this.basePremium = basePremium;
            }

            /**
             * Callers get an Object back and must test its type with instanceof before casting,
             * because the field may hold null, a String, a Boolean or anything else that was
             * assigned.
             */
            public Object getDeductableFlag() {
                return deductableFlag;
            }

            public void setDeductableFlag(Object deductableFlag) {
                this.deductableFlag = deductableFlag;
            }

            public String getKindCode() {
                return kindCode;
            }

            public void setKindCode(String kindCode) {
                this.kindCode = kindCode;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getKindName() {
                return kindName;
            }

            public void setKindName(String kindName) {
                this.kindName = kindName;
            }

            public String getBenchMarkPremium() {
                return benchMarkPremium;
            }

            public void setBenchMarkPremium(String benchMarkPremium) {
                this.benchMarkPremium = benchMarkPremium;
            }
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
         * Returns the stored list itself, the same object that was given to setItemKinds, so
         * adding to or clearing it changes this RisksBean.
         */
        public List<ItemKindsBean> getItemKinds() {
            return itemKinds;
        }

        public void setItemKinds(List<ItemKindsBean> itemKinds) {
            this.itemKinds = itemKinds;
        }
    }

    /**
     * Static nested holder of four Strings for one entry of the insureds list declared after it.
     * Like the other nested types it is Serializable, so that list can be serialized with the
     * outer bean.
     */
    public static class InsuranceInfo implements Serializable {

        private String insuredName;
        private String insuredIdentifyNumber;
        private String insuredMobile;
        private String insuredIdentifyType;

        public String getInsuredName() {
            return insuredName;
        }

        public void setInsuredName(String insuredName) {
            this.insuredName = insuredName;
        }

        public String getInsuredIdentifyNumber() {
            return insuredIdentifyNumber;
        }

        public void setInsuredIdentifyNumber(String insuredIdentifyNumber) {
            this.insuredIdentifyNumber = insuredIdentifyNumber;
        }

        public String getInsuredMobile() {
            return insuredMobile;
        }

        public void setInsuredMobile(String insuredMobile) {
            this.insuredMobile = insuredMobile;
        }

        public String getInsuredIdentifyType() {
            return insuredIdentifyType;
        }

        public void setInsuredIdentifyType(String insuredIdentifyType) {
            this.insuredIdentifyType = insuredIdentifyType;
        }
    }

    /**
     * Declared after the nested classes, but like any field it starts as null when the bean is
     * created. It stays null, not empty, until setInsureds is called.
     */
    private List<InsuranceInfo> insureds;

    /**
     * Returns the text exactly as stored, for example "1112.3"; converting it to a number and
     * handling null are left to the caller.
     */
    public String getSumPremium() {
        return sumPremium;
    }

    public void setSumPremium(String sumPremium) {
        this.sumPremium = sumPremium;
    }

    public String getResultCode() {
        return ResultCode;
    }

    /**
     * The parameter is lower-case resultCode and the field is upper-case ResultCode, so the plain
     * assignment needs no this qualifier. Renaming the field to match the parameter would turn
     * this line into the parameter assigning to itself.
     */
    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getResultInfoDesc() {
        return ResultInfoDesc;
    }

    public void setResultInfoDesc(String resultInfoDesc) {
        ResultInfoDesc = resultInfoDesc;
    }

    public String getErrorNo() {
        return ErrorNo;
    }

    /**
     * Same naming split as setResultCode: errorNo is the parameter and ErrorNo is the field.
     */
    public void setErrorNo(String errorNo) {
        ErrorNo = errorNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getApplicantIdentifyType() {
        return applicantIdentifyType;
    }

    public void setApplicantIdentifyType(String applicantIdentifyType) {
        this.applicantIdentifyType = applicantIdentifyType;
    }

    public String getApplicantIdentifyNumber() {
        return applicantIdentifyNumber;
    }

    public void setApplicantIdentifyNumber(String applicantIdentifyNumber) {
        this.applicantIdentifyNumber = applicantIdentifyNumber;
    }

    public String getApplicantMobile() {
        return applicantMobile;
    }

    public void setApplicantMobile(String applicantMobile) {
        this.applicantMobile = applicantMobile;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getCarOwnerIdentifyType() {
        return carOwnerIdentifyType;
    }

    public void setCarOwnerIdentifyType(String carOwnerIdentifyType) {
        this.carOwnerIdentifyType = carOwnerIdentifyType;
    }

    public String getCarOwnerIdentifyNumber() {
        return carOwnerIdentifyNumber;
    }

    public void setCarOwnerIdentifyNumber(String carOwnerIdentifyNumber) {
        this.carOwnerIdentifyNumber = carOwnerIdentifyNumber;
    }

    public String getCarOwnerMobile() {
        return carOwnerMobile;
    }

    public void setCarOwnerMobile(String carOwnerMobile) {
        this.carOwnerMobile = carOwnerMobile;
    }

    /**
     * The upper-case NO in the name gives the JavaBeans property carLicenseNO, not carLicenseNo,
     * so a lookup by property name must use that exact spelling.
     */
    public String getCarLicenseNO() {
        return carLicenseNO;
    }

    public void setCarLicenseNO(String carLicenseNO) {
        this.carLicenseNO = carLicenseNO;
    }

    public String getCarLicenseType() {
        return carLicenseType;
    }

    public void setCarLicenseType(String carLicenseType) {
        this.carLicenseType = carLicenseType;
    }

    public String getCarEngineNo() {
        return carEngineNo;
    }

    public void setCarEngineNo(String carEngineNo) {
        this.carEngineNo = carEngineNo;
    }

    public String getCarFrameNo() {
        return carFrameNo;
    }

    public void setCarFrameNo(String carFrameNo) {
        this.carFrameNo = carFrameNo;
    }

    public String getCarStandardName() {
        return carStandardName;
    }

    public void setCarStandardName(String carStandardName) {
        this.carStandardName = carStandardName;
    }

    public String getCarModelCode() {
        return carModelCode;
    }

    public void setCarModelCode(String carModelCode) {
        this.carModelCode = carModelCode;
    }

    public String getCarPurchasePrice() {
        return carPurchasePrice;
    }

    public void setCarPurchasePrice(String carPurchasePrice) {
        this.carPurchasePrice = carPurchasePrice;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getInsuranceCode() {
        return insuranceCode;
    }

    public void setInsuranceCode(String insuranceCode) {
        this.insuranceCode = insuranceCode;
    }

    /**
     * carFuleCode and carFuleName are private with accessors, while the public carFuleType above
     * has none; all three are stored independently of each other.
     */
    public String getCarFuleCode() {
        return carFuleCode;
    }

    public void setCarFuleCode(String carFuleCode) {
        this.carFuleCode = carFuleCode;
    }

    public String getCarFuleName() {
        return carFuleName;
    }

    public void setCarFuleName(String carFuleName) {
        this.carFuleName = carFuleName;
    }

    public String getCarEnrollDate() {
        return carEnrollDate;
    }

    public void setCarEnrollDate(String carEnrollDate) {
        this.carEnrollDate = carEnrollDate;
    }

    public String getCarSeatCount() {
        return carSeatCount;
    }

    public void setCarSeatCount(String carSeatCount) {
        this.carSeatCount = carSeatCount;
    }

    public String getCarTonCount() {
        return carTonCount;
    }

    public void setCarTonCount(String carTonCount) {
        this.carTonCount = carTonCount;
    }


    public String getCarExhaustScale() {
        return carExhaustScale;
    }

    public void setCarExhaustScale(String carExhaustScale) {
        this.carExhaustScale = carExhaustScale;
    }

    public String getCarBuyDate() {
        return carBuyDate;
    }

    public void setCarBuyDate(String carBuyDate) {
        this.carBuyDate = carBuyDate;
    }

    public String getCarCertifyDate() {
        return carCertifyDate;
    }

    public void setCarCertifyDate(String carCertifyDate) {
        this.carCertifyDate = carCertifyDate;
    }

    public String getBzProposalNo() {
        return bzProposalNo;
    }

    public void setBzProposalNo(String bzProposalNo) {
        this.bzProposalNo = bzProposalNo;
    }

    public String getBzPremium() {
        return bzPremium;
    }

    public void setBzPremium(String bzPremium) {
        this.bzPremium = bzPremium;
    }

    public String getBusProposalNo() {
        return busProposalNo;
    }

    public void setBusProposalNo(String busProposalNo) {
        this.busProposalNo = busProposalNo;
    }

    public String getBusPremium() {
        return busPremium;
    }

    public void setBusPremium(String busPremium) {
        this.busPremium = busPremium;
    }


    public String getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(String successFlag) {
        this.successFlag = successFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }



    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

    /**
     * status is free text, and no set of allowed values is checked here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * createDate is text as well, so comparing two beans by date means parsing them. Plain string
     * comparison orders correctly only when both values use the same fixed-width, year-first
     * pattern.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the list held in the field, not a copy, and null if setInsureds was never called, so
     * callers iterating it should check for null first.
     */
    public List<InsuranceInfo> getInsureds() {
        return insureds;
    }

    public void setInsureds(List<InsuranceInfo> insureds) {
        this.insureds = insureds;
    }

    /**
     * Shares its list in the same way as getInsureds: the returned list is the one stored by
     * setRisks, so edits through it are edits to this bean.
     */
    public List<RisksBean> getRisks() {
        return risks;
    }

    public void setRisks(List<RisksBean> risks) {
        this.risks = risks;
    }

    /**
     * Reads the top-level startDate, which is separate from the startDate of each nested
     * ItemKindsBean; the two are never synchronised here.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartHour() {
        return startHour;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public String getEndHour() {
        return endHour;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    public String getBzStartDate() {
        return bzStartDate;
    }

    public void setBzStartDate(String bzStartDate) {
        this.bzStartDate = bzStartDate;
    }

    public String getBzStartHour() {
        return bzStartHour;
    }

    public void setBzStartHour(String bzStartHour) {
        this.bzStartHour = bzStartHour;
    }

    public String getBzEndDate() {
        return bzEndDate;
    }

    public void setBzEndDate(String bzEndDate) {
        this.bzEndDate = bzEndDate;
    }

    public String getBzEndHour() {
        return bzEndHour;
    }

    public void setBzEndHour(String bzEndHour) {
        this.bzEndHour = bzEndHour;
    }

    public String getCarImportFlag() {
        return carImportFlag;
    }

    public void setCarImportFlag(String carImportFlag) {
        this.carImportFlag = carImportFlag;
    }

    public String getRiskDescription() {
        return riskDescription;
    }

    public void setRiskDescription(String riskDescription) {
        this.riskDescription = riskDescription;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRiskCount() {
        return riskCount;
    }

    public void setRiskCount(String riskCount) {
        this.riskCount = riskCount;
    }

    public String getInsurancePic() {
        return insurancePic;
    }

    public void setInsurancePic(String insurancePic) {
        this.insurancePic = insurancePic;
    }

    /**
     * carShipTax is another stand-alone string, and nothing here adds it to bzPremium or
     * sumPremium.
     */
    public String getCarShipTax() {
        return carShipTax;
    }

    public void setCarShipTax(String carShipTax) {
        this.carShipTax = carShipTax;
    }

    /**
     * carWeight, like carSeatCount and carTonCount, is kept as text. A value such as "1.5" must be
     * parsed by the caller, and a non-numeric string is stored without complaint.
     */
    public String getCarWeight() {
        return carWeight;
    }

    public void setCarWeight(String carWeight) {
        this.carWeight = carWeight;
    }
}
