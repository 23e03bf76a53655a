/*
 * Fragment base that wraps rootView in a StateLayout for loading, empty and error views and
 * implements RefreshCallback. Paging is delegated to the SmartRecycleLoader held in loader. Retry
 * on the error view reloads through the loader, and onDestroy destroys it. The resource getters
 * return 0 unless a subclass overrides them.
 */
package com.garnora.merchant.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.widget.StateLayout;

public abstract class StateSmarRecyclerFragment<ListAdapter extends BaseRecyclerAdapter, T> extends BaseFragment
        implements RefreshCallback {
    private StateLayout stateLayout;
    /**
     * Not assigned in this class. onRetryClick needs it to be set, while onDestroy accepts null.
     */
    SmartRecycleLoader<ListAdapter> loader;

    private View createStateLayout(View view) {
        StateLayout.StateLayoutBuilder builder
                = new StateLayout.StateLayoutBuilder(getActivity());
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
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    protected int getEmptyImageResId() {
        return 0;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    protected int getEmptyTipResId() {
        return 0;
    }

    protected int getErrorTipResId() {
        return 0;
    }


    @Override
    public void onDestroy() {
        if (stateLayout != null) {
            stateLayout = null;
        }
        if (loader != null) {
            loader.destroy();
        }
        super.onDestroy();
    }


    protected int getLoadingTipResId() {
        return 0;
    }

    public void onRetryClick() {
        // Ignores taps that come too soon after the previous one, then asks the loader to refresh.
        if (!DoubleClickUtil.isFastClick()) {
            loader.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The StateLayout, not rootView, becomes the fragment's view.
        createStateLayout(rootView);
        return stateLayout;
    }

}
