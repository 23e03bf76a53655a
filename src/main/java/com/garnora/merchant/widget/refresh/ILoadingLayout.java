/*
 * Shared contract for header and footer: the pull views drive a layout through these five states
 * and read them back to decide what a touch or a completion call does.
 */
package com.garnora.merchant.widget.refresh;

/**
 * The states that a pull-to-refresh header or footer shows.
 */
public interface ILoadingLayout {

    enum State {
        /** Idle: nothing is pulled and nothing loads. */
        RESET,
        /** Pulled, not far enough to start. */
        PULL_TO_REFRESH,
        /** Pulled far enough: releasing starts the refresh or load. */
        RELEASE_TO_REFRESH,
        /** The listener has been called and its answer is awaited. */
        REFRESHING,
        /** Load-more is over: the last page has been shown. */
        NO_MORE_DATA
    }

    void setState(State state);

    State getState();
}
