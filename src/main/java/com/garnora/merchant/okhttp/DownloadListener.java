/*
 * Receives a download's outcome: the open response, an HTTP failure, or no connection.
 */
package com.garnora.merchant.okhttp;

import okhttp3.Response;

/**
 * 下载结果回调, 在网络线程回调
 */
public interface DownloadListener {

    void onSuccess(Response response);

    void onFailure();

    void onNetworkError();
}
