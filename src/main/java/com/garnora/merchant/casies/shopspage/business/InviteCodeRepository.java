/*
 * Fetches the staff member's invite code through CommonHandler and hands the answer to a
 * ResponseCallback. Every outcome of the ResultCallback is posted to the main looper's Handler
 * before the callback is called: success, failure or network error. So the callback runs on the
 * main thread whichever thread the answer came on.
 */
package com.garnora.merchant.casies.shopspage.business;

import android.os.Handler;
import android.os.Looper;

import com.garnora.merchant.model.InviteCodeBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;

/**
 * The staff member's invite code (CommonHandler.getInviteCode), handed to the callback on the main
 * thread as ResponseCallback promises.
 */
public class InviteCodeRepository {
    /**
     * The Handler is bound to the main looper explicitly, so the repository works the same
     * whichever thread builds it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void requestInviteCode(final ResponseCallback<InviteCodeBean> callback) {
        CommonHandler.Instance.getInviteCode(new ResultCallback<InviteCodeBean>() {
            @Override
            public void onSuccess(final InviteCodeBean result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result counts as no data, so onSuccess only ever receives an
                        // InviteCodeBean.
                        if (result == null) {
                            callback.onDataNull();
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final int code, final int error, final String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The code, error and message are passed on unchanged; they are final so
                        // the Runnable can read them later.
                        callback.onFailure(code, error, message);
                    }
                });
            }

            @Override
            public void onNetworkError() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNetworkError();
                    }
                });
            }
        });
    }
}
