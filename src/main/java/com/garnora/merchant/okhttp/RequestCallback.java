/*
 * Every method does nothing by default, so a subclass that overrides onSuccess no longer reaches
 * onResult.
 */
package com.garnora.merchant.okhttp;

/**
 * 请求结果回调: onSuccess 把结果交给 onResult, 子类覆盖其一.
 */
public abstract class RequestCallback<T> {

    public void onSuccess(T result) {
        onResult(result);
    }

    public void onResult(T result) {
    }

    public void onError(int status, int code, String errMsg) {
    }
}
