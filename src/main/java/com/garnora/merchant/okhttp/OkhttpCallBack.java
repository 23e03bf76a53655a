/*
 * Adapts OkHttp's Callback to a ResponseCallback. Results arrive on OkHttp's worker thread and are
 * classified by HTTP code, request method and body shape, and every outcome is posted to a
 * main-looper Handler so the listener runs on the UI thread. The success type is found by
 * reflection on the listener and the body is parsed into it with JsonUtil. Each instance serves
 * one call: after the first outcome is delivered, onDestory clears and drops the Handler, so an
 * instance must not be reused.
 */
package com.garnora.merchant.okhttp;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garnora.merchant.newmodel.Status;
import com.garnora.merchant.utils.JsonUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 网络请求结果回调
 */

public class OkhttpCallBack implements Callback {
    private static final String TAG = "OkhttpCallBack";

    /**
     * Bound to the main looper in the constructor and set to null by onDestory; after that no more
     * posts can be made.
     */
    private Handler mHandler;
    //用户传递的结果回调监听
    private ResponseCallback mResponseListener;

    /**
     * A null listener leaves mResponseListener null, so responses are logged and dropped and
     * failures are ignored.
     */
    public OkhttpCallBack(ResponseCallback responseListener) {
        mHandler = new Handler(Looper.getMainLooper());
        if (responseListener != null) {
            mResponseListener = responseListener;
        }
    }

    //获得结果回调所指定的数据类型,即onSucess方法的第一个参数
    private Class<?> getResponseType() {
        Class<?> tClass = null;

        if (mResponseListener != null) {
            // getMethods includes inherited public methods. For a generic listener the compiler
            // also adds a bridge method taking Object, which the Object check below skips so that
            // the concrete type is found. If only an Object-typed method exists, null is returned,
            // and a 200 JSON body is then reported as a data failure.
            Method[] methodArray = mResponseListener.getClass().getMethods();

            if (methodArray != null) {
                for (Method method : methodArray) {
                    if (method.getName().equals(ResponseCallback.METHOD_SUCCESS)) {
                        Class<?>[] paramClassArray = method.getParameterTypes();
                        if (paramClassArray != null && paramClassArray.length == 1
                                && !paramClassArray[0].equals(Object.class)) {
                            tClass = paramClassArray[0];
                            break;
                        }
                    }
                }
            }
        }


        return tClass;
    }


    //跳转到登录界面
    private void jumpToLoginActivity() {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an Activity;
        // the target is resolved by the action string alone.
        Intent intent = new Intent("garnora.login");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.context.startActivity(intent);
    }

    //销毁
    private void onDestory() {
        // Runs inside the posted Runnable after the listener returns, so the current delivery
        // finishes before pending posts are dropped.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {

        call.cancel();

        Logger.t(TAG).d((Object) ("URL: " + call.request().url() + " | Method: " + call.request().method()));

        // This path covers transport errors such as timeouts, raised before any HTTP status
        // exists. The listener hears onNetworkError first and then the no-argument onFailure.
        if (mResponseListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mResponseListener.onNetworkError();
                    mResponseListener.onFailure();
                    onDestory();
                }
            });
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // OkHttp lets a response body be read only once, so it is read into a string here and
        // reused for logging, parsing and delivery.
        final String body = response.body().string();


        Logger.t(TAG).d((Object) ("URL: " + call.request().url() + " | Method: " + call.request().method()));
        Logger.t(TAG).json(body);

        final int code = response.code();
        if (mResponseListener == null) {
            onDestory();

        } else if (code == 200) {
            // Any 200 reply to a DELETE reports onSuccess(null) without looking at the body.
            if (call.request().method().contains("DELETE")) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mResponseListener.onSuccess(null);
                        onDestory();
                    }
                });

            } else if (body.startsWith("[")) {
                // A body starting with [ is passed on as the raw string rather than parsed, so
                // listeners expecting arrays receive a String.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mResponseListener.onSuccess(body);
                        onDestory();
                    }
                });
            } else if (TextUtils.isEmpty(body)) {
//              当返回数据为空时, 传个null出去
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mResponseListener.onSuccess(null);
                        onDestory();
                    }
                });
            } else {
                // For example, {"id":"1"} with a listener whose success method takes VersionBean
                // is parsed into a VersionBean and delivered. No usable type, or a null parse,
                // gives onFailure(-1, -1, ...) followed by onFailure().
                final Object object;
                Class<?> recieveDataClass = getResponseType();

                if (recieveDataClass != null) {
                    object = JsonUtil.getDefault().fromJson(body, recieveDataClass);
                } else {
                    object = null;
                }
                if (object != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mResponseListener.onSuccess(object);
                            onDestory();
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mResponseListener.onFailure(-1, -1, "数据异常");
                            mResponseListener.onFailure();
                            onDestory();
                        }
                    });
                }
            }
        } else {
            //去解析 错误的信息
            final Status status = JsonUtil.getDefault().fromJson(body, Status.class);

            // Non-200 bodies are read as Status. A message containing token is treated as an
            // expired login: the listener is told, then the login screen is opened.
            if (status != null) {
                String codeStr = status.getCode();
                String message = status.getMessage();

                if (!TextUtils.isEmpty(message) && message.contains("token")) {

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mResponseListener.onFailure(-1, -1, "登录过期,请重新登录");
                            mResponseListener.onFailure();
                            jumpToLoginActivity();
                            onDestory();
                        }
                    });
                } else {
                    // An empty or null server code becomes -1 before parsing, so a 500 with
                    // {"message":"x"} reports onFailure(500, -1, "x").
                    final String finalCode = TextUtils.isEmpty(codeStr) ? "-1" : codeStr;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mResponseListener.onFailure(response.code(), Integer.parseInt(finalCode), status.getMessage());
                            mResponseListener.onFailure();
                            onDestory();
                        }
                    });
                }
            } else {
                //错误信息无法解析
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When no Status could be read, the HTTP code is passed both as the first
                        // argument and inside the message text.
                        mResponseListener.onFailure(response.code(), -1, "服务器开小差了:" + response.code());
                        mResponseListener.onFailure();
                        onDestory();
                    }
                });
            }
        }
    }
}
