/*
 * Carries one balance record for a user or store, with total, valid and frozen amounts and a
 * display string, every value kept as text.
 */
package com.garnora.merchant.newmodel;

public class BalanceModel extends BaseMode {
    public String id;
    public String userId;
    public String storeId;
    public String typeCode;
    public String balance;
    public String validBalance;
    public String freeze;
    public String freezed;
    public String createTime;
    public String updateTime;
    public String balanceDisplay;
}
