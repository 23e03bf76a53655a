/*
 * Turns an OkHttp response into a ModelJsonResult and then a success or failure on ResultCallback,
 * judged by the status code inside the body rather than the HTTP status. Transport failures end in
 * onCancel instead. OkHttp runs these methods on its own worker threads, so ResultCallback is not
 * called on the main thread.
 */
package com.garnora.merchant.dataaccess.callback;

import com.garnora.merchant.newmodel.Status;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.model.wechat.util.AndroidJsonBinder;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OkHttpJsonCallback implements Callback {


    private ResultCallback callback;

    public OkHttpJsonCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // With no callback the failure is dropped. Otherwise the call is cancelled and reported as
        // a cancellation, not as a failure.
        if (callback != null) {
            call.cancel();
            callback.onCancel();
        }

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A missing body is parsed as the empty string.
        String content = "";
        if (response.body() != null) {
            content = response.body().string();
        }
        Logger.json(content);
        ModelJsonResult jsonResult = AndroidJsonBinder.buildNonEmptyBinder().fromJson(content, ModelJsonResult.class);
        // A body that does not bind is reported with -1 for both codes and an empty message.
        if (jsonResult == null) {
            call.cancel();
            callback.onFailure(-1, -1, "");
            return;
        }
        int code;
        String message;
        // The status is either a plain code string or a nested status object
        if (jsonResult.getStatus() instanceof String) {
            // A string status is parsed as an integer, e.g. "10000" gives 10000; non-numeric text
            // throws NumberFormatException.
            code = Integer.valueOf(String.valueOf(jsonResult.getStatus()));
            message = jsonResult.getMsg();
        } else {
            // An object status is serialized back to JSON and read as Status to get its code and
            // message.
            Status status = AndroidJsonBinder.buildNonNullBinder().fromJson(AndroidJsonBinder.buildNonEmptyBinder().toJson(jsonResult.getStatus()), Status.class);
            code = Integer.valueOf(status.getCode());
            message = status.getMessage();
        }
        // Three codes count as success. Any other code is passed as both errno and httpStatus,
        // together with the message.
        if (code == 10000||code==200||code==0) {
            callback.onSuccess(jsonResult);
        } else {
            callback.onFailure(code, code, message);
        }
    }
}
