/*
 * Opens a full-screen dialog holding a ViewPager that shows one page per comment picture, using
 * only each picture's URL.
 */
package com.garnora.merchant.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;

import com.garnora.merchant.casies.storepage.adapter.ImagePagerAdapter;
import com.garnora.merchant.threemodel.ShopEvaluateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen in a dialog, one page each; Back closes it.
 */
public final class ImagePreviewUtils {

    private ImagePreviewUtils() {
    }

    public static void preview(Context context, List<ShopEvaluateBean.commentPicture> pictures) {
        // URLs keep the given order, so a page index equals the list index; a null list throws
        // NullPointerException.
        List<String> urls = new ArrayList<>();
        for (ShopEvaluateBean.commentPicture picture : pictures) {
            urls.add(picture.pictureUrl);
        }
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new ImagePagerAdapter(context, urls));
        // The theme gives a black, untitled, full-screen window, and the pager opens on the first
        // picture.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
        dialog.show();
    }
}
