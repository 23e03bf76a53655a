/*
 * Contract for a screen that switches between empty, content and error views and reports whether
 * the error view is up.
 */
package com.garnora.merchant.service.state;

/**
 * 带空/错误/内容状态的页面
 */
public interface StateHost {

    void showEmptyState();

    void showContentState();

    void showErrorState();

    boolean isErrorStateShown();
}
