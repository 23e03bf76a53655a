/*
 * Describes a bank card bound to a user or store, with account and branch details, a default flag
 * and a failure reason; status is private and read only as a number.
 */
package com.garnora.merchant.newmodel;

public class BankCardBean extends BaseMode {
    public String id;
    public String userId;
    public String storeId;
    public String bankName;
    public String accountNumber;
    public String owner;
    public String province;
    public String city;
    public String branch;
    public String createTime;
    public String updateTime;
    public String operatorId;
    public String defaultCard;
    private String status;
    public String failedReason;

    /**
     * Parses status as an int, so "2" gives 2, while null or text such as "abc" makes parseInt
     * throw and the catch turns that into -1.
     */
    public int getStatus() {
        try {
            return Integer.parseInt(status);
        } catch (Exception e) {
        }
        return -1;
    }
}
