/*
 * Records one use of a package service: what was used, by which mobile and user, how many times,
 * the settlement amount, status and store.
 */
package com.garnora.merchant.newmodel;

public class ComoboRecordBean extends BaseMode {
    public String id;
    public String commodityDetailId;
    public String packageName;
    public String specification;
    public String typeCode;
    public String consumeTime;
    public String mobile;
    public String userName;
    public String serviceCount;
    public String settlement;
    public String orderId;
    public String status;
    public String storeId;
    public String operatorId;
}
