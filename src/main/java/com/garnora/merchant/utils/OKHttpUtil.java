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

import okhttp3.f;
import okhttp3.o;
import okhttp3.t;
import okhttp3.u;
import okhttp3.v;
import okhttp3.x;
import okhttp3.y;

/**
 * Okhttp框架
 */
public enum OKHttpUtil {
    Instance;

    private v client;

    OKHttpUtil() {
        client = new v();//内部的.x()相当于新建了一个同样的
        //进行超时的设置
        client.x().a(5L, TimeUnit.SECONDS)
                .b(5L, TimeUnit.SECONDS)
                .c(5L, TimeUnit.SECONDS);
    }

    /**
     * delete
     */
    public void enqueueDelete(String url, ModelJsonDataRequest modelRequest, final ResultCallback resultCallback) {
        String body = AndroidJsonBinder.buildNonEmptyBinder().toJson(modelRequest);
        final t JSON = t.a("application/json; charset=utf-8");
        y requestBody = y.a(JSON, body);
        x request = new x.a()
                .a(url)
                .b((y) null)
                .a();
        f callback = new OkHttpJsonCallback(resultCallback);
        client.a(request).a(callback);
    }

    /**
     * get
     */
    public void enqueueGet(String url, final ResultCallback resultCallback) {
        x request = new x.a()
                .a(url).a();
        f callback = new OkHttpJsonCallback(resultCallback);
        client.a(request).a(callback);
    }

    public void enqueueGet(String url, Map<String, String> map, final ResultCallback resultCallback) {
        url += "?";
        if (map != null) {
            for (String key : map.keySet()) {
                String value = map.get(key);
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                url += ("&" + key + "=" + value);
            }
        }
        x request = new x.a()
                .a(url).a();
        f callback = new OkHttpJsonCallback(resultCallback);
        client.a(request).a(callback);
    }

    /**
     * get
     */
    public void enqueueGet(String url, f okHttpJsonCallback2) {
        x request = new x.a()
                .a(url).a();
        client.a(request).a(okHttpJsonCallback2);
    }

    /**
     * post 表单
     */
    public void enqueuePost(String url, Map<String, String> formMap, final f callback) {
        o.a builder = new o.a();
        if (formMap != null) {
            for (String key : formMap.keySet()) {
                String value = formMap.get(key);
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                builder.a(key, value);
            }
        }
        o formBody = builder.a();//生成表单实体对象
        x request = new x.a()
                .a(url)
                .a(formBody)
                .a();
        client.a(request).a(callback);
    }

    /**
     * post
     */
    public void enqueuePostJson(String url, ModelJsonDataRequest modelJsonRequest, final ResultCallback resultCallback) {
        final t JSON = t.a("application/json; charset=utf-8");
        String json = AndroidJsonBinder.buildNonEmptyBinder().toJson(modelJsonRequest);
        com.orhanobut.logger.d.b(json);
        y requestBody = y.a(JSON, json);
        x request = new x.a()
                .a(url)
                .a(requestBody)
                .a();
        f callback = new OkHttpJsonCallback(resultCallback);
        client.a(request).a(callback);
    }

    /**
     * post
     */
    public void enqueuePostJson(String url, String json, final ResultCallback resultCallback) {
        final t JSON = t.a("application/json; charset=utf-8");
        com.orhanobut.logger.d.b(json);
        y requestBody = y.a(JSON, String.valueOf(json));
        x request = new x.a()
                .a(url)
                .a(requestBody)
                .a();
        f callback = new OkHttpJsonCallback(resultCallback);
        client.a(request).a(callback);
    }

    /**
     * post json 字符串
     */
    public void enqueuePostJson(String url, String json, final f callback) {
        final t JSON = t.a("application/json; charset=utf-8");
        y requestBody = y.a(JSON, String.valueOf(json));
        x request = new x.a()
                .a(url)
                .a(requestBody)
                .a();
        client.a(request).a(callback);
    }

    /**
     * post json实体
     */
    public void enqueuePostJson(String url, Map<String, String> map, final f callback) {
        final t JSON = t.a("application/json; charset=utf-8");
        String json = AndroidJsonBinder.buildNonEmptyBinder().toJson(map);
        y requestBody = y.a(JSON, String.valueOf(json));
        x request = new x.a()
                .a(url)
                .a(requestBody)
                .a();
        client.a(request).a(callback);
    }

    /**
     * put
     */
    public void enqueuePut(String url, ModelJsonDataRequest request, final ResultCallback resultCallback) {
        final t JSON = t.a("application/json; charset=utf-8");
        String json = AndroidJsonBinder.buildNonEmptyBinder().toJson(request);
        y requestBody = y.a(JSON, json);
        x requestx = new x.a()
                .a(url)
                .c(requestBody)
                .a();
        f callback = new OkHttpJsonCallback(resultCallback);
        client.a(requestx).a(callback);
    }

    /**
     * put
     */
    public void enqueuePut(String url, Map<String, String> map, final ResultCallback resultCallback) {
        final t JSON = t.a("application/json; charset=utf-8");
        String json = AndroidJsonBinder.buildNonEmptyBinder().toJson(map);
        y requestBody = y.a(JSON, json);
        x requestx = new x.a()
                .a(url)
                .c(requestBody)
                .a();
        f callback = new OkHttpJsonCallback(resultCallback);
        client.a(requestx).a(callback);
    }

    /**
     * 上传图片
     */
    public void uploadImg(String imgPath, f callback){
        List<String> filePaths = new ArrayList<>();
        filePaths.add(imgPath);

        u.a builder = new u.a().a(u.e);//创建表单需要使用这个类
        for (int i = 0; i < filePaths.size(); i++) {
            File file = new File(filePaths.get(i));
            if (file != null) {
                t MEDIA_TYPE_PNG = t.a("image/png");
                y requestBody = y.a(MEDIA_TYPE_PNG, file);
                builder.a("file", file.getName(), requestBody);
            }
        }
        builder.a("key", "YOUR_NETOCR_KEY");
        builder.a("secret", "YOUR_NETOCR_SECRET");
        builder.a("typeId", "19");
        builder.a("format", "json");
        u requestBody = builder.a();
        x request = new x.a()
                .a("http://netocr.com/api/recog.do")//地址
                .a(requestBody)//添加请求体
                .a();
        client.a(request).a(callback);//异步调用
    }

}
