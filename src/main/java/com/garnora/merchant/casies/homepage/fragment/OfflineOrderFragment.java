/*
 * Shows a paged, pull-to-refresh list of service orders for one time range, sending one JSON POST
 * per page. The range key comes from the arguments set by newInstance, and the endpoint comes from
 * the host OfflineOrderListAcitvity; loadData reads both. A pull-down resets pageNumber to 1 and
 * sets refreshing, and a pull-up increments pageNumber and sets loadingMore. loadOrders then fills
 * the shared orders list, and each callback path ends in showOrders, which redraws the views on
 * the UI thread. initViews hands over the adapter that initData builds, and viewsReady gates the
 * refresh that visibility changes trigger.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.activity.OfflineOrderListAcitvity;
import com.garnora.merchant.casies.homepage.adapter.ServiceOrderRecyclerAdapter;
import com.garnora.merchant.dataaccess.callback.ResultCallback;
import com.garnora.merchant.model.wechat.homefragment.ServiceOrder;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.TimeFormatUtil;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

public class OfflineOrderFragment extends BaseOrderFragment {

    private PullToRefreshLinearRecycleView refreshView;
    private RelativeLayout emptyView;
    private RecyclerView recyclerView;
    /**
     * This is the same list instance the adapter receives through setData, so changing it in
     * onSuccess and calling setData again refreshes the screen.
     */
    private ArrayList<ServiceOrder> orders;
    private ServiceOrderRecyclerAdapter adapter;
    /**
     * Holds the time-range key from the arguments; buildRequestJson turns it into the request's
     * time field through TimeFormatUtil.
     */
    private String timeStamp;
    /**
     * Holds the page that was last requested; it starts at 1, and rollBackPage lowers it again
     * when a load-more request does not succeed.
     */
    private int pageNumber;
    private String apiUrl;
    /**
     * Each pull sets one of these two flags and clears the other, which tells onSuccess whether to
     * replace the list or append to it.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * Becomes true at the end of initViews; setUserVisibleHint checks it because the visibility
     * hint can arrive before the views exist.
     */
    private boolean viewsReady = false;

    /**
     * Stores the key under "timeStamp", where loadData reads it back; an instance made without
     * this factory has no arguments for loadData to read.
     */
    public static OfflineOrderFragment newInstance(String timeStamp){
        final Bundle args = new Bundle();
        args.putString("timeStamp", timeStamp);
        final OfflineOrderFragment fragment = new OfflineOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The pageNumber parameter shadows the field, so each callback sees the page it asked for even
     * if a later pull has moved the field on.
     */
    private void loadOrders(String apiUrl, int pageNumber){
        OKHttpUtil.Instance.enqueuePostJson(apiUrl, buildRequestJson(timeStamp, pageNumber), new ResultCallback() {
            @Override
            public void onCancel() {
                // A cancel or failure undoes the page increment from a pull-up, so the next
                // pull-up asks for the same page again.
                rollBackPage(pageNumber);
                // getString needs an attached fragment, so the message is only built while the
                // fragment is added.
                if(isAdded()){
                    showOrders(getString(R.string.internet_exception));
                }
            }

            @Override
            public void onFailure(int responseCode, int appCode, String debugMsg) {
                rollBackPage(pageNumber);
                showOrders(debugMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                // The Jackson TypeReference keeps the element type, so the page comes back as a
                // list of ServiceOrder.
                ArrayList<ServiceOrder> rawList = result.getAndroidResult(new TypeReference<ArrayList<ServiceOrder>>() {
                });
                // A pull-down refresh replaces the held orders with page 1; any other load appends
                // the page to the end.
                if(refreshing){
                    orders.clear();
                    orders.addAll(rawList);
                }else if(loadingMore){
                    orders.addAll(rawList);
                }else{
                    orders.addAll(rawList);
                }
                showOrders("");
            }
        });
    }

    /**
     * Reverts only when loading more, the page is above 1, and the field still equals the failed
     * page. Example: a pull-up moves pageNumber from 2 to 3, and page 3 fails, so pageNumber
     * returns to 2. If a pull-down has reset the field to 1 in the meantime, loadingMore is false
     * and nothing changes.
     */
    private void rollBackPage(int page){
        if(loadingMore && page > 1 && pageNumber == page){
            pageNumber = page - 1;
        }
    }

    /**
     * Build request json
     * @return json string
     */
    private String buildRequestJson(String timeStamp, int page){
        // Token and openId come from shared preferences and default to "". The time field is the
        // TimeFormatUtil distance for the range key, turned into text by concatenation, and the
        // page is sent as text. fastjson serializes the whole request.
        BaseRequest request = new BaseRequest();
        String token = (String)SharedPreferenceUtil.Instance.get("token", "");
        String openId = (String)SharedPreferenceUtil.Instance.get("openId", "");
        String times = TimeFormatUtil.Instance.getDistance(timeStamp)+"";
        request.setFun("orderinfo_agent");
        request.setToken(token);
        request.setTime(times);
        request.setOpenid(openId);
        request.setPage(String.valueOf(page));
        return JSON.toJSONString(request);
    }

    /**
     * Callbacks may arrive off the main thread, so view updates are posted to the UI thread. This
     * is skipped once the fragment is detached, because getActivity() is then null.
     */
    private void showOrders(final String message){
        final Activity host = getActivity();
        if(host == null){
            return;
        }
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The empty view also appears after a first load fails, because the list is still
                // empty at that point.
                if(orders == null || orders.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                }else{
                    emptyView.setVisibility(View.GONE);
                }
                adapter.setData(orders);
                // Both indicators are closed because this one method finishes pull-down and
                // pull-up loads alike.
                refreshView.onPullDownRefreshComplete();
                refreshView.onPullUpRefreshComplete();
                CustomToast.Instance.showDefaultToast(message);
            }
        });
    }

    private void normalizeTimeStamp(){
        if(timeStamp.equals("order_today")){
            timeStamp = "order_today";
        }else if(timeStamp.equals("order_last_week")){
            timeStamp = "order_last_week";
        }else if(timeStamp.equals("order_last_month")){
            timeStamp = "order_last_month";
        }else if(timeStamp.equals("order_all")){
            timeStamp = "order_all";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_order_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts at page 1 and binds the adapter to the list that onSuccess later fills.
        pageNumber = 1;
        orders = new ArrayList<>();
        adapter = new ServiceOrderRecyclerAdapter(getActivity());
        adapter.setData(orders);
    }

    @Override
    protected void initViews() {
        emptyView = (RelativeLayout) rootView.findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);
        refreshView = (PullToRefreshLinearRecycleView) rootView.findViewById(R.id.refreshView);
        refreshView.setVisibility(View.VISIBLE);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setAdapter(adapter);
        // Load-more is enabled both by scrolling to the end and by pulling up.
        refreshView.setScrollLoadEnabled(true);
        refreshView.setPullLoadEnabled(true);
        viewsReady = true;
    }

    @Override
    protected void initListeners() {
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refetches page 1 without touching the refresh flags, so onSuccess replaces or
                // appends according to the last pull.
                pageNumber = 1;
                loadOrders(apiUrl, pageNumber);
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBases<RecyclerView> refreshView) {
                refreshing = true;
                loadingMore = false;
                pageNumber = 1;
                loadOrders(apiUrl, pageNumber);
            }

            @Override
            public void onPullUpToLoadMore(PullToRefreshBases<RecyclerView> refreshView) {
                refreshing = false;
                loadingMore = true;
                pageNumber++;
                loadOrders(apiUrl, pageNumber);
            }
        });
    }

    @Override
    protected void loadData() {
        // The cast below ties this fragment to OfflineOrderListAcitvity as its host.
        timeStamp = getArguments().getString("timeStamp");
        normalizeTimeStamp();
        apiUrl = ((OfflineOrderListAcitvity)activity).getApiUrl();
        // Only the visible page starts a refresh here; hidden pages wait for setUserVisibleHint.
        if(getUserVisibleHint()){
            refreshView.doPullRefreshing(true, 300);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes on becoming visible only if the views exist and no orders are held yet, so
        // coming back to a filled page does not refetch it.
        if(isVisibleToUser && viewsReady && (orders == null || orders.size() == 0)){
            refreshView.doPullRefreshing(true, 300);
        }
    }
}
