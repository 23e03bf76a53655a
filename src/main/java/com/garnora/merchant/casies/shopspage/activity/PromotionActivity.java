/*
 * Lists promotions in a pull-to-refresh RecyclerView. Only pull-down is enabled, and each
 * pull-down reruns the promotion request. Repository callbacks do not touch views. They post a
 * message to the activity's Handler, which ends the refresh and then either shows the returned
 * list or clears the current one. The adapter is created on the first successful result and only
 * refilled after that. An invite code is also requested at startup.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.shopspage.adapter.PromotionAdapter;
import com.garnora.merchant.casies.shopspage.business.InviteCodeRepository;
import com.garnora.merchant.casies.shopspage.business.PromotionRepository;
import com.garnora.merchant.model.InviteCodeBean;
import com.garnora.merchant.model.shops.PromotionBean;
import com.garnora.merchant.okhttp.RequestCallback;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.widget.decoration.DividerItemDecoration;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import java.util.List;

/**
 * 类名称：PromotionActivity
 * 类描述：增值推广
 */

public class PromotionActivity extends StateActivity {

    //上拉下加载刷新
    private PullToRefreshLinearRecycleView refreshView;

    private RecyclerView recyclerView;

    private PromotionRepository promotionRepository;

    private PromotionAdapter adapter;

    /**
     * Handler() binds to the looper of the thread that constructs the activity. Messages sent from
     * network callbacks are therefore handled there, where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            //每当网络请求完成后手动结束刷新状态
            refreshView.onPullDownRefreshComplete();
            switch (what) {
                case 1://网络请求成功
                    // For what == 1, obj carries the List<PromotionBean> set in onResult of
                    // loadPromotions.
                    List<PromotionBean> list = (List<PromotionBean>) msg.obj;
                    showPromotions(list);
                    break;
                case 0: //网络请求失败
                    // A failure empties the list that is showing instead of leaving stale items.
                    clearAdapter();
                    break;
            }
        }
    };

    private void showPromotions(List<PromotionBean> list) {

        // The adapter is built and attached only on the first successful load. Later refreshes
        // reuse it through setData.
        if (adapter == null) {
            adapter = new PromotionAdapter(this, list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(list);
        }
    }

    private void loadPromotions() {

        // Both callbacks send a message rather than updating views directly. An error sends what 0
        // and a result sends what 1 with the list.
        promotionRepository.requestPromotions(new RequestCallback<List<PromotionBean>>() {
            @Override
            public void onError(int status, int code, String errMsg) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResult(List<PromotionBean> beanList) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = beanList;
                msg.sendToTarget();
            }
        });
    }

    private void loadInviteCode() {
        new InviteCodeRepository()
                .requestInviteCode(new ResponseCallback<InviteCodeBean>() {
                    @Override
                    public void onSuccess(InviteCodeBean inviteCodeBean) {
                    }
                });
    }

    private void clearAdapter() {
        // Before any success there is no adapter, so a failure leaves the empty list unchanged.
        if (adapter != null)
            adapter.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion;
    }

    @Override
    protected void initView() {
        // The view with id recyclerView is the pull-to-refresh wrapper. The RecyclerView itself is
        // taken from getRefreshableView below.
        refreshView = (PullToRefreshLinearRecycleView) findViewById(R.id.recyclerView);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setPullLoadEnabled(false);
        recyclerView = refreshView.getRefreshableView();
        //设置recycleView分割线
        Drawable verticalDrawable = getResources().getDrawable(R.drawable.shape_list_divider_10_f4fefe);
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, verticalDrawable));

        // Created here so it exists before initData calls loadPromotions.
        promotionRepository = new PromotionRepository();
    }

    @Override
    protected void initListener() {

        // Pull-down reloads the whole list. The pull-up callback is empty because pull loading is
        // disabled in initView.
        refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBases<RecyclerView> refreshView) {
                loadPromotions();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBases<RecyclerView> refreshView) {

            }
        });
    }

    @Override
    public String getTitleText() {
        return "增值推广";
    }

    @Override
    protected void initData() {
        loadPromotions();
        loadInviteCode();
    }
}
