/*
 * Wallet ledger entry whose status text is read back as an int.
 */
package com.garnora.merchant.newmodel;

import android.text.TextUtils;

public class WalletRecordBean extends BaseMode {
    public String createTime;
    public String currentMoney;
    public String exchangeId;
    private String exchangeStatus;
    public String id;
    public String money;
    public String operatorId;
    public String orderId;
    public String remark;

    public String walletId;

    /**
     * A null or empty status gives -1. Otherwise the text is parsed, so "2" gives 2, and
     * non-numeric text throws NumberFormatException.
     */
    public int getExchangeStatus() {
        if(TextUtils.isEmpty(exchangeStatus)){
            return -1;
        }else{
            return Integer.parseInt(exchangeStatus);
        }
    }
}
