/*
 * Fetches the store's rating once when the screen opens and shows it as stars and as text.
 * buildRequest fills a request from the saved token and store id, and loadRating posts it as JSON
 * while a progress view is shown. The callbacks switch to the main thread with runOnUiThread.
 * There they either show the rounded score or hide the progress view and toast an error.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.dataaccess.callback.ResultCallback;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.model.wechat.servicelist.ServiceListResponse;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.CustomToast;

/**
 * Description: 店铺评分页面
 */
public class EvaluateAcitivity extends BaseActivity  implements View.OnClickListener {

    private final String tag = getClass().getSimpleName();

    private ImageView backImg;
    /**
     * 评分
     */
    private RatingBar ratingBar;
    /**
     * 评分文字说明
     */
    private TextView ratingText;

    private View progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView() {
        backImg = (ImageView) findViewById(R.id.backImg);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingText = (TextView) findViewById(R.id.tv_evaluate);
        progressBar = findViewById(R.id.progress_bar);
        // Set invisible rather than gone, so the layout keeps their space while the score loads.
        // Both become visible only after a successful response.
        ratingBar.setVisibility(View.INVISIBLE);
        ratingText.setVisibility(View.INVISIBLE);

        TextView title = (TextView) findViewById(R.id.titleTv);
        title.setText("店铺评分");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadRating("http://api.shop-rating.example/api/weixin/online/actinfo.php");
    }

    @Override
    protected void initListener() {
        backImg.setOnClickListener(this);
    }

    private void loadRating(String url) {
        progressBar.setVisibility(View.VISIBLE);
        BaseRequest request = buildRequest();
        // The callbacks may run off the main thread, so every view change below goes through
        // runOnUiThread.
        OKHttpUtil.Instance.enqueuePostJson(url, request, new ResultCallback() {
            @Override
            public void onCancel() {
                showError(getString(R.string.internet_exception));
            }

            @Override
            public void onFailure(int code, int subCode, String message) {
                showError(message);
            }

            @Override
            public void onSuccess(ModelJsonResult modelJsonResult) {
                // A null parsed response is treated as an error with an empty toast text.
                ServiceListResponse serviceResponse = modelJsonResult.getAndroidResult(ServiceListResponse.class);
                if (serviceResponse != null) {
                    // Rounds to one decimal place. Example: a rater of 4.26 becomes 42.6, rounds
                    // to 43, then divides to 4.3.
                    float scoreFlt = Math.round(serviceResponse.getRater() * 10) * 1.0f / 10;
                    // The same string feeds both views, so the stars and the text always show the
                    // same rounded value.
                    final String score = String.valueOf(scoreFlt);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            ratingBar.setRating(Float.parseFloat(score));
                            ratingText.setText(score);
                            // show the two views.
                            ratingBar.setVisibility(View.VISIBLE);
                            ratingText.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // The progress view is hidden here too, so a bad response never leaves the
                    // spinner running.
                    showError("");
                }
            }
        });
    }

    private void showError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                CustomToast.Instance.showDefaultToast(message);
            }
        });
    }

    /**
     * 构建BaseRequest 请求参数
     */
    private BaseRequest buildRequest() {
        BaseRequest request = new BaseRequest();
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String storeId = (String)SharedPreferenceUtil.Instance.get("actId", "");
        // The request names the remote function and carries the saved token and the store id
        // stored under actId.
        request.setFun("actInfoDetail");
        request.setToken(token);
        request.setAct_id(storeId);
        return request;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back is the only listened view, so only finish is handled.
            case R.id.backImg: finish(); break;
        }
    }
}
