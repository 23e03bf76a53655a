/*
 * Shows one promotion taken from the intent extra "intent_first" as a PromotionBean. The header
 * (title, status, time range, poster) is filled at once from that bean. Loading then chains two
 * requests: first the invite code, then the promotion detail keyed by that invite code and the
 * promotion's code. The detail fills the participation, gift and count fields. inviteCode and
 * promotionDetail are written only by these async callbacks. Click handlers read them later to
 * build web-page, share and QR-code intents, and most show a toast while promotionDetail is still
 * null.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.shopspage.business.InviteCodeRepository;
import com.garnora.merchant.casies.shopspage.business.PromotionRepository;
import com.garnora.merchant.casies.shopspage.business.PromotionShareHelper;
import com.garnora.merchant.casies.storepage.activity.CommonWebViewActivity;
import com.garnora.merchant.model.InviteCodeBean;
import com.garnora.merchant.model.shops.PromotionBean;
import com.garnora.merchant.model.shops.PromotionDetailBean;
import com.garnora.merchant.okhttp.RequestCallback;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.JsonUtil;
import com.garnora.merchant.utils.LoadingDialog;
import com.garnora.merchant.utils.ToastUtils;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;
import com.garnora.merchant.widget.refresh.PullToRefreshScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名称：PromotionDetailToolbarActivity
 * 类描述：推广内容详情
 */

public class PromotionDetailToolbarActivity extends StateActivity implements View.OnClickListener {

    PullToRefreshScrollView scrollRefresh;

    SimpleDraweeView posterImage;

    TextView titleText;

    TextView statusText;

    TextView timeText;

    TextView ruleText;

    TextView peopleText;

    TextView peopleBelowText;

    TextView giftsText;

    TextView giftsBelowText;

    TextView promotionText;

    TextView customText;

    TextView resultText;

    TextView shareText;

    TextView promotionCodeText;

    ImageView bottomImage;

    TextView bottomTitleText;

    TextView bottomTimeText;

    TextView detailText;

    /**
     * Set by the invite-code callback in loadDetail. It is appended to several URLs and sent with
     * the detail request.
     */
    private String inviteCode;

    /**
     * Created on the first share tap and reused afterwards.
     */
    private PromotionShareHelper shareHelper;

    private PromotionRepository repository;

    /**
     * Replaced by a new dialog on each load that shows one.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set to true by the first pull-down and never reset in this class. From then on loadDetail
     * skips the loading dialog.
     */
    private boolean forceRefresh;

    private PromotionBean promotion;

    /**
     * Stays null until the first detail result arrives. The rule, result and share actions check
     * it before doing anything.
     */
    private PromotionDetailBean promotionDetail;

    private void sharePromotion(View v) {
        // Does nothing until the detail has loaded.
        if (promotionDetail != null) {
            // Only status "1" may be shared. Any other value shows the expired-activity toast.
            if (!promotion.getStatus().equals("1")) {
                ToastUtils.show("该活动已过期");
                return;
            }
            String url = promotionDetail.getUrl();
            String code = inviteCode;
            // The helper keeps the url and code from its first creation. Later taps reuse it even
            // after a refresh.
            if (shareHelper == null)
                shareHelper = new PromotionShareHelper(this, url, code);
            shareHelper.showShare(v);
        }
    }

    private void showPromotion(PromotionBean promotion) {
        // The header is left untouched when the intent carried no promotion.
        if (promotion == null) return;

        String title = promotion.getDescription();
        String status = promotion.getSituation();
        String beginTime = promotion.getBeginTime();
        String endTime = promotion.getOverTime();
        String posterUrl = promotion.getPictureUrl();

        //设置海报链接
        if (!TextUtils.isEmpty(posterUrl))
            ImageLoaderHandler.Instance.displayImage(posterUrl, posterImage);

        // The same title is written to the top and the bottom title views, with an empty string
        // when it is missing.
        titleText.setText(!TextUtils.isEmpty(title) ? title : "");
        bottomTitleText.setText(TextUtils.isEmpty(title) ? "" : title);

        if (!TextUtils.isEmpty(status)) {
            // Status "0" and "2" only set the text. "1" also reveals the share and promotion-code
            // views, and this is the only place in this class that makes them visible. Any other
            // non-empty value leaves statusText as it was.
            if (status.equals("0"))
                statusText.setText("未开始");
            else if (status.equals("1")) {
                statusText.setText("进行中");
                shareText.setVisibility(View.VISIBLE);
                promotionCodeText.setVisibility(View.VISIBLE);
            }
            else if (status.equals("2"))
                statusText.setText("已结束");
        } else {
            statusText.setText("");
        }

        // The range is shown only when both times are present. For example, begin "A" and end "B"
        // give "A至B" in both time views. Otherwise only timeText is cleared and bottomTimeText is
        // left as is.
        if (!TextUtils.isEmpty(beginTime) &&
                !TextUtils.isEmpty(endTime)) {
            timeText.setText(beginTime+"至"+endTime);
            bottomTimeText.setText(beginTime+"至"+endTime);
        }else{
            timeText.setText("");
        }
    }

    private void showDetail(PromotionDetailBean detail) {
        if (detail != null) {
            // Stored first so the click handlers can use the detail even when every displayed
            // field below is empty.
            promotionDetail = detail;

            String promotionNumber = detail.getPromotionNumber();
            String totalNumber = detail.getTotalPromotionNumber();
            String gifts = detail.getTotalReward();
            String validCount = detail.getValidNumber();
            //参与数量不为空
            if (!TextUtils.isEmpty(totalNumber)) {
                peopleText.setText(totalNumber);

                String title1 = detail.getTitle1();
                if (!TextUtils.isEmpty(title1))
                    peopleBelowText.setText(title1);
            }
            //礼品不为空
            if (!TextUtils.isEmpty(gifts)) {
                giftsText.setText(gifts);

                String title2 = detail.getTitle2();
                if (!TextUtils.isEmpty(title2))
                    giftsBelowText.setText(title2);
            }
            //我要推广不为空
            if (!TextUtils.isEmpty(promotionNumber)) {

                String title3 = detail.getTitle3();
                if (!TextUtils.isEmpty(title3)) {
                    // For example, title3 "X" and promotionNumber "3" give "X:3".
                    String text = title3 + ":" + promotionNumber;
                    promotionText.setText(text);
                }
            }

            if (!TextUtils.isEmpty(validCount)) {

                String title4 = detail.getTitle4();
                if (!TextUtils.isEmpty(title4)) {
                    // The count is wrapped in a font tag so Html.fromHtml colors it. For example,
                    // title4 "Y" and count "5" render as "Y:5" with the 5 in #e0256a.
                    String text = title4 + ":<font color=\"#e0256a\">" + validCount + "</font>";
                    Spanned spanText = Html.fromHtml(text);
                    customText.setText(spanText);
                }
            }
        }
    }

    //加载内容详情界面
    private void loadDetail(final String code) {

        //如果是强制刷新状态的话，不需要加载框
        if (!forceRefresh) {
            // A first load shows a blocking dialog. Pull-down refreshes rely on the pull indicator
            // instead.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.showLoading();
        }

        new InviteCodeRepository()
                .requestInviteCode(new ResponseCallback<InviteCodeBean>() {
                    @Override
                    public void onSuccess(InviteCodeBean bean) {
                        // requestDetail is called only from this success callback, so the detail
                        // request always carries the invite code fetched just before it.
                        inviteCode = bean.getCode();
                        requestDetail(code);
                    }
                });
    }

    private void requestDetail(String act_code) {
        repository.requestPromotionDetail(inviteCode, act_code,
                new RequestCallback<PromotionDetailBean>() {
                    @Override
                    public void onError(int status, int code, String errMsg) {
                        super.onError(status, code, errMsg);
                        // Both outcomes hide the dialog and end the pull-down state, so neither
                        // indicator stays visible.
                        loadingDialog.hideLoading();
                        // View changes are posted with runOnUiThread, so these callbacks can
                        // update the screen from whichever thread delivers them.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scrollRefresh.onPullDownRefreshComplete();
                            }
                        });
                    }

                    @Override
                    public void onResult(final PromotionDetailBean detail) {
                        loadingDialog.hideLoading();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scrollRefresh.onPullDownRefreshComplete();
                                // The refresh is ended before the fields are filled, which happens
                                // only on success.
                                showDetail(detail);
                            }
                        });
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_detail;
    }

    @Override
    protected void initView() {

        scrollRefresh = (PullToRefreshScrollView) findViewById(R.id.pull2RefreshView);
        scrollRefresh.setPullLoadEnabled(false);
        scrollRefresh.setPullRefreshEnabled(true);

        // The share and code views come from the activity layout itself. Every other view comes
        // from the inflated content below.
        shareText = (TextView) findViewById(R.id.tvShare);
        promotionCodeText = (TextView) findViewById(R.id.tvMyPromotionCode);

        // layout_promotion_detail is inflated and placed inside the refreshable ScrollView, which
        // makes the whole detail scroll and pull down together.
        View inflate = View.inflate(this, R.layout.layout_promotion_detail, null);
        ScrollView scrollView = scrollRefresh.getRefreshableView();
        scrollView.addView(inflate);

        posterImage = (SimpleDraweeView) inflate.findViewById(R.id.ivSimpleDraweeView);
        titleText = (TextView) inflate.findViewById(R.id.tvPromotionTitle);
        statusText = (TextView) inflate.findViewById(R.id.tvPromotionStatu);
        // Clears any compound drawables on the status text.
        statusText.setCompoundDrawables(null, null, null, null);
        timeText = (TextView) inflate.findViewById(R.id.tvTimeLimit);
        ruleText = (TextView) inflate.findViewById(R.id.tvPromotionRule);
        peopleText = (TextView) inflate.findViewById(R.id.tvPromotionPeople);
        peopleBelowText = (TextView) inflate.findViewById(R.id.tvPromotionPeopleBelow);
        giftsText =(TextView) inflate.findViewById(R.id.tvPromotionGifts);
        giftsBelowText = (TextView) inflate.findViewById(R.id.tvPromotionGiftsBelow);
        promotionText = (TextView) inflate.findViewById(R.id.tvHavePromotion);
        customText = (TextView) inflate.findViewById(R.id.tvHaveCustom);
        resultText = (TextView) inflate.findViewById(R.id.tvPromotionResult);
        bottomImage = (ImageView) inflate.findViewById(R.id.ivSimpleDraweeViewBottom);
        bottomTitleText = (TextView) inflate.findViewById(R.id.tvPromotionTitleBottom);
        bottomTimeText = (TextView) inflate.findViewById(R.id.tvTimeLimitBottom);
        detailText = (TextView) inflate.findViewById(R.id.tvPromotionDetail);
    }

    @Override
    protected void initListener() {

        scrollRefresh.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBases<ScrollView> refreshView) {
                // Set before loadDetail so the refresh does not open the loading dialog.
                forceRefresh = true;
                loadDetail(promotion.getCode());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBases<ScrollView> refreshView) {

            }
        });

        ruleText.setOnClickListener(this);
        resultText.setOnClickListener(this);
        detailText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        promotionCodeText.setOnClickListener(this);
    }

    @Override
    public String getTitleText() {
        return "推广有礼";
    }

    @Override
    protected void initData() {
        // The repository must exist before loadDetail, because requestDetail calls it when the
        // invite code arrives.
        repository = new PromotionRepository();
        promotion = (PromotionBean) getIntent()
                .getSerializableExtra("intent_first");
        // The header fills immediately from the intent data, before either network request
        // returns.
        showPromotion(promotion);
        loadDetail(promotion.getCode());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tvPromotionRule://规则
                // The rule page takes its URL from the promotion bean and its image and share URL
                // from the detail.
                if (promotionDetail != null) {
                    String description = promotionDetail.getActivityBanner();
                    String rule_url = promotion.getPromotionRuleUrl();
                    intent = new Intent(this, CommonWebViewActivity.class);
                    intent.putExtra("url", rule_url);
                    intent.putExtra("intent_get_is_show_share", true);
                    intent.putExtra("pic_url", description);
                    intent.putExtra("intent_get_description", promotion.getDescription());
                    intent.putExtra("share_url", promotionDetail.getUrl());
                    CommonUtils.Instance.jumpToActivity(this, intent);
                }else{
                    ToastUtils.show("暂时无法获取到结果");
                }
                break;
            case R.id.tvPromotionResult://推广结果
                if (promotionDetail != null) {
                    // The result URL is the promotion's result URL followed directly by the invite
                    // code.
                    String resultWeb = promotion.getPromotionResultUrl() + inviteCode;
                    intent = new Intent(this, CommonWebViewActivity.class);
                    PromotionDetailBean detail = new PromotionDetailBean();
                    //普通变量传递
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("promotionNumber",promotionDetail.getPromotionNumber());
                    extra.put("validNumber",promotionDetail.getValidNumber());
                    extra.put("validDetail",promotionDetail.getValidDetail());
                    extra.put("invalidDetail",promotionDetail.getInvalidDetail());
                    extra.put("invalidNumber",promotionDetail.getInvalidNumber());
                    detail.setPromotionNumber(promotionDetail.getPromotionNumber());
                    detail.setValidNumber(promotionDetail.getValidNumber());
                    detail.setValidDetail(promotionDetail.getValidDetail());
                    detail.setInvalidDetail(promotionDetail.getInvalidDetail());
                    String extraToJson = JsonUtil.getInstance().toJson(extra);//集合转为json字符串
                    // Removes every space in the JSON, including spaces inside the values.
                    extraToJson = extraToJson.replaceAll(" ", "");//去除所有的空格
                    com.orhanobut.logger.Logger.json(extraToJson);
                    intent.putExtra("params",extraToJson);//传递集合数据
                    intent.putExtra("url", resultWeb);
                    intent.putExtra("title", "推广结果");
                    CommonUtils.Instance.jumpToActivity(this, intent);
                }else{
                    ToastUtils.show("暂时无法获取到结果");
                }
                break;
            case R.id.tvPromotionDetail://推广详情
                // Unlike the rule and result cases, this page opens even before the detail loads.
                // It then carries only the description and the intent_first flag, with no URL.
                intent = new Intent(this, CommonWebViewActivity.class);
                if(promotionDetail != null) {
                    // The page URL gets the invite code appended. share_url is the same URL
                    // without it.
                    String url = promotionDetail.getUrl() + inviteCode;
                    String share_url = promotionDetail.getUrl();
                    String banner = promotionDetail.getActivityBanner();
                    intent.putExtra("url", url);
                    intent.putExtra("pic_url", banner);
                    intent.putExtra("intent_get_is_show_share", true);
                    intent.putExtra("intent_get_description", promotion.getDescription());
                    intent.putExtra("share_url", share_url);
                }
                if(promotion != null){
                    intent.putExtra("intent_get_description",promotion.getDescription());
                }
                intent.putExtra("intent_first",true);
                CommonUtils.Instance.jumpToActivity(this, intent);
                break;
            case R.id.tvShare:
                sharePromotion(v);
                break;
            case R.id.tvMyPromotionCode://我的推广二维码
                // The QR page receives the banner, description and bare detail URL as
                // intent_first, intent_second and intent_third. It appends the invite code to that
                // URL itself.
                intent = new Intent(this, PromotionQrCodeActivity.class);
                if (promotionDetail != null) {
                    intent.putExtra("intent_first", promotionDetail.getActivityBanner());
                    intent.putExtra("intent_third", promotionDetail.getUrl());
                }
                if (promotion != null) {
                    intent.putExtra("intent_second", promotion.getDescription());
                }
                CommonUtils.Instance.jumpToActivity(this, intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The helper exists only if the user tapped share at least once.
        if (shareHelper != null)
            shareHelper.release();
        super.onDestroy();
    }
}
