/*
 * RadioButton that stores the Context it was built with and overrides three compound-drawable
 * setters. Each override only passes its arguments to the superclass, so drawing and checked state
 * behave as in RadioButton.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 自定义 RadioButton
 */
public class MyRadioButton extends RadioButton {
    Context context;
    /**
     * This constructor relies on the RadioButton constructor that takes a default style resource,
     * which exists from API 21.
     */
    public MyRadioButton(Context context, AttributeSet attrs,
                         int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyRadioButton(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Each override forwards its arguments unchanged, so the drawables shown are exactly the ones
     * passed in.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
