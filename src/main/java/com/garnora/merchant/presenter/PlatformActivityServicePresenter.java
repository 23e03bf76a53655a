/*
 * Shows the terms of the platform activity a shop service has joined: the price, the date range
 * and the settlement method with the income it yields. ButterKnife binds the views in the
 * constructor, setServiceData fills them from one ShopServiceListBean, and onDestroy releases
 * them. The settlement rule is picked from settlementRatioType and, for type "2", from
 * discountType.
 */
package com.garnora.merchant.presenter;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.base.BasePresenter;
import com.garnora.merchant.newmodel.ShopServiceListBean;
import com.garnora.merchant.utils.NumberUtils;

/**
 * 平台活动服务
 */
public class PlatformActivityServicePresenter extends BasePresenter{
    @BindView(R.id.tvActivity)
    TextView mTvActivity;
    @BindView(R.id.tvActivityPrice)
    TextView mTvActivityPrice;
    @BindView(R.id.tvActivityMethod)
    TextView mTvActivityMethod;
    @BindView(R.id.tvActivityMethodTip)
    TextView tvActivityMethodTip;
    @BindView(R.id.tvTip)
    public TextView mTvTip;


    @BindView(R.id.tvAcivityIncome)
    TextView mTvAcivityIncome;
    @BindView(R.id.tvActivityTime)
    TextView mTvActivityTime;


    /**
     * 初始化Butterknife
     */
    private final Unbinder unbinder;

    /**
     * 构造
     *
     * @param activity BaseActivity
     */
    public PlatformActivityServicePresenter(BaseActivity activity) {
        super(activity);
        // Binds against mActivity, which the BasePresenter constructor is relied on to have set
        // from the activity argument.
        unbinder = ButterKnife.bind(this, mActivity);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * 填充活动服务信息
     * @param data 店铺服务数据
     */
    public void setServiceData(ShopServiceListBean data) {
        mTvActivity.setText("已参加平台活动");
        mTvActivityPrice.setText(NumberUtils.Instance.formatPriceSymbols(data.price));
        // Needs beginTime and overTime of at least ten characters; a value starting "yyyy-MM-dd"
        // is shown as "yyyy.MM.dd", and the two ends are joined with a hyphen.
        String beginTime=data.beginTime.substring(0,10).replaceAll("-",".");
        String endTime=data.overTime.substring(0,10).replaceAll("-",".");
        mTvActivityTime.setText(beginTime+"-"+endTime);
        float settlement;
        // Type "1" settles by ratio of the price: a ratio of "0.8" on a price of "200" yields 160
        // as income.
        if("1".equals(data.settlementRatioType)){
            mTvActivityMethod.setText(NumberUtils.Instance.toPercent(data.settlementRatio));
            settlement = NumberUtils.Instance.toFloat(data.settlementRatio) * NumberUtils.Instance.toFloat(data.price);
            mTvAcivityIncome.setText(NumberUtils.Instance.formatPrice(settlement));
            tvActivityMethodTip.setText("结算方式(按比例)");
        }else if("2".equals(data.settlementRatioType)){

            // Under type "2" a discountType of "1" applies the ratio in discount to amount rather
            // than price; any other discountType shows the fixed settlement value for both method
            // and income.
            if("1".equals(data.discountType)){
                mTvActivityMethod.setText(NumberUtils.Instance.toPercent(data.discount));
                settlement = NumberUtils.Instance.toFloat(data.discount)*NumberUtils.Instance.toFloat(data.amount);
                tvActivityMethodTip.setText("结算方式(按比例)");
                mTvAcivityIncome.setText(NumberUtils.Instance.formatPrice(settlement));
            }else{
                tvActivityMethodTip.setText("结算方式(按固定值)");
                mTvActivityMethod.setText(NumberUtils.Instance.formatPriceSymbols(data.settlement));
                mTvAcivityIncome.setText(NumberUtils.Instance.formatPriceSymbols(data.settlement));
            }
        }else{
            // Every other settlementRatioType, null included, falls back to the fixed
            // activitySettlement value.
            tvActivityMethodTip.setText("结算方式(按固定值)");
            mTvAcivityIncome.setText(NumberUtils.Instance.formatPriceSymbols(data.activitySettlement));
            mTvActivityMethod.setText(NumberUtils.Instance.formatPriceSymbols(data.activitySettlement));
        }

    }



}
