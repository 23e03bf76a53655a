/*
 * Part of the stand-in for com.scwang.smartrefresh (SmartRefreshLayout), which no registry serves.
 * A footer that tells its state in words.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * The library's ClassicsFooter is a view of its own, not a ClassicsHeader.
 */
public class ClassicsFooter extends ClassicsHeader implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String pullText() {
        return "\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a";
    }

    @Override
    protected String startedText() {
        return "\u6b63\u5728\u52a0\u8f7d\u2026";
    }
}
