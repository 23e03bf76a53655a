/*
 * A RecyclerView that ignores its parent's height constraint and measures at the full height of
 * its content.
 */
package com.garnora.merchant.widget.refresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CHRecyclerView extends RecyclerView {
    public CHRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measure with a very large AT_MOST height so all items get laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                                                     MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
