/*
 * Wraps every layout passed to setContentView in a StateLayout that switches between loading,
 * empty, error and content views. The protected getters feed tip and image resource ids and a top
 * margin to the builder, and the retry button calls onRetryClick. Subclasses customize the
 * behavior by overriding those hooks. The show and set methods forward to the StateLayout once it
 * exists.
 */
package com.garnora.merchant.base;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garnora.merchant.service.state.StateHost;
import com.garnora.merchant.utils.ScreenUtil;
import com.garnora.merchant.widget.StateLayout;

/**
 * 该类集成设置loading 空内容 错误等页面显示
 *
 */

public abstract class StateActivity extends BaseActivity implements StateHost {
    private StateLayout stateLayout;

    private View createStateLayout(View view) {
        StateLayout.StateLayoutBuilder builder
                = new StateLayout.StateLayoutBuilder(this);
        builder.setLayoutParams(createLayoutParams());
        builder.setContent(view);
        builder.setLoadingTipResId(getLoadingTipResId());
        builder.setEmptyTipResId(getEmptyTipResId());
        builder.setEmptyImageResId(getEmptyImageResId());
        builder.setErrorTipResId(getErrorTipResId());
        builder.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });

        stateLayout = builder.build();

        return stateLayout;
    }

    public FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // A zero margin leaves the params unchanged. The default returns 80 dp converted to
        // pixels, so a subclass returns 0 to drop the offset.
        if (getTopMargin() != 0) {
            lp.topMargin = getTopMargin();
        }
        return lp;
    }

    protected int getTopMargin() {
        return ScreenUtil.Instance.dip2px(80);
    }

    /**
     * Each resource getter returns 0 by default, and subclasses override them to supply a tip or
     * an image.
     */
    protected int getEmptyImageResId() {
        return 0;
    }

    protected int getEmptyTipResId() {
        return 0;
    }

    protected int getErrorTipResId() {
        return 0;
    }


    @Override
    protected void onDestroy() {
        if (stateLayout != null) {
            stateLayout = null;
        }
        super.onDestroy();
    }


    protected int getLoadingTipResId() {
        return 0;
    }

    /**
     * Empty by default. Subclasses override it to reload after the user taps retry on the error
     * view.
     */
    public void onRetryClick() {
    }

    @Override
    public void showEmptyState() {
        this.setState(StateLayout.STATE_EMPTY);
    }

    @Override
    public void showContentState() {
        this.setState(StateLayout.STATE_CONTENT);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated with no parent, so layout attributes on the file's root element are not
        // applied. The StateLayout's own params give the size.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        createStateLayout(view);
        super.setContentView(stateLayout);
    }

    /**
     * Does nothing until setContentView has run.
     */
    public void setState(int state) {
        if (stateLayout != null) {
            stateLayout.setState(state);
        }
    }

    public void showLoadingState() {
        if (stateLayout != null) {
            stateLayout.showLoading();
        }
    }

    @Override
    public void showErrorState() {
        setState(StateLayout.STATE_ERROR);
    }

    /**
     * Unlike setState, this method and the two setters below do not check for null, so
     * setContentView must have run first.
     */
    @Override
    public boolean isErrorStateShown() {
        return stateLayout.isErrorShown();
    }

    public void setEmptyImageShown(boolean shown) {
        stateLayout.setEmptyImageVisible(shown);
    }

    public void setEmptyTip(String tip) {
        stateLayout.setEmptyTip(tip);
    }
}
