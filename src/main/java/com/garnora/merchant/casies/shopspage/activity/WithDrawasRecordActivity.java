/*
 * Shows a store's paged withdrawal records in a pull-to-refresh list that fetches one page per
 * request. initData starts a plain first load with a loading spinner, a pull-down refresh reloads
 * page 1, a pull-up loads the next page, and a tap on the empty view reloads page 1 again. Each
 * request runs through loadRecords, whose callbacks update the shared page counter, page total and
 * accumulated record list. The callbacks then post the list and indicator changes to the UI
 * thread.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.adapter.WithdrawRecordAdapter;
import com.garnora.merchant.dataaccess.callback.ResultCallback;
import com.garnora.merchant.model.shops.ApplayRecordEntity;
import com.garnora.merchant.model.shops.WithDrawasRecordBean;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.xlistview.XListView;

import java.util.ArrayList;

/**
 * 店铺提现记录
 */
public class WithDrawasRecordActivity extends BaseActivity implements XListView.RefreshListener{
    private ImageView backButton;
    private XListView listView;
    private WithdrawRecordAdapter adapter;
    /**
     * Every row loaded so far, in page order; refreshes and plain loads replace it, load-more
     * appends to it.
     */
    private ArrayList<WithDrawasRecordBean> records = new ArrayList<>();
    /**
     * Mark the kind of request last started; loadRecords receives copies, so each callback keeps
     * the mode of its own request.
     */
    private boolean isRefreshing = false, isLoadingMore = false;
    /**
     * 1-based page number sent as the index query parameter.
     */
    private int pageIndex = 1;
    /**
     * Stays -1 until the first successful response, so a pull-up before then stops without a
     * request: page 2 > -1.
     */
    private int totalPages = -1;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyView;


    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.backImg);
        ((TextView)findViewById(R.id.titleTv)).setText(getString(R.string.withdrawals_record));

        listView = (XListView) findViewById(R.id.withDrawListView);
        loadingLayout = (RelativeLayout) findViewById(R.id.layoutLoading);
        loadingLayout.setVisibility(View.GONE);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        emptyView = (RelativeLayout) findViewById(R.id.emptyView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list shows this view whenever its adapter has no rows.
        listView.setEmptyView(emptyView);
        loadRecords("https://mp.shop.example/backend/erp/api/exchanges", isRefreshing, isLoadingMore);
    }

    /**
     * Called from network callbacks, so the UI work is posted to the main thread; both pull
     * indicators are stopped because either one may be running.
     */
    private void showRequestError(final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.stopRefresh();
                listView.stopLoadMore();
                loadingLayout.setVisibility(View.GONE);

                CustomToast.Instance.showDefaultToast(errorMsg);
            }
        });
    }

    private void loadRecords(String recordUrl, final boolean isRefreshing, final boolean isLoadingMore) {
        // The full-screen spinner appears only for a plain load, because pull gestures show their
        // own indicator.
        if(isRefreshing || isLoadingMore) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        // The store id is read from the "actId" preference, with an empty string as the default.
        String applyUrl = recordUrl + "?storeId=" + (String) SharedPreferenceUtil.Instance.get("actId", "") + "&index=" + pageIndex;
        OKHttpUtil.Instance.enqueueGet(applyUrl, new ResultCallback() {

            @Override
            public void onCancel() {
                // Undoes the increment made in onLoadMore so the same page is asked for next time,
                // e.g. a failed page 3 resets the counter to 2 and the next pull-up requests 3
                // again.
                if (isLoadingMore) {
                    pageIndex--;
                }
                showRequestError(getString(R.string.internet_exception));
            }

            @Override
            public void onFailure(int statusCode, int subCode, String error) {
                if (isLoadingMore) {
                    pageIndex--;
                }
                showRequestError(error);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                // The response supplies both the rows of this page and the total page count used
                // by onLoadMore.
                ApplayRecordEntity rows = result.getAndroidResult(ApplayRecordEntity.class);
                final ArrayList<WithDrawasRecordBean> mRows = (ArrayList<WithDrawasRecordBean>) rows.getRows();
                totalPages = rows.getPages();
                if (isRefreshing) {
                    records.clear();
                    records.addAll(mRows);
                } else if (isLoadingMore) {
                    records.addAll(mRows);
                } else {
                    records.clear();
                    records.addAll(mRows);
                }

                // Captured before the adapter is created, so the UI runnable can tell whether the
                // list still needs the adapter attached.
                final boolean adapterCreated = adapter == null;
                if (adapter == null) {
                    adapter = new WithdrawRecordAdapter(WithDrawasRecordActivity.this, mRows);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        loadingLayout.setVisibility(View.GONE);

                        // Refresh and plain loads give the adapter only the page just fetched;
                        // load-more gives it the whole accumulated list.
                        if (isRefreshing) {
                            adapter.setRecords(mRows);
                        } else if (isLoadingMore) {
                            adapter.setRecords(records);
                        } else {
                            adapter.setRecords(mRows);
                            listView.setAdapter(adapter);
                        }
                        // A plain load already attached the adapter above, so this covers an
                        // adapter first created by a pull gesture.
                        if (adapterCreated && (isRefreshing || isLoadingMore)) {
                            listView.setAdapter(adapter);
                        }
                    }
                });
            }});
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setXListViewListener(this);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both flags makes this a plain load, so the spinner shows while page 1
                // is fetched.
                isRefreshing = false;
                isLoadingMore = false;
                pageIndex = 1;
                loadRecords("https://mp.shop.example/backend/erp/api/exchanges", isRefreshing, isLoadingMore);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawas_record;
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        isLoadingMore = false;
        // A refresh always starts again from the first page.
        pageIndex = 1;
        loadRecords("https://mp.shop.example/backend/erp/api/exchanges", isRefreshing, isLoadingMore);
    }

    @Override
    public void onLoadMore() {
        isLoadingMore = true;
        isRefreshing = false;
        pageIndex ++;

        // With 3 pages, a pull-up that moves the counter from 3 to 4 shows a toast and stops the
        // indicator without sending a request.
        if(isLoadingMore && pageIndex > totalPages) {
            CustomToast.Instance.showDefaultToast("已无更多数据...");
            listView.stopLoadMore();
        } else {
            loadRecords("https://mp.shop.example/backend/erp/api/exchanges", isRefreshing, isLoadingMore);
        }
    }
}
