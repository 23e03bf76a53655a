/*
 * Lets the user rate an order. When the submit button is tapped, the overall rating bar is read; a
 * zero rating is refused with a toast, and any other value is posted with the order id through
 * CommonHandler. The callback sends a message code to a weakly held handler. That handler shows an
 * error toast or, on success, confirms, opens HomeActivity with a store-page flag and closes this
 * screen. The order id comes from the launching intent or from saved state.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseToolBarActivity;
import com.garnora.merchant.casies.homepage.activity.HomeActivity;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.widget.CustomToast;

import java.lang.ref.WeakReference;

/**
 * Description : 商品评分 ;
 */

public class CommodityGradeActivity extends BaseToolBarActivity {

    private static final String TAG = CommodityGradeActivity.class.getSimpleName();
    private String orderId;
    private ImageView backButton;//返回 ;
    private TextView titleView;
    private RatingBar overallRating, descRating, logisticsRating, qualityRating;//所有评分 ;
    private Button submitButton;//提交评分按钮 ;
    private CheckBox evaluationCheckBox;
    private CommodityGradeHandler handler = new CommodityGradeHandler(this);

    /**
     * Static and holding the activity only through a WeakReference, so pending network results do
     * not keep it reachable and are ignored once it is destroyed.
     */
    private static class CommodityGradeHandler extends Handler {
        private WeakReference<CommodityGradeActivity> activityRef;

        public CommodityGradeHandler(CommodityGradeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CommodityGradeActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // 263 follows a network error, 272 a server failure whose message is in obj, 280 a
            // null success result, and 288 a successful submission; any other code is ignored.
            switch (msg.what) {
                case 263:
                    CustomToast.Instance.showToast(activity.getString(R.string.error_network), 1000);
                    break;
                case 272:
                    CustomToast.Instance.showToast(String.valueOf(msg.obj), 1000);
                    break;
                case 280:
                    CustomToast.Instance.showToast(activity.getString(R.string.error_data), 1000);
                    break;
                case 288:
                    activity.onScoreSubmitted();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A non-null success result counts as submitted (288) and a null one as a data error (280);
     * failures and network errors become 272 and 263.
     */
    private void submitScore(String score) {
        CommonHandler.Instance.postCommodityScore(orderId, score, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    handler.sendEmptyMessage(288);
                } else {
                    handler.sendEmptyMessage(280);
                }
            }

            @Override
            public void onFailure(int warnLevel, int errorCode, String errorMessage) {
                Message msg = handler.obtainMessage();
                msg.what = 272;
                msg.obj = errorMessage;
                msg.sendToTarget();
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(263);
            }
        });
    }

    /**
     * Confirms with a toast, then opens HomeActivity with skip_store_page set to 1. The slide-in
     * transition is requested right after that jump, before finish() requests its own close
     * transition and ends this screen.
     */
    private void onScoreSubmitted() {
        CustomToast.Instance.showToast(getString(R.string.toast_send_commodity_score), 1000);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("skip_store_page", 1);
        CommonUtils.Instance.jumpToActivity(CommodityGradeActivity.this, intent);
        overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_grade;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved state uses the key "orderId", the one onSaveInstanceState writes, while the intent
        // uses "order_id".
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId");
        } else {
            orderId = getIntent().getStringExtra("order_id");
        }
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.ivLeft);//返回 ;
        titleView = (TextView) findViewById(R.id.tvTitle);

        overallRating = (RatingBar) findViewById(R.id.rbAll);//所有评分 ;
        descRating = (RatingBar) findViewById(R.id.rbDesc);
        qualityRating = (RatingBar) findViewById(R.id.rbQuality);
        logisticsRating = (RatingBar) findViewById(R.id.rbLogisticsService);//物流评分 ;
        submitButton = (Button) findViewById(R.id.btnScore);
        evaluationCheckBox = (CheckBox) findViewById(R.id.cbEvaluation);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        evaluationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast truncates, so a rating of 3.5 is sent as "3" and anything below 1
                // counts as 0 and is refused. Only the overall bar's value is sent.
                int score = (int) overallRating.getRating();
                if (score == 0) {
                    CustomToast.Instance.showToast(getString(R.string.toast_send_commodity_lest_score), 1000);
                } else {
                    submitScore(String.valueOf(score));
                }
            }
        });
    }

    @Override
    protected void initExtras() {
        // The title is set here, after initViews has looked up titleView.
        titleView.setText(getString(R.string.tv_commodity_grade_title));
    }

    @Override
    public void finish() {
        super.finish();
        // Gives every close of this screen, including the back button, the fade-in and
        // slide-right-out transition.
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_right_out);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only orderId is put in the bundle; the rating is re-entered or taken from the views' own
        // saved state.
        outState.putString("orderId", orderId);
        super.onSaveInstanceState(outState);
    }
}
