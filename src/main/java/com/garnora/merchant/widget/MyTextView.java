/*
 * TextView that always reports itself focused, so a marquee ellipsize keeps scrolling even when
 * another view holds focus.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义TextView,能跑马灯
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView runs its marquee only for a focused or selected view; returning true meets that
     * condition at all times.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
