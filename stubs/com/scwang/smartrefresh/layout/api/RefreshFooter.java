/*
 * Part of the stand-in for com.scwang.smartrefresh (SmartRefreshLayout), which no registry serves.
 * The footer that shows a load-more.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Here a footer is a kind of header; in the library both extend a shared base and neither is the
 * other.
 */
public interface RefreshFooter extends RefreshHeader {
}
