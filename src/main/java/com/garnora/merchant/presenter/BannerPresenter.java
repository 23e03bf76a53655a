/*
 * Requests the banner list for one position from api/banners/<position> through BaseBusiness.get,
 * then fills the Banner and passes the list on. On success, the picture of each BannerBean is
 * collected in list order, and the list and an image-loading callback are passed to banner.a. Only
 * after that is the caller's callback told. Empty data, plain failures and network errors go
 * straight through to the caller. The Activity is kept for Glide and dropped by release, which
 * also calls cancelAll.
 */
package com.garnora.merchant.presenter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.R;
import com.garnora.merchant.business.BaseBusiness;
import com.garnora.merchant.newmodel.BannerBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the banners of a position from the server into a Banner and hands them on.
 */
public class BannerPresenter extends BaseBusiness {
    private Activity activity;
    private Banner banner;

    public BannerPresenter(Activity activity, Banner banner) {
        this.activity = activity;
        this.banner = banner;
    }

    /**
     * The caller's callback never hears the three-argument onFailure: this wrapper does not
     * override it, so the ResponseCallback default shows the message as a toast instead.
     */
    public void requestBanners(String position, final ResponseCallback<List<BannerBean>> callback) {
        get("api/banners/" + position, new TypeReference<List<BannerBean>>() {
        }, new ResponseCallback<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> banners) {
                List<String> pictures = new ArrayList<>();
                for (BannerBean bean : banners) {
                    pictures.add(bean.picture);
                }
                banner.a(pictures, new Banner.c() {
                    @Override
                    public void a(ImageView imageView, Object picture) {
                        // Each picture is loaded by Glide, centre-cropped, showing
                        // icon_image_default while it loads and icon_image_failure if loading
                        // fails.
                        Glide.with(activity).load(picture).centerCrop()
                                .placeholder(R.drawable.icon_image_default)
                                .error(R.drawable.icon_image_failure).into(imageView);
                    }
                });
                callback.onSuccess(banners);
            }

            @Override
            public void onDataNull() {
                callback.onDataNull();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    public void release() {
        cancelAll();
        activity = null;
    }
}
