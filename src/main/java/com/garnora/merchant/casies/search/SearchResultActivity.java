/*
 * Shows paged search results for a keyword that arrives in transfer data or is typed into the
 * title bar. One PageLoader is built on the first search and reused. Its loadPage asks
 * SearchBusiness for a page and forwards the rows and page count, or each failure kind, to the
 * loader's callback. The activity passes itself to the loader as the RefreshCallback, and its
 * finishRefresh stops both indicators. A search starts in initData when a keyword was passed, on
 * the keyboard search action with non-empty text, and on retry.
 */
package com.garnora.merchant.casies.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.db.SearchHistoryHelper;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.base.PageLoader;
import com.garnora.merchant.base.RefreshCallback;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.SearchBusiness;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.SearchResponse;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.presenter.TitleBarPresenter;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

/**
 * Description   : 搜索结果页面
 */
public class SearchResultActivity extends StateActivity implements RefreshCallback {
    TitleBarPresenter titleBar;
    SearchBusiness searchBusiness;
    private PullToRefreshLinearRecycleView refreshView;
    private String keyword;
    private SearchResultAdapter adapter;
    private PageLoader<SearchResultAdapter> pageLoader;
    private SearchHistoryHelper searchHistory;

    //<editor-fold desc="方法">
    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        titleBar = new TitleBarPresenter(this);
        searchBusiness = new SearchBusiness();
        adapter = new SearchResultAdapter(this, null);
        ActivityTransferData data = ActivityNavigator.getInstance().getTransferData(this);
        // An empty searchContent leaves keyword null, so initData starts no search and the screen
        // waits for typed input.
        if (data != null && !TextUtils.isEmpty(data.searchContent)) {
            keyword = data.searchContent;
        }
        searchHistory = new SearchHistoryHelper(this, "search_history.db", null, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initView() {
        refreshView = (PullToRefreshLinearRecycleView) findViewById(R.id.refreshView);
        titleBar.setBackVisible(true);
        titleBar.setSearchEditVisible(true);
        setEmptyTip("\u62b1\u6b49\uff0c\u6ca1\u6709\u76f8\u5173\u7684\u5546\u54c1");
        setEmptyImageShown(false);
    }

    @Override
    protected void initListener() {
        titleBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // This local variable shadows the field. The field changes only for non-empty
                    // text, so an empty submit keeps the previous results.
                    String keyword = titleBar.getSearchText();
                    if (!TextUtils.isEmpty(keyword)) {
                        SearchResultActivity.this.keyword = keyword;
                        searchHistory.saveKeyword(SearchResultActivity.this.keyword);
                        search();
                    }
                }
                // Returning true consumes every editor action, including those that are not a
                // search.
                return true;
            }
        });
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(keyword)) {
            search();
        }
    }


    private void search() {
        // The loader is created lazily, once. loadPage reads the keyword field each time it runs,
        // so later refreshes query whatever keyword is current.
        if (pageLoader == null) {
            pageLoader = new PageLoader<SearchResultAdapter>(this, this.refreshView) {
                @Override
                protected void loadPage(int page, final ResponseCallback listener) {
                    searchBusiness.search(keyword, page, new ResponseCallback<SearchResponse>() {
                        @Override
                        public void onDataNull() {
                            listener.onDataNull();
                        }

                        @Override
                        public void onFailure() {
                            listener.onFailure();
                        }

                        @Override
                        public void onNetworkError() {
                            listener.onNetworkError();
                        }

                        @Override
                        public void onSuccess(SearchResponse bean) {
                            // pages is parsed as the total page count, so a pages value of "3"
                            // gives the loader 3. A null or non-numeric value makes
                            // Integer.parseInt throw here.
                            listener.onSuccess(bean.getRows(), Integer.parseInt(bean.pages));
                        }
                    });
                }

                @Override
                protected BaseRecyclerAdapter getAdapter() {
                    return getResultAdapter();
                }

                protected SearchResultAdapter getResultAdapter() {
                    return adapter;
                }
            };

        }

        // Leaves any empty or error state before the loader starts reloading, so results have a
        // visible list to appear in.
        showContentState();
        pageLoader.refresh();
    }


    @Override
    public void finishRefresh() {
        // The same callback ends both a pull refresh and a load-more, so both indicators are
        // stopped each time.
        refreshView.onRefreshComplete();
        refreshView.onLoadMoreComplete();
        refreshView.requestLayout();
    }

    @Override
    protected void onDestroy() {
        if (searchBusiness != null) {
            searchBusiness.cancelRequests();
        }
        if (searchHistory != null) {
            searchHistory.release();
        }
        if (titleBar != null) {
            titleBar.destroy();
        }
        if (pageLoader != null) {
            pageLoader.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRetryClick() {
        // Retry repeats the whole search with the current keyword, reusing the existing loader.
        search();
    }
    //</editor-fold>

}
