/*
 * Every method has an empty default except the three-argument onFailure, which shows a toast. A
 * subclass therefore stays silent on network errors, empty data or a plain onFailure unless it
 * overrides them.
 */
package com.garnora.merchant.okhttp;

import com.garnora.merchant.utils.ToastUtils;

/**
 * 网络请求结果回调; OkhttpCallBack 在主线程回调.
 * 子类只覆盖需要的方法.
 */
public abstract class ResponseCallback<T> {

    //OkhttpCallBack 按此方法名查找结果的数据类型
    public static final String METHOD_SUCCESS = "onSuccess";

    public void onSuccess(T result) {
    }

    //分页结果: 数据和总页数
    public void onSuccess(T result, int pageCount) {
    }

    public void onDataNull() {
    }

    public void onFailure() {
    }

    //默认提示 OkhttpCallBack 给出的错误信息(服务器的 message, "数据异常", "登录过期,请重新登录"...)
    public void onFailure(int statusCode, int errorCode, String message) {
        ToastUtils.show(message);
    }

    public void onNetworkError() {
    }
}
