/*
 * An ExpandableListView that overrides only onMeasure, so that its height fits all of its rows.
 * The three constructors simply pass their arguments to the base class.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CHExpanableView extends ExpandableListView{

    public CHExpanableView(Context context) {
        super(context);
    }

    public CHExpanableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CHExpanableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大的 AT_MOST 高度测量，使所有条目都展开显示
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        // Shifting MAX_VALUE right by two keeps the size inside the 30 bits a MeasureSpec holds
        // for size, because the top two bits store the mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
