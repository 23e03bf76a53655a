/*
 * Holds up to four children in a FrameLayout and keeps at most one visible through setState. The
 * builder adds the content first and the loading, error and empty columns after it, so those cover
 * the content's area. It puts the views into the layout's fields and ends in STATE_CONTENT.
 * Callers switch with setState or showLoading and read the state back through getState or
 * isErrorShown.
 */
package com.garnora.merchant.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnora.merchant.R;

/**
 * Wraps a screen's content and shows one of its states in its place: loading, error (a tap
 * retries), empty, or the content itself. Built with StateLayoutBuilder.
 */
public class StateLayout extends FrameLayout {

    /**
     * State codes for setState; any other value hides every child.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_CONTENT = 4;

    /**
     * Null when the builder had no content; setState then switches only the other three views.
     */
    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private ImageView emptyImageView;
    private TextView emptyTipView;
    /**
     * Stays 0 until build calls setState(STATE_CONTENT).
     */
    private int state;

    /**
     * Private, so a StateLayout is only made by StateLayoutBuilder, which fills the view fields
     * that setState uses.
     */
    private StateLayout(Context context) {
        super(context);
    }

    public void setState(int state) {
        this.state = state;
        loadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
        if (contentView != null) {
            contentView.setVisibility(state == STATE_CONTENT ? VISIBLE : GONE);
        }
    }

    public int getState() {
        return state;
    }

    public void showLoading() {
        setState(STATE_LOADING);
    }

    public boolean isErrorShown() {
        return state == STATE_ERROR;
    }

    /**
     * Changes only the image; the empty view's own visibility still follows setState.
     */
    public void setEmptyImageVisible(boolean visible) {
        emptyImageView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Replaces the builder's tip text in any state; it is seen when STATE_EMPTY is set.
     */
    public void setEmptyTip(String tip) {
        emptyTipView.setText(tip);
    }

    private static TextView createTip(Context context, int resId, int defaultResId) {
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(context.getResources().getColor(R.color.widgets_refresh_hint));
        // A resId of 0 means none was given, so the widget's default text is used.
        tip.setText(resId != 0 ? resId : defaultResId);
        return tip;
    }

    private static LinearLayout createColumn(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        return column;
    }

    public static class StateLayoutBuilder {
        private final Context context;
        /**
         * When null, the content fills the layout.
         */
        private FrameLayout.LayoutParams layoutParams;
        private View content;
        private int loadingTipResId;
        private int emptyTipResId;
        private int emptyImageResId;
        private int errorTipResId;
        private OnClickListener retryListener;

        public StateLayoutBuilder(Context context) {
            this.context = context;
        }

        /** The content's layout params inside the StateLayout. */
        public StateLayoutBuilder setLayoutParams(FrameLayout.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public StateLayoutBuilder setContent(View content) {
            this.content = content;
            return this;
        }

        public StateLayoutBuilder setLoadingTipResId(int loadingTipResId) {
            this.loadingTipResId = loadingTipResId;
            return this;
        }

        public StateLayoutBuilder setEmptyTipResId(int emptyTipResId) {
            this.emptyTipResId = emptyTipResId;
            return this;
        }

        public StateLayoutBuilder setEmptyImageResId(int emptyImageResId) {
            this.emptyImageResId = emptyImageResId;
            return this;
        }

        public StateLayoutBuilder setErrorTipResId(int errorTipResId) {
            this.errorTipResId = errorTipResId;
            return this;
        }

        public StateLayoutBuilder setRetryListener(OnClickListener retryListener) {
            this.retryListener = retryListener;
            return this;
        }

        /** The layout starts in the content state. */
        public StateLayout build() {
            StateLayout layout = new StateLayout(context);
            // Each state view gets its own copy of these params, because a view keeps the params
            // object it is added with.
            FrameLayout.LayoutParams fill = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            if (content != null) {
                layout.contentView = content;
                layout.addView(content, layoutParams != null ? layoutParams : fill);
            }

            LinearLayout loading = createColumn(context);
            loading.addView(new ProgressBar(context));
            loading.addView(createTip(context, loadingTipResId, R.string.widgets_state_loading));
            layout.loadingView = loading;
            layout.addView(loading, new FrameLayout.LayoutParams(fill));

            LinearLayout error = createColumn(context);
            error.addView(createTip(context, errorTipResId, R.string.widgets_state_error));
            // The whole error column is the tap target; with no listener set, a tap does nothing.
            error.setOnClickListener(retryListener);
            layout.errorView = error;
            layout.addView(error, new FrameLayout.LayoutParams(fill));

            LinearLayout empty = createColumn(context);
            layout.emptyImageView = new ImageView(context);
            // Without an image the ImageView is still added but GONE, so setEmptyImageVisible can
            // show it later.
            if (emptyImageResId != 0) {
                layout.emptyImageView.setImageResource(emptyImageResId);
            } else {
                layout.emptyImageView.setVisibility(GONE);
            }
            empty.addView(layout.emptyImageView);
            layout.emptyTipView = createTip(context, emptyTipResId, R.string.widgets_state_empty);
            empty.addView(layout.emptyTipView);
            layout.emptyView = empty;
            layout.addView(empty, new FrameLayout.LayoutParams(fill));

            // Until this call all four children are visible; it hides the three state columns
            // added above.
            layout.setState(STATE_CONTENT);
            return layout;
        }
    }
}
