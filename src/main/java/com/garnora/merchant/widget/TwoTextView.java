/*
 * Row with a left label, a right text and a right icon, inflated from layout_two_text. setTexts
 * fills both texts in one call, and the getters expose all three views.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;

/**
 * 店铺信息左(列表)右(tv) 自定义Layout
 */
public class TwoTextView extends RelativeLayout {

    private TextView leftText;
    private TextView rightText;
    private ImageView rightIcon;

    public TwoTextView(Context context) {
        this(context, null);
    }

    public TwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the views; the one-argument constructor chains
        // here.
        View root_view = View.inflate(context, R.layout.layout_two_text, this);
        leftText = (TextView) root_view.findViewById(R.id.tv_left);
        rightText = (TextView) root_view.findViewById(R.id.tv_right);
        rightIcon = (ImageView) root_view.findViewById(R.id.iv_right);
    }

    public TwoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TwoTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Either argument may be null, which TextView shows as empty text.
     */
    public void setTexts(String leftStr, String rightStr) {
        leftText.setText(leftStr);
        rightText.setText(rightStr);
    }

    /**
     * The right icon has no setter here; callers change its image or visibility through the
     * returned view.
     */
    public ImageView getmIvRight() {
        return rightIcon;
    }

    public TextView getmTvLeft() {
        return leftText;
    }

    public TextView getmTvRight() {
        return rightText;
    }

    /**
     * Both lifecycle overrides only call through to RelativeLayout, so attaching and detaching
     * behave as in the base class.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
