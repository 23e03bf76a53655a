package com.garnora.merchant.service;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.a.a.a;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.c;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片加载
 */
public enum ImageLoaderHandler {
    Instance,
    ScreenUtil;

    public void displayImage(String url, SimpleDraweeView simpleDraweeView){
        displayImage(url, simpleDraweeView, ImageRequest.CacheChoice.DEFAULT, null);
    }

    public void displayImage(String url, SimpleDraweeView simpleDraweeView, int width, int height){
        c resizeOption = new c(width, height);
        displayImage(url, simpleDraweeView, ImageRequest.CacheChoice.DEFAULT, resizeOption);
    }

    public void displayImage(String url, SimpleDraweeView simpleDraweeView, ImageRequest.CacheChoice cacheChoice){
        displayImage(url, simpleDraweeView, cacheChoice, null);
    }

    public void displayImage(String url, SimpleDraweeView simpleDraweeView, ImageRequest.CacheChoice cacheChoice, int width, int height){
        c resizeOption = new c(width, height);
        displayImage(url, simpleDraweeView, cacheChoice, resizeOption);
    }

    /**
     * 加载图片
     */
    public void displayImage(String url, SimpleDraweeView simpleDraweeView, ImageRequest.CacheChoice cacheChoice, c resizeOption){
        simpleDraweeView.getHierarchy().a(100);
        if (TextUtils.isEmpty(url)) {
            simpleDraweeView.setController(com.facebook.drawee.a.a.a.a().b((ImageRequest) null).a(simpleDraweeView.getController()).j());
        } else {
            ImageRequest imageRequest = ImageRequestBuilder.a(Uri.parse(url))
                    .a(cacheChoice)
                    .a(resizeOption)//按照指定的高度和宽度裁剪并缓存
                    .l();
            simpleDraweeView.setController(com.facebook.drawee.a.a.a.a().b(imageRequest).a(true).a(simpleDraweeView.getController()).j());
        }
    }
}
