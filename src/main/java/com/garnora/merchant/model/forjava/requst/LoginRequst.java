package com.garnora.merchant.model.forjava.requst;

import com.garnora.merchant.model.wechat.request.BaseRequest;

/**
 * The login request (phoneNumber, password).
 */
public class LoginRequst extends BaseRequest {
}
