/*
 * A FrameLayout with one centred TextView whose text follows the state; subclasses change only
 * which text goes with each state, through getHintResId. setState stores the state and rewrites
 * the text at once, so getState always matches what is shown.
 */
package com.garnora.merchant.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnora.merchant.R;

/**
 * The header of a pull-to-refresh view: one line of text that tells the state.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * Assigned after super() returns and before the constructor body runs, so getHintResId sees
     * RESET when the first text is set.
     */
    private State state = State.RESET;
    protected TextView hintView;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(getResources().getColor(R.color.widgets_refresh_hint));
        int padding = getResources().getDimensionPixelSize(R.dimen.widgets_refresh_padding);
        hintView.setPadding(0, padding, 0, padding);
        // The text view fills the width; the layout's own height is set by whoever adds it, which
        // is how a pull view grows it from 0.
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hintView.setText(getHintResId(state));
    }

    @Override
    public void setState(State state) {
        this.state = state;
        hintView.setText(getHintResId(state));
    }

    @Override
    public State getState() {
        return state;
    }

    /** Shows or hides the whole layout (GONE when hidden, so it takes no room). */
    public void show(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Overridable and called from the constructor, so an override must not depend on subclass
     * fields; RESET and PULL_TO_REFRESH share the pull-down text.
     */
    protected int getHintResId(State state) {
        switch (state) {
            case RELEASE_TO_REFRESH:
                return R.string.widgets_refresh_release;
            case REFRESHING:
                return R.string.widgets_refresh_refreshing;
            case NO_MORE_DATA:
                return R.string.widgets_refresh_no_more;
            default:
                return R.string.widgets_refresh_pull_down;
        }
    }
}
