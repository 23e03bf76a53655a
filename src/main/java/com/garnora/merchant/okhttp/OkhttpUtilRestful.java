/*
 * One shared HTTP helper. Each enqueue method serialises its payload with Gson, builds the request
 * through creatRequest with the stored token and app headers, enqueues it on a single OkHttpClient
 * and logs the URL and body. Replies go through OkhttpCallBack, or DownloadCallBack for downloads,
 * so results reach callers on the main thread. upLoadImage is the exception: it posts a multipart
 * form elsewhere and hands the raw Callback straight to OkHttp. The client starts with 5-second
 * timeouts, and setLongerWaitFor swaps it for one with 35-second timeouts.
 */
package com.garnora.merchant.okhttp;

import com.garnora.merchant.newmodel.ModelJsonDataRequest;
import com.garnora.merchant.utils.AppVersionUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/*
 *
 *
 * Restful 风格的API 数据METHOD
 *
 */

public enum OkhttpUtilRestful {

    /**
     * The single enum constant gives one instance for the whole process; its constructor runs
     * once, when the enum is first used.
     */
    Instance;

    /**
     * Timeouts in seconds, applied alike to connect, read and write.
     */
    private int TIMEOUT_SHORT = 5;
    private int TIMEOUT_LONG = 35;
    private AtomicInteger mRequestIndex = new AtomicInteger();

    private static final String MEDIA_TYPE = "application/json; charset=utf-8";

    private static final String MEDIA_TYPE_PNG = "image/png";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_PUT = "PUT";
    public static final String METHOD_DELETE = "DELETE";

    private static final MediaType MEDIA_JSON = MediaType.parse(MEDIA_TYPE);


    //是否是超时时间变长
    public boolean isLongerWaitFor;

    /**
     * Replaced rather than modified by setLongerWaitFor; calls already enqueued keep the client
     * they were created on.
     */
    private OkHttpClient client;


    //初始化 client
    OkhttpUtilRestful() {

        client = new OkHttpClient();
        //设置超时时间
        client = client.newBuilder().connectTimeout(TIMEOUT_SHORT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SHORT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SHORT, TimeUnit.SECONDS)
                .build();
    }


    /**
     * Always builds a JSON body from content, even an empty string, and attaches four headers
     * before choosing the verb. GET ignores the body, so enqueueResutfulGet's empty content is
     * never sent, while a DELETE with no payload still carries an empty JSON-typed body. Any
     * method other than the four constants returns null.
     */
    private Request creatRequest(String url, String content, String method) {

        RequestBody body = RequestBody.create(MediaType.parse(MEDIA_TYPE),
                content);

        Request.Builder builder = new Request.Builder()
                .url(url);


        // The token is read from preferences on every request, so a newly saved token is used
        // without rebuilding anything.
        String token = (String) SharedPreferenceUtil.Instance.get("token", "YOUR_DEFAULT_TOKEN");
        String version = AppVersionUtil.getInstance().getVersionName();


        // header() replaces any existing value, so each of these names appears once.
        builder.header("token", token);
        builder.header("version", version);
        builder.header("os", "ANDROID");
        builder.header("platform", "B_CLIENT");

        Request req = null;
        if (method.equals(METHOD_GET)) {
            req = builder.build();
        } else if (method.equals(METHOD_POST)) {
            req = builder.post(body).build();
        } else if (method.equals(METHOD_PUT)) {
            if (body != null) {
                req = builder.put(body).build();
            }
        } else if (method.equals(METHOD_DELETE)) {
            if (body != null) {
                req = builder.delete(body).build();
            } else {
                req = builder.delete().build();
            }
        }

        return req;

    }


    /**
     * @param url             请求的地址
     * @param <T>             返回值类型
     */
    public <T> void enqueueRestfulPost(String url, ModelJsonDataRequest p, ResponseCallback<T> responseCallback) {
        // Gson writes the bean's fields by name and by default leaves out null ones, so unset
        // fields are absent from the body rather than sent as null.
        String content = new Gson().toJson(p);

        Request req = creatRequest(url, content, METHOD_POST);


        OkhttpCallBack callBack = new OkhttpCallBack(responseCallback);


        // enqueue returns at once; the response is handled on OkHttp's own thread and relayed
        // through the callback.
        client.newCall(req).enqueue(callBack);


        Logger.d((Object) ("URL: " + req.url() + " | Method: " + req.method()));
        Logger.json(content);

    }

    /**
     * Same as the bean overload, but for a raw List, which Gson writes as a JSON array.
     */
    public <T> void enqueueRestfulPost(String url, List p, ResponseCallback<T> responseCallback) {
        String content = new Gson().toJson(p);
        Request req = creatRequest(url, content, METHOD_POST);

        OkhttpCallBack callBack = new OkhttpCallBack(responseCallback);


        client.newCall(req).enqueue(callBack);


        Logger.d((Object) ("URL: " + req.url() + " | Method: " + req.method()));
        Logger.json(content);

    }



    //   Restful 风格的delete
    public <T> void enqueueResutfulDelete(String url, ModelJsonDataRequest p, ResponseCallback<T> responseCallback) {
        // A null payload leaves content empty, which is still sent as an empty JSON-typed body.
        String content = "";

        if (p != null) {
            content = new Gson().toJson(p);
        }

        Request req = creatRequest(url, content, METHOD_DELETE);

        OkhttpCallBack callBack = new OkhttpCallBack(responseCallback);

        client.newCall(req).enqueue(callBack);

        Logger.d((Object) ("URL: " + req.url() + " | Method: " + req.method()));
        Logger.json(content);

    }

    /**
     * Behaves like the bean overload called with a null payload.
     */
    public <T> void enqueueResutfulDelete(String url, ResponseCallback<T> responseCallback) {
        String content = "";

        Request req = creatRequest(url, content, METHOD_DELETE);

        OkhttpCallBack callBack = new OkhttpCallBack(responseCallback);

        client.newCall(req).enqueue(callBack);

        Logger.d((Object) ("URL: " + req.url() + " | Method: " + req.method()));
        Logger.json(content);

    }

    public <T> void enqueueResutfulDelete(String url, List p, ResponseCallback<T> responseCallback) {
        String content = "";

        if (p != null) {
            content = new Gson().toJson(p);
        }

        Request req = creatRequest(url, content, METHOD_DELETE);

        OkhttpCallBack callBack = new OkhttpCallBack(responseCallback);

        client.newCall(req).enqueue(callBack);

        Logger.d((Object) ("URL: " + req.url() + " | Method: " + req.method()));
        Logger.json(content);

    }


    //Restful 风格的 GET 下载
    public void enqueueResutfulDownLoad(String url, DownloadListener responseCallback) {
        String content = "";


        Request req = creatRequest(url, content, METHOD_GET);

        // DownloadCallBack handles the reply instead of OkhttpCallBack, so no JSON parsing
        // applies; only the URL is logged because there is no body.
        DownloadCallBack callBack = new DownloadCallBack(responseCallback);

        client.newCall(req).enqueue(callBack);

        Logger.d((Object) ("URL: " + req.url() + " | Method: " + req.method()));

    }

    //Restful 风格的 GET
    public <T> void enqueueResutfulGet(String url, ResponseCallback<T> responseCallback) {
        String content = "";


        Request req = creatRequest(url, content, METHOD_GET);


        OkhttpCallBack callBack = new OkhttpCallBack(responseCallback);

        client.newCall(req).enqueue(callBack);

        Logger.d((Object) ("URL: " + req.url() + " | Method: " + req.method()));

    }

    //  Restful 风格的PUT
    public <T> void enqueueResutfulPut(String url, ModelJsonDataRequest p, ResponseCallback<T> responseCallback) {
        String content = new Gson().toJson(p);

        // Since creatRequest always builds a body, the PUT branch is always taken.
        Request req = creatRequest(url, content, METHOD_PUT);

        OkhttpCallBack callBack = new OkhttpCallBack(responseCallback);

        client.newCall(req).enqueue(callBack);

        Logger.d((Object) ("URL: " + req.url() + " | Method: " + req.method()));
        Logger.json(content);

    }


    /**
     * @param isLongerWaitFor 记录是否使用较长的超时时间;
     *                        无论取值如何, 超时时间都会被设为 35 秒
     */
    public void setLongerWaitFor(boolean isLongerWaitFor) {
        this.isLongerWaitFor = isLongerWaitFor;

        // A fresh Builder starts from OkHttp defaults rather than from the current client, so only
        // these three timeouts are set. Nothing in this enum sets them back to 5 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(TIMEOUT_LONG, TimeUnit.SECONDS);
        builder.connectTimeout(TIMEOUT_LONG, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT_LONG, TimeUnit.SECONDS);
        client = builder.build();
    }


    //上传图片
    public void upLoadImage(String  typeId,String path,Callback callback){

        // Wraps the single path in a list, so the loop adds exactly one part named file.
        List<String> files=new ArrayList<>();
        files.add(path);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (int i = 0; i < files.size(); i++)
        {
            File file = new File(files.get(i));


            if (file != null)
            {
                // 上传的文件类型
                MediaType mediaType = MediaType.parse(MEDIA_TYPE_PNG);
                String filename = file.getName();
                // The file is labelled image/png whatever its real format, and it is read from
                // disk when the body is written, not here.
                RequestBody imageBody = RequestBody.create(mediaType, file);
                builder.addFormDataPart("file", filename, imageBody);
            }

        }



        // Fixed key and secret parts, the caller's typeId and format=json complete the form.
        builder.addFormDataPart("key", "YOUR_API_KEY");
        builder.addFormDataPart("secret", "YOUR_API_SECRET");
        builder.addFormDataPart("typeId", typeId);
        builder.addFormDataPart("format","json");


        MultipartBody requestBody = builder.build();
        // This request does not go through creatRequest, so no token, version, os or platform
        // headers are sent.
        Request request = new Request.Builder()
                .url("http://netocr.com/api/recog.do")
                .post(requestBody)
                .build();

                // The caller's Callback runs on OkHttp's thread with the raw response; nothing
                // posts it to the main thread.
                client.newCall(request).enqueue(callback);

    }

}
