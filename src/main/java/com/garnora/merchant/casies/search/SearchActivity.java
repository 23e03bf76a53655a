/*
 * Search entry screen that shows hot words fetched from the server and a keyword history kept in a
 * local database. initParams creates the title bar presenter, the business object, two adapters
 * and the history helper. initView finds the lists and sets them up, and initData shows the search
 * controls, attaches the adapters and requests hot words. History is reloaded in onResume and
 * emptied from its adapter in onStop, so keywords saved on other screens appear on return.
 * onDestroy releases the presenter, pending requests and the database.
 */
package com.garnora.merchant.casies.search;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.db.SearchHistoryHelper;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.SearchBusiness;
import com.garnora.merchant.newmodel.HotSearchBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.presenter.TitleBarPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description   : 搜索页面
 */
public class SearchActivity extends StateActivity {
    TitleBarPresenter titleBar;
    SearchBusiness searchBusiness;
    private SearchWordAdapter hotAdapter, historyAdapter;
    private RecyclerView hotRecycler, historyRecycler;
    TextView clearHistoryView;
    SearchHistoryHelper searchHistory;

    //<editor-fold desc="方法">
    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        titleBar = new TitleBarPresenter(this);
        searchBusiness = new SearchBusiness();
        hotAdapter = new SearchWordAdapter();
        historyAdapter = new SearchWordAdapter();
        // SearchResultActivity uses the same database name and version, so both screens read and
        // write one history.
        searchHistory = new SearchHistoryHelper(this, "search_history.db", null, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        hotRecycler = (RecyclerView) findViewById(R.id.recylerHotSearch);
        historyRecycler = (RecyclerView) findViewById(R.id.recylerHistorySearch);
        clearHistoryView = (TextView) findViewById(R.id.tvClearHistory);

        setupRecyclers();
    }

    @Override
    protected void initListener() {
        titleBar.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = titleBar.getSearchText();
                // The search starts even when the keyword is empty. Only the history save is
                // skipped in that case.
                searchBusiness.startSearch(SearchActivity.this, keyword);
                // 将输入过的字符存入数据库
                if (!TextUtils.isEmpty(keyword)) {
                    searchHistory.saveKeyword(keyword);
                }

            }
        });
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored rows and the shown list together, so the screen matches the
                // database without waiting for a reload.
                searchHistory.clearHistory();
                historyAdapter.clear();
                historyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        titleBar.setBackVisible(true);
        titleBar.setSearchButtonVisible(true);
        titleBar.setSearchEditVisible(true);

        hotRecycler.setAdapter(hotAdapter);
        historyRecycler.setAdapter(historyAdapter);

        requestHotSearch();

    }

    private void requestHotSearch() {
        searchBusiness.getHotSearch(new ResponseCallback<List<HotSearchBean>>() {
            @Override
            public void onFailure() {
                // On failure a single placeholder entry replaces the hot words, and
                // notifyItemInserted(0) announces that one row.
                HotSearchBean bean = new HotSearchBean();
                bean.name = "暂无数据";
                List<HotSearchBean> list = new ArrayList<>();
                list.add(bean);
                hotAdapter.setData(list);
                hotAdapter.notifyItemInserted(0);
            }

            @Override
            public void onSuccess(List<HotSearchBean> hotWords) {
                hotAdapter.setData(hotWords);
                hotAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (titleBar != null) {
            titleBar.destroy();
        }
        if (searchBusiness != null) {
            searchBusiness.cancelRequests();
        }
        if (searchHistory != null) {
            searchHistory.close();
            searchHistory.release();
        }
        super.onDestroy();
    }

    private void setupRecyclers() {
        // A span count of 1 makes each grid a single vertical column.
        GridLayoutManager hotLayoutManager = new GridLayoutManager(this, 1);
        hotLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        hotRecycler.setLayoutManager(hotLayoutManager);
        hotRecycler.setItemAnimator(new DefaultItemAnimator());

        GridLayoutManager historyLayoutManager = new GridLayoutManager(this, 1);
        historyLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        historyRecycler.setLayoutManager(historyLayoutManager);
        historyRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in initData, picks up keywords saved while this screen was hidden,
        // for example by a search on the result screen.
        loadHistory();
    }

    private void loadHistory() {
        historyAdapter.setData(searchHistory.queryHistory());
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the adapter's data is dropped, with no notify. The next onResume refills it and
        // notifies.
        historyAdapter.clear();
    }
    //</editor-fold>

}
