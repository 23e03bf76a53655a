/*
 * Shows the merchant's coupons in a vertical list. initView binds the views, and initData attaches
 * a layout manager and asks CommonHandler for the coupons. The result callback builds or refreshes
 * the adapter, then posts a message to CouponsHandler. The handler runs on the main thread, hides
 * the loading view, and either installs the adapter with its click listener or shows the empty
 * view with a toast. Tapping a coupon stores it as the activity result.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.shopspage.adapter.CouponsAdapter;
import com.garnora.merchant.model.shops.CouponsBean;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback.ItemClickListener;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.widget.CustomToast;
import com.fasterxml.jackson.core.type.TypeReference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Description: 优惠券页面
 */
public class CouponsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    private ImageView backImg;

    private CouponsAdapter adapter;
    /**
     * Created with the activity, so it is bound to the main thread's looper. Result callbacks only
     * post messages to it and never touch views themselves.
     */
    private CouponsHandler handler = new CouponsHandler(this);

    /**
     * Static, holding only a weak reference, so pending messages do not keep a finished activity
     * in memory.
     */
    private static class CouponsHandler extends Handler {
        private WeakReference<CouponsActivity> activityRef;

        public CouponsHandler(CouponsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(Message msg) {
            CouponsActivity activity = activityRef.get();
            // A message that arrives after the activity is gone or destroyed is dropped, so no
            // view is touched after teardown. isDestroyed needs API 17, which the TargetApi
            // annotation covers.
            if (activity != null && !activity.isDestroyed()) {
                activity.loadingLayout.setVisibility(View.GONE);
                // Codes: 0 means the adapter is ready, -1 is a network error, and -2 is a server
                // failure whose text is in msg.obj. Any other code only hides the loading view.
                switch (msg.what) {
                    case 0:
                        if (activity.adapter != null) {
                            // The adapter is set again on every success. The click listener is
                            // bound after that, because bindItemClick does nothing while adapter
                            // is null.
                            activity.recyclerView.setAdapter(activity.adapter);
                            activity.bindItemClick();
                        }
                        break;
                    case -1:
                        activity.showEmptyWithToast(activity.getString(R.string.internet_exception));
                        break;
                    case -2:
                        activity.showEmptyWithToast((String)msg.obj);
                        break;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupons;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // recyclerView is assigned in initView, so this relies on initView having run first.
        recyclerView.setLayoutManager(layoutManager);
        loadCoupons();
    }

    @Override
    protected void initView() {
        RelativeLayout title = (RelativeLayout) findViewById(R.id.title);
        TextView titleTv = (TextView) title.findViewById(R.id.titleTv);
        titleTv.setText("我的优惠券");
        backImg = (ImageView) title.findViewById(R.id.backImg);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        loadingLayout = (RelativeLayout) findViewById(R.id.layoutLoading);
        emptyLayout = (RelativeLayout) findViewById(R.id.rlEmpty);
        // The empty layout's text view is reused for the no-coupon message. The layout stays
        // hidden until a load fails.
        TextView textView = (TextView) emptyLayout.findViewById(R.id.tvToastContent);
        textView.setText("暂无可用优惠券");
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadCoupons() {
        CommonHandler.Instance.getCoupons(new ResultCallback() {

            @Override
            public void onFailure(int code, int subCode, String msg) {
                Message message = handler.obtainMessage();
                message.what = -2;
                message.obj = msg;
                message.sendToTarget();
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onSuccess(Object object) {
                // With a null result no message is sent, so the loading view stays visible.
                if (object != null) {
                    ModelJsonResult result = (ModelJsonResult) object;
                    ArrayList<CouponsBean> list = result.getAndroidResult(new TypeReference<ArrayList<CouponsBean>>() {
                    });
                    // The adapter is built once, and later loads replace its list. This runs on
                    // the callback's thread; the view only receives the adapter after message 0 is
                    // handled on the main thread.
                    if (adapter == null) {
                        adapter = new CouponsAdapter(CouponsActivity.this, list);
                    } else {
                        adapter.setCoupons(list);
                    }
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    private void showEmptyWithToast(String message) {
        CustomToast.Instance.showDefaultToast(message);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void bindItemClick() {
        if (adapter != null) {
            adapter.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes the adapter's current list, so it must match the rows the
                    // adapter shows.
                    CouponsBean couponsBean = adapter.getCoupons().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("couponBean", couponsBean);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // The selected coupon goes under "couponBean" with result code 99 for a caller
                    // that started this screen for a result. The activity is not finished here, so
                    // the result is delivered when the user leaves.
                    setResult(99, intent);
                    CustomToast.Instance.showDefaultToast(position + "");
                }
            });
        }
    }
}
