/*
 * A host overrides any subset of these default methods. The reporting methods forward to the
 * host-facing ones, so a host that overrides a reporting method replaces that forwarding.
 */
package com.garnora.merchant.service.callback;

import android.support.v4.view.ScrollingView;

/**
 * Scroll events of a page's list, passed up to the screen that hosts the page. Pages report
 * onScrollStarted / onScrolled / onScrollStopped; a host overrides the events it handles, under
 * the names it uses (onScrollStart / onScrollStop, onScrollChanged for onScrolled).
 */
public interface ScrollListener<T extends ScrollingView> {

    /**
     * This event is not forwarded anywhere; a host sees it only by overriding this method itself.
     */
    default void onScrollStateChanged(T scrollView, boolean active) {
    }

    default void onScrollStarted(T scrollView, boolean active) {
        onScrollStart(scrollView, active);
    }

    /** The name one page uses for onScrollStarted. */
    default void loadData(T scrollView, boolean active) {
        // Goes through onScrollStarted, so a host that overrides onScrollStarted also receives
        // loadData.
        onScrollStarted(scrollView, active);
    }

    default void onScrolled(T scrollView, int dx, int dy, boolean active) {
        onScrollChanged(scrollView, dx, dy, active);
    }

    default void onScrollStopped(T scrollView, boolean active) {
        onScrollStop(scrollView, active);
    }

    default void onScrollStart(T scrollView, boolean active) {
    }

    default void onScrollStop(T scrollView, boolean active) {
    }

    default void onScrollChanged(T scrollView, int dx, int dy, boolean active) {
    }

    default void onTopVisibilityChanged(T scrollView, boolean top) {
    }

    /**
     * Like onTopVisibilityChanged, this has an empty default and no forwarding.
     */
    default void onBottomVisibilityChanged(T scrollView, boolean bottom) {
    }
}
