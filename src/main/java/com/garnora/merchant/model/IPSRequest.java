/*
 * Plain public string fields with no logic, so every value, the amount included, is carried as
 * text exactly as the caller sets it.
 */
package com.garnora.merchant.model;

import java.io.Serializable;

/**
 * 环迅支付请求报文 (以 Gson 序列化后加密发送)
 */
public class IPSRequest implements Serializable {
    public String merBillNo;//订单号
    public String tranAmt;//金额
    public String ordPerVal;
    public String orderDesc;
    public String usrPhone;
    public String productName;
    public String merNoticeUrl;
    public String requestTime;
}
