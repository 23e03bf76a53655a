/*
 * Lets the user pick one platform service of the type given by the "checked_type" extra and
 * returns it to the caller. initData starts the refresh indicator and calls loadServices.
 * loadServices sends the request, and its callbacks post codes 0, 1 or -1 to MessageHandler. The
 * handler hides the loading view, switches the empty view, shows a toast, attaches the adapter and
 * ends the refresh. Tapping a row stores selectedProduct through the adapter's index callback.
 * Confirm finishes with result code 151 and that product under "product_bean".
 */
package com.garnora.merchant.casies.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.homepage.adapter.ServiceSelectAdapter;
import com.garnora.merchant.service.callback.IndexCallback;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;
import com.fasterxml.jackson.core.type.TypeReference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TempChooseServiceListActivity extends BaseActivity {

    /**
     * Replaced in initData by the intent extra. getStringExtra gives null when the extra is
     * absent.
     */
    private String checkedType = "1";
    private String apiVersion = "1.0";

    /**
     * Built during field initialization, so it is bound to the looper of the thread that creates
     * the activity, the main thread, and its messages run there.
     */
    private MessageHandler handler = new MessageHandler(this);
    private TextView confirmText;
    private RelativeLayout emptyLayout;// 空集合布局
    private RelativeLayout loadingLayout;// loading布局
    private PullToRefreshLinearRecycleView refreshView;
    private ServiceSelectAdapter adapter;// 集合适配器
    /**
     * Stays null until a row is tapped. Confirm returns whatever it holds, null included.
     */
    private ProductBean selectedProduct;


    /**
     * The class is static and holds the activity only through a WeakReference. A pending message
     * therefore does not keep a finished activity in memory.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<TempChooseServiceListActivity> activityRef;

        public MessageHandler(TempChooseServiceListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        @RequiresApi
        public void handleMessage(Message msg) {
            TempChooseServiceListActivity activity = activityRef.get();
            // Views of a destroyed activity must not be touched, so late replies are dropped.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // All three codes run the same two steps. Only code 1 passes text to the toast, the
            // server's error message. The other two pass an empty string.
            switch (msg.what) {
                case 0: {// 更新
                    activity.showError("");
                    activity.refreshList();
                    break;
                }
                case 1: {// 失败
                    activity.showError((String) msg.obj);
                    activity.refreshList();
                    break;
                }
                case -1: {// 网络问题
                    activity.showError("");
                    activity.refreshList();
                    break;
                }
            }
        }
    }


    private void loadServices() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Each callback only records an outcome as a message. The UI work happens in
        // handleMessage.
        CommonHandler.Instance.getPlatformService(checkedType, apiVersion, new ResultCallback<Object>() {
            @Override
            public void onFailure(int errorCode, int subCode, String errorMsg) {
                Message msg = new Message();
                msg.obj = errorMsg;
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onSuccess(Object result) {
                ModelJsonResult res = (ModelJsonResult) result;
                if (res != null) {
                    // The anonymous TypeReference subclass keeps the full List<ProductBean> type
                    // for Jackson.
                    List<ProductBean> list = res.getAndroidResult(new TypeReference<List<ProductBean>>() {
                    });
                    // Only the first non-null list builds the adapter and posts code 0. A null
                    // list, or a later success once the adapter exists, posts nothing.
                    if (list != null && adapter == null) {
                        adapter = new ServiceSelectAdapter((ArrayList<ProductBean>) list, TempChooseServiceListActivity.this);
                        adapter.setListener(new IndexCallback() {
                            @Override
                            public void onIndexChanged(int index) {
                                // The index is resolved against the adapter's list when the row is
                                // tapped.
                                selectedProduct = adapter.getProducts().get(index);
                            }
                        });
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }

    // 隐藏loading布局，没有数据时显示空布局，并提示信息
    private void showError(String errorMsg) {
        loadingLayout.setVisibility(View.GONE);
        // Example: a failure before any success leaves adapter null, so the empty layout shows
        // together with the error toast.
        if (adapter == null || adapter.getProducts().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        CustomToast.Instance.showDefaultToast(errorMsg);
    }


    // 结束下拉刷新和上拉加载
    private void refreshList() {
        // The adapter is attached on every update. While it is still null this just leaves the
        // list without an adapter.
        refreshView.getRefreshableView().setAdapter(adapter);
        try {
            refreshView.finishPullRefresh();
            refreshView.finishPullLoad();
        } catch (Exception e) {

        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            checkedType = intent.getStringExtra("checked_type");
        }
        // 下拉刷新
        refreshView.startPullRefresh(true, 500);
        loadServices();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.titleTv)).setText("选择服务名称");
        confirmText = (TextView) findViewById(R.id.rightTv);
        confirmText.setText("确定");
        emptyLayout = (RelativeLayout) findViewById(R.id.layoutEmpty);
        loadingLayout = (RelativeLayout) findViewById(R.id.layoutLoading);
        refreshView = (PullToRefreshLinearRecycleView) findViewById(R.id.serviceRecyclerView);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setPullLoadEnabled(true);
        // Both start hidden. loadServices shows the loading layout, and showError hides it again.
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回页面并进行数据回传
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // ServiceDetailActivity reads the same "product_bean" key. The caller matches on
                // result code 151.
                bundle.putSerializable("product_bean", selectedProduct);
                intent.putExtras(bundle);
                TempChooseServiceListActivity.this.setResult(151, intent);
                finish();
            }
        });
        // These handlers only show a toast. Pulling does not call loadServices again.
        refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBases<RecyclerView> refreshView) {
                CustomToast.Instance.showDefaultToast("下拉刷新开始");
            }

            @Override
            public void onLoadMore(PullToRefreshBases<RecyclerView> refreshView) {
                CustomToast.Instance.showDefaultToast("上啦加载开始");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.temp_activity_choose_service_list;
    }

}
