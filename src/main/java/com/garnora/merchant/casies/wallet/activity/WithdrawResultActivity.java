/*
 * Shows the result of one withdrawal request, fetched by its record ID. initData reads the ID from
 * the navigator's transfer data and creates the BankCardManager. loadData and onRetryClick both
 * call requestDetail, which shows the loading state and then switches to the empty, error or
 * content state depending on the callback. On success, bindDetail fills the screen, choosing the
 * status text, colours and progress dots by status code. The go-shop button finishes this screen
 * and the wallet screens behind it, and onDestroy cancels any pending requests.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.BankCardManager;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.WithDrawDetailBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.NumberUtils;

/**
 * @Class com.garnora.merchant.casies.wallet.activity.WithdrawResultActivity
 * @Description 提现结果页面
 */
public class WithdrawResultActivity extends StateActivity {

    /**
     * Stays null if the transfer data is missing or its ID is empty; requestDetail still sends the
     * request with whatever value this holds.
     */
    private String withdrawRecordId; //提现记录ID
    /**
     * Created in initData, used by requestDetail, and told to cancel its requests in onDestroy.
     */
    private BankCardManager withdrawBusiness; //提现数据业务管理类

    @BindView(R.id.tvOpretaMoney)
    TextView mTvOpretaMoney;

    @BindView(R.id.tvOpretaTime)
    TextView mTvOpretaTime;

    @BindView(R.id.tvStatus)
    TextView mTvStatus;

    @BindView(R.id.tvReasion)
    TextView mTvReasion;

    @BindView(R.id.tvUpdateTime)
    TextView mTvUpdateTime;

    @BindView(R.id.dotThree)
    View mDotThree;

    @BindView(R.id.dotTwo)
    View dotTwo;

    @BindView(R.id.tvCloseTip)
    TextView mTvCloseTip;

    @BindView(R.id.tvCloseTime)
    TextView mTvCloseTime;

    @BindView(R.id.btnGoShop)
    Button mBtnGoShop;

    @BindView(R.id.tvPlateMobile)
    TextView mTvPlateMobile;

    /**
     * 绑定数据
     */
    private void bindDetail(WithDrawDetailBean withDrawDetailBean) {
        // Money is formatted with a price symbol; both times are shown as the server sent them.
        mTvOpretaMoney.setText(NumberUtils.Instance.formatPriceSymbols(withDrawDetailBean.money));
        mTvOpretaTime.setText(withDrawDetailBean.createTime);
        mTvUpdateTime.setText(withDrawDetailBean.auditTime);
        // Status 2 means rejected and 3 means approved; any other value is shown as in progress.
        // Only the approved case fills the close time and colours both dots, while in-progress
        // colours only dotTwo.
        switch (withDrawDetailBean.getStatus()) {
            case 2: // 驳回
                mTvStatus.setTextColor(getResources().getColor(R.color.color333333));
                mTvStatus.setText("驳回");
                // The reason is wrapped in parentheses, so a failedReason of X is shown as (X).
                mTvReasion.setText("(" + withDrawDetailBean.failedReason + ")");
                break;
            case 3: // 审核通过
                mTvStatus.setText("审核通过");
                mTvStatus.setTextColor(getResources().getColor(R.color.color333333));
                mTvReasion.setText("(符合要求,审核通过)");
                mTvCloseTime.setText(withDrawDetailBean.updateTime);
                mTvCloseTip.setTextColor(getResources().getColor(R.color.color333333));
                mDotThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_bg_them_color));
                dotTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_bg_them_color));
                break;
            default:
                mTvStatus.setText("处理中");
                mTvStatus.setTextColor(getResources().getColor(R.color.theme_color));
                // Replaces the plain audit time set above with the same time followed by a suffix.
                mTvUpdateTime.setText(withDrawDetailBean.auditTime + "处理");
                dotTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_bg_them_color));
                break;
        }
    }

    /**
     * 请求详情数据
     */
    private void requestDetail() {
        // The loading state covers the screen until one of the three callbacks replaces it.
        showLoadingState();
        withdrawBusiness.requestWithdrawDetail(withdrawRecordId, new ResponseCallback<WithDrawDetailBean>() {

            @Override
            public void onFailure(int i, int code, String msg) {
                // A server-side failure shows the empty state, while a network error shows the
                // error state instead.
                showEmptyState();
            }

            @Override
            public void onNetworkError() {
                showErrorState();
            }

            @Override
            public void onSuccess(WithDrawDetailBean withDrawDetailBean) {
                // The views are filled before the content state is shown, so the content never
                // appears blank.
                bindDetail(withDrawDetailBean);
                showContentState();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // WithdrawalActivity.submitWithdraw puts the new record ID here when it starts this
        // screen.
        ActivityTransferData data = ActivityNavigator.getInstance().getTransferData(this);
        if (data != null && !TextUtils.isEmpty(data.withdrawRecordId)) {
            this.withdrawRecordId = data.withdrawRecordId;
        }
        withdrawBusiness = new BankCardManager(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_result;
    }

    @Override
    protected void initView() {
        // Must run before any bound field is used; it fills the fields through
        // WithdrawResultActivity_ViewBinding.
        ButterKnife.bind(this);
        // The HTML renders the part after the label in a blue font.
        mTvPlateMobile.setText(Html.fromHtml("客服电话: <font color=\"#0079ff\"> &emsp 400-000-0000</font>"));
    }

    @Override
    protected void initListener() {
        mBtnGoShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes four screens by class, this one included, so the whole withdrawal flow
                // closes together.
                ActivityStack.getInstance().finishActivityByClass(WalletActivity.class);
                ActivityStack.getInstance().finishActivityByClass(WithdrawalActivity.class);
                ActivityStack.getInstance().finishActivityByClass(WithDrawasRecordActivity.class);
                ActivityStack.getInstance().finishActivityByClass(WithdrawResultActivity.class);
            }
        });
    }

    @Override
    protected void loadData() {
        requestDetail();
    }

    @Override
    public String getTitleText() {
        return "提现";
    }

    @Override
    public void onRetryClick() {
        // Retry repeats the same detail request, loading state included.
        requestDetail();
    }

    @Override
    protected void onDestroy() {
        // Cancels requests still pending from requestDetail before the base class tears down.
        if (withdrawBusiness != null) {
            withdrawBusiness.cancelRequests();
        }
        super.onDestroy();
    }
}
