/*
 * Builds slide animations for a bottom panel that move a view by its own height over 300 ms. Each
 * call returns a new object, so no two panels share one animation.
 */
package com.garnora.merchant.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 面板从底部滑入、滑出; 每次调用返回新的动画
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    public static TranslateAnimation getShowAnimation() {
        return createAnimation(1.0f, 0.0f);
    }

    public static TranslateAnimation getHideAnimation() {
        return createAnimation(0.0f, 1.0f);
    }

    /**
     * Y values are fractions of the view's own height: 1.0 is one full height below its place and
     * 0.0 is its resting place. X stays at 0 throughout.
     */
    private static TranslateAnimation createAnimation(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
