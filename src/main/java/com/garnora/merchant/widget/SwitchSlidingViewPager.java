/*
 * ViewPager whose page swiping can be turned on or off at run time, while child views keep
 * receiving their own touches.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *
 * 自定义ViewPager 控制是否可以滑动
 *
 */
public class SwitchSlidingViewPager extends ViewPager {

    private boolean canScroll = true;


    public SwitchSlidingViewPager(Context context) {
        super(context);
    }

    public SwitchSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swiping is off, returning false leaves events with the child views instead of
        // starting a swipe.
        if (canScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When swiping is off, touches that reach the pager itself are consumed without paging;
        // swiping is on by default.
        if (!canScroll) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setScanScroll(boolean isScrollable) {
        this.canScroll = isScrollable;
    }
}
