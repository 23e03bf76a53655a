/*
 * Sends HTTP requests asynchronously through the one OkHttpClient held by the single enum
 * constant. Each method builds a Request and enqueues it, so the call returns at once and the
 * response arrives on OkHttp's dispatcher threads. JSON bodies come from
 * AndroidJsonBinder.buildNonEmptyBinder() or from a raw string, sent as application/json in UTF-8.
 * ResultCallback variants wrap their callback in OkHttpJsonCallback; Callback variants hand the
 * raw Response to the caller, who must close it. An invalid url makes Request.Builder throw in the
 * caller's thread.
 */
package com.garnora.merchant.utils;

import android.text.TextUtils;

import com.garnora.merchant.dataaccess.callback.OkHttpJsonCallback;
import com.garnora.merchant.dataaccess.callback.ResultCallback;
import com.garnora.merchant.model.wechat.request.ModelJsonDataRequest;
import com.garnora.merchant.model.wechat.util.AndroidJsonBinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Okhttp框架
 */
public enum OKHttpUtil {
    Instance;

    private OkHttpClient client;

    OKHttpUtil() {
        // One client serves every call, so all requests share its connection pool and dispatcher.
        client = new OkHttpClient();//内部的.newBuilder()相当于新建了一个同样的
        //进行超时的设置
        client.newBuilder().connectTimeout(5L, TimeUnit.SECONDS)
                .readTimeout(5L, TimeUnit.SECONDS)
                .writeTimeout(5L, TimeUnit.SECONDS);
    }

    /**
     * delete
     */
    public void enqueueDelete(String url, ModelJsonDataRequest modelRequest, final ResultCallback resultCallback) {
        // Serialization runs on the caller's thread before anything is enqueued. OkHttp accepts a
        // body on DELETE.
        String body = AndroidJsonBinder.buildNonEmptyBinder().toJson(modelRequest);
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, body);
        Request request = new Request.Builder()
                .url(url)
                .delete(requestBody)
                .build();
        Callback callback = new OkHttpJsonCallback(resultCallback);
        client.newCall(request).enqueue(callback);
    }

    /**
     * get
     */
    public void enqueueGet(String url, final ResultCallback resultCallback) {
        Request request = new Request.Builder()
                .url(url).build();
        Callback callback = new OkHttpJsonCallback(resultCallback);
        client.newCall(request).enqueue(callback);
    }

    public void enqueueGet(String url, Map<String, String> map, final ResultCallback resultCallback) {
        // Builds the query by joining strings: base "u" with {a=1} becomes "u?&a=1", a null or
        // empty value gives "key=", and pairs follow the map's own iteration order.
        url += "?";
        // A null map still leaves the trailing "?".
        if (map != null) {
            for (String key : map.keySet()) {
                String value = map.get(key);
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                url += ("&" + key + "=" + value);
            }
        }
        Request request = new Request.Builder()
                .url(url).build();
        Callback callback = new OkHttpJsonCallback(resultCallback);
        client.newCall(request).enqueue(callback);
    }

    /**
     * get
     */
    public void enqueueGet(String url, Callback callback) {
        // Nothing is wrapped here: the caller's Callback receives OkHttp's response directly.
        Request request = new Request.Builder()
                .url(url).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * post 表单
     */
    public void enqueuePost(String url, Map<String, String> formMap, final Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (formMap != null) {
            for (String key : formMap.keySet()) {
                String value = formMap.get(key);
                // Null or empty values are sent as empty fields. FormBody form-URL-encodes each
                // key and value.
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                builder.add(key, value);
            }
        }
        FormBody formBody = builder.build();//生成表单实体对象
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * post
     */
    public void enqueuePostJson(String url, ModelJsonDataRequest modelJsonRequest, final ResultCallback resultCallback) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String json = AndroidJsonBinder.buildNonEmptyBinder().toJson(modelJsonRequest);
        // Logs the outgoing JSON through the orhanobut Logger before the request is sent.
        com.orhanobut.logger.Logger.json(json);
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Callback callback = new OkHttpJsonCallback(resultCallback);
        client.newCall(request).enqueue(callback);
    }

    /**
     * post
     */
    public void enqueuePostJson(String url, String json, final ResultCallback resultCallback) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        com.orhanobut.logger.Logger.json(json);
        // String.valueOf turns a null json into the text "null", so the body is never null.
        RequestBody requestBody = RequestBody.create(JSON, String.valueOf(json));
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Callback callback = new OkHttpJsonCallback(resultCallback);
        client.newCall(request).enqueue(callback);
    }

    /**
     * post json 字符串
     */
    public void enqueuePostJson(String url, String json, final Callback callback) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Same body handling as the ResultCallback overload, but nothing is logged and the raw
        // Callback gets the response.
        RequestBody requestBody = RequestBody.create(JSON, String.valueOf(json));
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * post json实体
     */
    public void enqueuePostJson(String url, Map<String, String> map, final Callback callback) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The map goes through the same binder as the model overloads.
        String json = AndroidJsonBinder.buildNonEmptyBinder().toJson(map);
        RequestBody requestBody = RequestBody.create(JSON, String.valueOf(json));
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * put
     */
    public void enqueuePut(String url, ModelJsonDataRequest request, final ResultCallback resultCallback) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // PUT mirrors the JSON POST path, without logging.
        String json = AndroidJsonBinder.buildNonEmptyBinder().toJson(request);
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request requestx = new Request.Builder()
                .url(url)
                .put(requestBody)
                .build();
        Callback callback = new OkHttpJsonCallback(resultCallback);
        client.newCall(requestx).enqueue(callback);
    }

    /**
     * put
     */
    public void enqueuePut(String url, Map<String, String> map, final ResultCallback resultCallback) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Same PUT flow, with the body serialized from the map instead of a model.
        String json = AndroidJsonBinder.buildNonEmptyBinder().toJson(map);
        RequestBody requestBody = RequestBody.create(JSON, json);
        Request requestx = new Request.Builder()
                .url(url)
                .put(requestBody)
                .build();
        Callback callback = new OkHttpJsonCallback(resultCallback);
        client.newCall(requestx).enqueue(callback);
    }

    /**
     * 上传图片
     */
    public void uploadImg(String imgPath, Callback callback){
        // The single path is wrapped in a list, so the loop below sends it as one "file" part.
        List<String> filePaths = new ArrayList<>();
        filePaths.add(imgPath);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);//创建表单需要使用这个类
        for (int i = 0; i < filePaths.size(); i++) {
            File file = new File(filePaths.get(i));
            if (file != null) {
                MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
                // Each part is labeled image/png. A File body is read only when the request is
                // written, so a missing file surfaces in the callback's onFailure and not here.
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, file);
                builder.addFormDataPart("file", file.getName(), requestBody);
            }
        }
        // These fixed form fields go in the same multipart body as the file.
        builder.addFormDataPart("key", "YOUR_NETOCR_KEY");
        builder.addFormDataPart("secret", "YOUR_NETOCR_SECRET");
        builder.addFormDataPart("typeId", "19");
        builder.addFormDataPart("format", "json");
        MultipartBody requestBody = builder.build();
        // The target address is fixed in code, unlike the other methods, which take a url.
        Request request = new Request.Builder()
                .url("http://netocr.com/api/recog.do")//地址
                .post(requestBody)//添加请求体
                .build();
        client.newCall(request).enqueue(callback);//异步调用
    }

}
