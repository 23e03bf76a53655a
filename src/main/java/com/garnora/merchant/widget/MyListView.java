/*
 * ListView that measures every row so it can sit at full height inside a ScrollView, with focus,
 * selection, press and click turned off when it is constructed.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// 自定义listview，解决滑动冲突的问题。让ListView完整呈现在ScrollView中
public class MyListView extends ListView {

    private Context context;

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListView(Context context) {
        this(context, null);
        this.context = context;
        setFocusable(false);
        setSelected(false);
        setPressed(false);
        setClickable(false);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setSelected(false);
        setPressed(false);
        setClickable(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the 30 size bits of a MeasureSpec can hold;
        // AT_MOST with it lets ListView add up the heights of all rows instead of sizing a
        // scrolling window.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
