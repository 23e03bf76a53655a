/*
 * Loads an image URL into a Fresco SimpleDraweeView. The shorter overloads fill in the default
 * cache choice, or wrap width and height in ResizeOptions, and then all of them end in the
 * four-argument method. That method builds a new controller on every call. Both enum constants run
 * the same code and keep no state.
 */
package com.garnora.merchant.service;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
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
        ResizeOptions resizeOption = new ResizeOptions(width, height);
        displayImage(url, simpleDraweeView, ImageRequest.CacheChoice.DEFAULT, resizeOption);
    }

    public void displayImage(String url, SimpleDraweeView simpleDraweeView, ImageRequest.CacheChoice cacheChoice){
        displayImage(url, simpleDraweeView, cacheChoice, null);
    }

    public void displayImage(String url, SimpleDraweeView simpleDraweeView, ImageRequest.CacheChoice cacheChoice, int width, int height){
        ResizeOptions resizeOption = new ResizeOptions(width, height);
        displayImage(url, simpleDraweeView, cacheChoice, resizeOption);
    }

    /**
     * 加载图片
     */
    public void displayImage(String url, SimpleDraweeView simpleDraweeView, ImageRequest.CacheChoice cacheChoice, ResizeOptions resizeOption){
        // The 100 ms fade is set on every call and before the URL check, so a cleared view fades
        // as well.
        simpleDraweeView.getHierarchy().setFadeDuration(100);
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL installs a controller with no request, which clears whatever
            // the view showed. Passing the old controller lets Fresco reuse it instead of building
            // a fresh one.
            simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(null).setOldController(simpleDraweeView.getController()).build());
        } else {
            // Uri.parse does not validate, so a malformed URL fails later inside Fresco's pipeline
            // and not here. A null resizeOption means the image is decoded at its full size.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setCacheChoice(cacheChoice)
                    .setResizeOptions(resizeOption)//按照指定的高度和宽度裁剪并缓存
                    .build();
            // Animated images start playing on their own once loaded, because auto-play is on.
            simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setAutoPlayAnimations(true).setOldController(simpleDraweeView.getController()).build());
        }
    }
}
