/*
 * One withdrawal row in a paged list, with the status text read as an int.
 */
package com.garnora.merchant.newmodel;

import android.text.TextUtils;

public class WithDrawasRecordBean extends BaseMode {
    public String balance;
    public String bankAccountId;
    public String createTime;
    public String failedReason;
    public String id;
    public String money;
    public String operatorId;
    private String status;
    public String storeId;
    public String storeName;
    public String storeOwner;
    public String typeCode;
    public String updateTime;

    /**
     * A null or empty status yields -1, so a parsed "0" stays distinct from a missing value.
     * Non-numeric text throws NumberFormatException.
     */
    public int getStatus() {
        if(!TextUtils.isEmpty(status)){
            return Integer.parseInt(status);
        }else{
           return -1;
        }
    }
}
