/*
 * Lets the merchant pick platform services of one type and submit the checked ones. initData reads
 * the type from the launching intent and calls loadServices, which fetches the platform list,
 * keeps only entries of that type and builds the adapter inside the network callback. Results
 * reach the UI as what codes posted to ServiceListHandler (-1 network error, 0 success, 1 failure
 * with a message), which hides the loading view, toggles the empty view and binds the adapter.
 * Tapping the title bar's right text runs submitServices, which validates every checked item
 * before handing each one to a shared ServiceManagerPresenter. initData and initListener use
 * views, so initView has to run before them.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.homepage.adapter.ServiceItemAdapter;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.model.presenter.homepage.ServiceManagerPresenter;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.widget.CustomToast;

import com.fasterxml.jackson.core.type.TypeReference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChooseServiceListActivity extends BaseActivity {
    private TextView rightTv;

    private RelativeLayout emptyLayout;
    private RelativeLayout loadingLayout;

    private ListView listView;

    private ServiceItemAdapter adapter;
    private ServiceManagerPresenter presenter;

    /**
     * Type code the fetched list is filtered by; initData overwrites it with the intent extra, so
     * this default holds only when there is no intent.
     */
    private String checkedType = "1";
    /**
     * Sent unchanged as the version argument of every getPlatformService call.
     */
    private String version = "1.0";

    /**
     * Built with the activity, so its messages are handled on the thread that created the
     * activity, where the views may be touched.
     */
    private ServiceListHandler handler = new ServiceListHandler(this);
    private List<ProductBean> productList = new ArrayList<>();



    /**
     * 提交选中的服务
     */
    private void submitServices() {
        // Counts checked items during validation; every add call receives this total, e.g. with
        // items 0 and 2 checked the calls are add(0, 2) and add(2, 2).
        int size = 0;
        ArrayList<ProductBean> productBeanLists = adapter == null ? null : adapter.getProducts();

        // check
        if (productBeanLists != null && productBeanLists.size() != 0) {
            for (int i = 0; i < productBeanLists.size(); i++) {
                ProductBean temp = productBeanLists.get(i);
                if (temp.isChecked()) {
                    size++;
                    String value = temp.getValue();
                    boolean invalid;
                    try {
                        // An empty price passes; "0" or "-3" fail the <= 0 test, "abc" throws and
                        // counts as invalid, and "12.5" passes.
                        invalid = !TextUtils.isEmpty(value) && Float.parseFloat(value) <= 0;
                    } catch (NumberFormatException e) {
                        invalid = true;
                    }
                    if (invalid) {
                        CustomToast.Instance.showDefaultToast("请输入有效价格");
                        return;
                    }
                }
            }
        }

        if (productBeanLists != null && productBeanLists.size() != 0) {
            for (int i = 0; i < productBeanLists.size(); i++) {
                ProductBean temp = productBeanLists.get(i);
                if (temp.isChecked()) {
                    // One presenter is created lazily and reused, with its bean swapped for each
                    // checked item before add is called.
                    if (presenter == null) {
                        presenter = new ServiceManagerPresenter(this, temp);
                    } else {
                        presenter.setProductBean(temp);
                    }

                    presenter.add(i, size);
                }
            }
        }
    }


    /**
     * Loads the platform's services of checkedType, each one checkable.
     */
    private void loadServices() {
        // Shown here and hidden again by showMessage, which every handled result code reaches.
        loadingLayout.setVisibility(View.VISIBLE);
        CommonHandler.Instance.getPlatformService(checkedType, version, new ResultCallback<Object>() {
            @Override
            public void onFailure(int code, int subCode, String message) {
                handler.sendMessage(handler.obtainMessage(1, message));
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onSuccess(Object result) {
                // The result is parsed into ProductBean entries; a null list leaves the filtered
                // list empty.
                List<ProductBean> list = ((ModelJsonResult) result).getAndroidResult(new TypeReference<List<ProductBean>>() {
                });
                ArrayList<ProductBean> typed = new ArrayList<>();
                for (int i = 0; list != null && i < list.size(); i++) {
                    // Only entries whose type equals checkedType are kept, and each kept entry is
                    // marked checkable.
                    if (list.get(i).getType().equals(checkedType)) {
                        list.get(i).setCheckAble(true);
                        typed.add(list.get(i));
                    }
                }
                // The adapter is created here but bound only when the handler processes message 0,
                // so refreshList runs on the handler's thread.
                adapter = new ServiceItemAdapter(typed, ChooseServiceListActivity.this);
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 隐藏loading框，更新空布局并提示信息
     */
    private void showMessage(String message) {
        loadingLayout.setVisibility(View.GONE);

        // The empty layout shows when no adapter exists yet, as after a failure or network error
        // with no earlier success, or when the filtered list is empty.
        if (adapter == null || adapter.getProducts().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        CustomToast.Instance.showDefaultToast(message);
    }


    /**
     * 刷新数据
     */
    private void refreshList() {
        // Binding the adapter replaces whatever list the ListView showed before; an exception
        // while binding is swallowed.
        try {
            listView.setAdapter(adapter);
        } catch (Exception e) {
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Must be set before loadServices, because the success callback filters on
            // checkedType.
            checkedType = intent.getStringExtra("checked_type");
        }
        loadServices();
    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(R.id.titleTv);
        title.setText("选择服务名称");

        rightTv = (TextView) findViewById(R.id.rightTv);
        rightTv.setText("确定");

        emptyLayout = (RelativeLayout) findViewById(R.id.layoutEmpty);
        loadingLayout = (RelativeLayout) findViewById(R.id.layoutLoading);

        listView = (ListView) findViewById(R.id.listView);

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

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitServices();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_service_list;
    }

    private static class ServiceListHandler extends Handler {
        /**
         * Holding the activity weakly lets it be collected while a message is still queued.
         */
        private WeakReference<ChooseServiceListActivity> activityRef;

        public ServiceListHandler(ChooseServiceListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @RequiresApi
        @Override
        public void handleMessage(Message msg) {
            ChooseServiceListActivity activity = activityRef.get();
            // Results arriving after the activity is gone or destroyed are dropped instead of
            // touching its views.
            if (activity == null || activity.isDestroyed())
                return;

            switch (msg.what) {
                // Network error: hides loading and updates the empty view with an empty message
                // text.
                case -1:
                    activity.showMessage("");
                    break;

                // Success: the empty view is updated first, then the adapter built in onSuccess is
                // bound.
                case 0:
                    activity.showMessage("");
                    activity.refreshList();
                    break;

                // Failure: shows the server message carried in obj.
                case 1:
                    activity.showMessage((String) msg.obj);
                    break;

                default:
                    break;
            }
        }
    }
}
