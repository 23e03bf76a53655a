/*
 * Receives the outcome of one request: a parsed result, a coded failure, or a cancellation.
 */
package com.garnora.merchant.dataaccess.callback;

import com.garnora.merchant.model.wechat.response.ModelJsonResult;

public interface ResultCallback {

    void onSuccess(ModelJsonResult jsonResult);

    void onFailure(int errno, int httpStatus, String message);

    void onCancel();
}
