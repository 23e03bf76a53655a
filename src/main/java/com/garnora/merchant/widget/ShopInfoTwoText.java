/*
 * Pair of text views for a shop info row, inflated from layout_shop_info_two_text and handed out
 * through getters for callers to fill.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnora.merchant.R;

/**
 * 我的-店铺信息  的TextView
 */
public class ShopInfoTwoText extends LinearLayout {

    private TextView leftText;
    private TextView rightText;

    public ShopInfoTwoText(Context context) {
        this(context, null);
    }

    public ShopInfoTwoText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the views to this layout; the one-argument
        // constructor chains here, so both constructors set the fields.
        View rootView = View.inflate(context, R.layout.layout_shop_info_two_text, this);
        leftText = (TextView) rootView.findViewById(R.id.tv_left);
        rightText = (TextView) rootView.findViewById(R.id.tv_right);
    }

    public ShopInfoTwoText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShopInfoTwoText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Callers set text and style on the returned views directly; this class keeps no copy of the
     * text.
     */
    public TextView getmTvLeft() {
        return leftText;
    }

    public TextView getmTvRight() {
        return rightText;
    }
}
