/*
 * Shows a notice list and a slide-in detail panel. initData first sends a GET, and any response to
 * it starts requestNoticeList, which posts a "noticeInfo" JSON request carrying the stored token.
 * Network callbacks run off the UI thread, so their results reach the views only through the
 * handler, which dispatches by message code: 0 builds one row per notice, 1 opens the detail
 * panel, and 2 shows a network-error toast. Tapping a row posts a "noticeDetail" request for that
 * row's id, and the dismiss icon plays a hide animation whose end hides the panel.
 */
package com.garnora.merchant.casies.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.model.wechat.homefragment.Notice;
import com.garnora.merchant.model.wechat.homefragment.NoticeItem;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.model.wechat.util.AndroidJsonBinder;
import com.garnora.merchant.utils.AnimationUtil;
import com.garnora.merchant.utils.ScreenUtil;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.TimeFormatUtil;
import com.garnora.merchant.widget.CustomToast;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity, the
     * UI thread. Codes 0, 1 and 2 are the only ones sent in this class.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Code 0 carries the parsed list from requestNoticeList; showNoticeList
                    // ignores a null list.
                    ArrayList<NoticeItem> noticeList = (ArrayList<NoticeItem>) msg.obj;
                    showNoticeList(noticeList);
                    break;
                case 1:
                    Notice notice = (Notice) msg.obj;
                    showNoticeDetail(notice);
                    break;
                case 2:
                    CustomToast.Instance.showDefaultToast("网络异常，请检查网络环境");
                    break;
            }

        }
    };
    /**
     * Receives one inflated row per notice; it is looked up in initViews.
     */
    private LinearLayout noticeContainer;

    private RelativeLayout messageContainer;
    private ImageView dismissImage;
    private TextView messageText;
    /**
     * Holds the hide animation most recently started from onClick. HideAnimationListener compares
     * against it, so only that animation hides the panel.
     */
    private TranslateAnimation animation;

    /**
     * Serializes the body with fastjson using fun "noticeInfo", type "app" and the saved token,
     * which is an empty string when none is stored, then posts it asynchronously.
     */
    private void requestNoticeList(String url) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setFun("noticeInfo");
        baseRequest.setToken((String) SharedPreferenceUtil.Instance.get("token", ""));
        baseRequest.setType("app");
        String json = JSON.toJSONString(baseRequest);
        OKHttpUtil.Instance.enqueuePostJson(url, json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure sends code 2, so the toast is raised on the UI thread.
                call.cancel();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-200 responses are dropped without a message, so the list stays empty.
                if (response.code() == 200) {
                    String body = response.body().string();
                    AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinder();
                    ModelJsonResult modelJsonResult = binder.fromJson(body, ModelJsonResult.class);
                    // The anonymous TypeReference subclass keeps the generic element type, so the
                    // result is read as a list of NoticeItem.
                    List<NoticeItem> noticeItemList = modelJsonResult.getAndroidResult(new TypeReference<List<NoticeItem>>() {
                    });
                    Message message = new Message();
                    message.obj = noticeItemList;
                    message.what = 0;
                    handler.sendMessage(message);

                }
            }
        });

    }

    /**
     * Runs on the UI thread through message 0 and only appends rows. The container is not cleared
     * here, so a second call adds the rows again.
     */
    private void showNoticeList(ArrayList<NoticeItem> noticeList) {
        if (noticeList == null) return;
        // One params object is shared by every row: full width, wrapped height, a 1dp top margin
        // and a 10dp left margin converted to pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START;
        layoutParams.topMargin = ScreenUtil.Instance.dip2px(1f);
        layoutParams.leftMargin = ScreenUtil.Instance.dip2px(10f);
        for (NoticeItem item : noticeList) {
            final View root = View.inflate(this, R.layout.layout_notice, null);

            TextView textViewNotice = (TextView) root.findViewById(R.id.tv_notice);
            TextView textViewTime = (TextView) root.findViewById(R.id.tv_time);

            // This view and tv_notice both receive the title.
            TextView textViewTemp = (TextView) root.findViewById(R.id.text_view);
            textViewTemp.setText(item.getTitle());

            textViewNotice.setText(item.getTitle());
            // The item's time is converted by timeStamp2Date, and the resulting text fills the
            // time view.
            String date = TimeFormatUtil.Instance.timeStamp2Date(item.getTime());
            textViewTime.setText(date);
            // Each listener captures its own item, so a tap requests that item's id. The detail
            // body is serialized with Gson instead of fastjson and sets no type field.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseRequest baseRequest = new BaseRequest();
                    baseRequest.setToken((String) SharedPreferenceUtil.Instance.get("token", ""));
                    baseRequest.setFun("noticeDetail");
                    baseRequest.setId(item.getId());
                    String json = new Gson().toJson(baseRequest);
                    String url = "https://api.merchant-host.example/api/weixin/portal_online/noticeinfo.php";
                    OKHttpUtil.Instance.enqueuePostJson(url, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            call.cancel();
                            CustomToast.Instance.showDefaultToast(R.string.internet_exception);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.code() == 200) {
                                String body = response.body().string();
                                AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinder();
                                ModelJsonResult modelJsonResult = binder.fromJson(body, ModelJsonResult.class);
                                // The result is read as a single Notice and passed to
                                // showNoticeDetail as code 1.
                                Notice notice = modelJsonResult.getAndroidResult(Notice.class);
                                Message message = new Message();
                                message.obj = notice;
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        }
                    });

                }
            });
            noticeContainer.addView(root, layoutParams);
        }

    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        // This GET acts only as a first step. Its failure does nothing, and any response, whatever
        // its status, starts the list request.
        String url = "http://mp.portal.example/";
        OKHttpUtil.Instance.enqueueGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                String url = "https://api.merchant-host.example/api/weixin/portal_online/noticeinfo.php";
                requestNoticeList(url);
            }
        });
    }

    /**
     * Opens the panel only when it is not already visible, so tapping another row while it shows
     * keeps the current text. The show animation also gets a HideAnimationListener, but that
     * listener does nothing when it ends.
     */
    public void showNoticeDetail(Notice notice) {
        if (notice != null) {
            if (messageContainer != null) {
                if (messageContainer.getVisibility() != View.VISIBLE) {

                    messageContainer.setVisibility(View.VISIBLE);

                    TranslateAnimation animation = AnimationUtil.getShowAnimation();
                    messageContainer.startAnimation(animation);
                    animation.setAnimationListener(new HideAnimationListener());
                    messageText.setText(notice.getDetail());
                }
            }
        }
    }

    /**
     * Besides setting the titles, this looks up dismissImage, which bindListeners then
     * dereferences.
     */
    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.titleTv)).setText("公告列表");
        ((TextView) findViewById(R.id.rightTv)).setText("");
        noticeContainer = (LinearLayout) findViewById(R.id.ll_container);
        messageContainer = (RelativeLayout) findViewById(R.id.ll_message_container);
        dismissImage = (ImageView) findViewById(R.id.iv_dismiss);
        messageText = (TextView) findViewById(R.id.tv_message);
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.backImg).setOnClickListener(this);
        dismissImage.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    /**
     * The back image closes the activity. The dismiss icon starts the hide animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.iv_dismiss:
                if (messageContainer != null) {
                    if (messageContainer.getVisibility() != View.GONE) {

                    } else {

                    }
                    // The animation is stored in the field before it starts, so onAnimationEnd can
                    // recognize it. It plays whether or not the panel is currently shown.
                    animation = AnimationUtil.getHideAnimation();
                    messageContainer.startAnimation(animation);
                    animation.setAnimationListener(new HideAnimationListener());
                }

                break;
        }
    }

    class HideAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // only the hide animation collapses the message panel
            if (!animation.equals(NoticeActivity.this.animation)) {
                return;
            }
            // Detaches the finished animation first; GONE then removes the panel from the layout
            // until showNoticeDetail makes it visible again.
            messageContainer.clearAnimation();
            messageContainer.setVisibility(View.GONE);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
