/*
 * Part of the stand-in for com.scwang.smartrefresh (SmartRefreshLayout), which no registry serves.
 * The layout as its listeners and header creators see it.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Only the two finish calls; the library's RefreshLayout also carries its setters, autoRefresh and
 * state queries.
 */
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadmore();
}
