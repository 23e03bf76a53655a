/*
 * Part of the stand-in for com.scwang.smartrefresh (SmartRefreshLayout), which no registry serves.
 * A header that tells its state in words.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Only a TextView here, where the library's ClassicsHeader is a layout holding an arrow, a
 * progress image and a title.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText(pullText());
    }

    protected String pullText() {
        return "\u4e0b\u62c9\u5237\u65b0";
    }

    protected String startedText() {
        return "\u6b63\u5728\u5237\u65b0\u2026";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(boolean releaseToStart) {
        setText(releaseToStart ? "\u91ca\u653e\u7acb\u5373\u5f00\u59cb" : pullText());
    }

    @Override
    public void onStarted() {
        setText(startedText());
    }

    @Override
    public void onFinished() {
        setText(pullText());
    }
}
