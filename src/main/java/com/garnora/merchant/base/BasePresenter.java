/*
 * Base for presenters that hold a BaseActivity. onDestroy and release both drop that reference;
 * after either, mActivity is null and subclasses must not use it.
 */
package com.garnora.merchant.base;

/**
 * Base of the presenters that drive a part of an activity's layout.
 */
public class BasePresenter {
    protected BaseActivity mActivity;

    public BasePresenter() {
    }

    public BasePresenter(BaseActivity activity) {
        mActivity = activity;
    }

    public void onDestroy() {
        release();
    }

    public void release() {
        mActivity = null;
    }
}
