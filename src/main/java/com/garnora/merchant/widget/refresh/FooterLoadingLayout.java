/*
 * Gives the footer its own hint texts; everything else, including how a state change rewrites the
 * text, comes from LoadingLayout.
 */
package com.garnora.merchant.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.garnora.merchant.R;

/**
 * The footer of a pull-to-refresh view: tells pull-up, loading and the end of the data.
 */
public class FooterLoadingLayout extends LoadingLayout {

    public FooterLoadingLayout(Context context) {
        super(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getHintResId(State state) {
        switch (state) {
            case RELEASE_TO_REFRESH:
                return R.string.widgets_refresh_release_load;
            case REFRESHING:
                return R.string.widgets_refresh_loading;
            case NO_MORE_DATA:
                return R.string.widgets_refresh_no_more;
            default:
                return R.string.widgets_refresh_pull_up;
        }
    }
}
