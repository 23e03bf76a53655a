/*
 * Gives the app's fragments a layout inflated each time their view is created, a fixed sequence of
 * setup hooks, and visibility callbacks driven by the pager's hint. rootView is the shared state:
 * onCreateView sets it, the hooks can reach it, and setUserVisibleHint checks it to ignore hints
 * that arrive before any view exists.
 */
package com.garnora.merchant.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutId() into rootView; onViewCreated calls the
 * hooks below in a fixed order: views, data, listeners. Each hook is a no-op here. A page shown or
 * hidden in a pager gets onShow()/onHide(), and refreshData() when shown again.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    /**
     * Set in onAttach from getActivity(), so it is null until the fragment is first attached.
     */
    protected Activity activity;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    /**
     * The hooks run once the view is the fragment's, so they may reach it through getView().
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        initView();
        // Both initViews overloads run, the no-argument one first, so a subclass may override
        // either one.
        initViews();
        initViews(savedInstanceState);
        initData(savedInstanceState);
        initListener();
        initListeners();
        setListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager sets the hint before the view exists too; only a built page is told.
        if (rootView == null) {
            return;
        }
        // Every visible hint on a built page calls onShow and then refreshData, so switching back
        // to a page reloads it; a hidden page only gets onHide.
        if (isVisibleToUser) {
            onShow();
            refreshData();
        } else {
            onHide();
        }
    }

    protected void bindViews() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void setListeners() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void refreshData() {
    }
}
