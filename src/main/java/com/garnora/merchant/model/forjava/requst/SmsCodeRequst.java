package com.garnora.merchant.model.forjava.requst;

import com.garnora.merchant.model.wechat.request.BaseRequest;

/**
 * The sendSms request (phoneNumber, type): the BaseRequest that CommonHandler.getSmsCode sends.
 */
public class SmsCodeRequst extends BaseRequest {
}
