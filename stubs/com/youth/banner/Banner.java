/*
 * Stand-in for com.youth.banner.Banner (an image carousel), which no registry serves. Shows its
 * images one at a time, moves to the next every few seconds (cycling), shows "n/count" when
 * indicator style 1 is set, and reports taps with the one-based position. Member names are the
 * callers': a(images, loader) sets the images, c loads one image into its view, b hears taps.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Images are stacked in this FrameLayout and only shown or hidden, so no finger can drag between
 * them as in the library's banner, which pages through a ViewPager.
 */
public class Banner extends FrameLayout {

    /** Loads an image (path, URL or resource: whatever was handed to a) into its view. */
    public interface c {
        void a(ImageView imageView, Object image);
    }

    /** Hears a tap on the image at the one-based position. */
    public interface b {
        void a(View view, int position);
    }

    private static final long INTERVAL_MILLIS = 3000;

    private final List<ImageView> imageViews = new ArrayList<>();
    private final TextView indicator;
    private int current;
    private int bannerStyle = 1;
    private b clickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (imageViews.size() > 1) {
                // Cycling goes on while a finger rests on the banner; the library's banner stops
                // on touch down and starts again on release.
                showImage((current + 1) % imageViews.size());
                postDelayed(this, INTERVAL_MILLIS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new TextView(context);
        indicator.setTextColor(0xFFFFFFFF);
        indicator.setShadowLayer(2, 0, 0, 0xFF000000);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** 0: no indicator; 1: a "position/count" indicator. */
    public void setBannerStyle(int style) {
        bannerStyle = style;
        updateIndicator();
    }

    /** 0: left, 1: centre, 2: right. */
    public void setIndicatorGravity(int gravity) {
        int horizontal = gravity == 0 ? Gravity.START : gravity == 2 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        indicator.requestLayout();
    }

    public void setOnBannerClickListener(b listener) {
        clickListener = listener;
    }

    /** Sets the images, each loaded into its own view by loader, and starts cycling. */
    public void a(List<?> images, c loader) {
        removeCallbacks(next);
        for (ImageView view : imageViews) {
            removeView(view);
        }
        imageViews.clear();
        for (int i = 0; i < images.size(); i++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i + 1;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.a(v, position);
                    }
                }
            });
            loader.a(view, images.get(i));
            imageViews.add(view);
            addView(view, imageViews.size() - 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showImage(0);
        postDelayed(next, INTERVAL_MILLIS);
    }

    private void showImage(int index) {
        current = index;
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        indicator.setVisibility(bannerStyle == 1 && imageViews.size() > 0 ? VISIBLE : GONE);
        indicator.setText((current + 1) + "/" + imageViews.size());
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
