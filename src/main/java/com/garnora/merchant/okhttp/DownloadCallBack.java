/*
 * Adapts an OkHttp Callback to DownloadListener: transport errors become onNetworkError, and
 * responses are split by isSuccessful.
 */
package com.garnora.merchant.okhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 下载回调: 成功时把响应交给监听者读取
 */
public class DownloadCallBack implements Callback {

    private DownloadListener mListener;

    public DownloadCallBack(DownloadListener listener) {
        mListener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (mListener != null) {
            mListener.onNetworkError();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A response with no listener, or with a failed status, is closed here to free the
        // connection. On success it is handed over open, so the listener must close it.
        if (mListener == null) {
            response.close();
        } else if (response.isSuccessful()) {
            mListener.onSuccess(response);
        } else {
            response.close();
            mListener.onFailure();
        }
    }
}
