/*
 * Displays one ComoboRecordBean handed over through ActivityNavigator as labelled lines of text.
 * setupTabs reads the transfer data and either binds the record or shows the empty state when the
 * data or its record is missing. No listeners are set.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.ComoboRecordBean;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.StringUtils;

public class ComoboDetailActivity extends StateActivity {
    @BindView(R.id.tvMasterName)
    TextView mTvMasterName;
    @BindView(R.id.tvMasterMobile)
    TextView mTvMasterMobile;
    @BindView(R.id.tvServiceName)
    TextView mTvServiceName;
    @BindView(R.id.tvBelongTo)
    TextView mTvBelongTo;
    @BindView(R.id.tvCustomTime)
    TextView mTvCustomTime;
    @BindView(R.id.tvCustomPerson)
    TextView mTvCustomPerson;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_comobo_detail;
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public String getTitleText() {
        return "详情";
    }

    @Override
    protected void setupTabs() {
        ActivityTransferData data = ActivityNavigator.getInstance().getTransferData(this);
        if (data != null && data.mComoboRecordBean != null) {
            bindRecord(data.mComoboRecordBean);
        } else {
            showEmptyState();
        }

    }

    /**
     * 绑定数据字段
     */
    private void bindRecord(ComoboRecordBean record) {
        // Each field goes through StringUtils.nullToEmpty before concatenation, since Java string
        // concatenation would otherwise append the word null for a missing value.
        mTvMasterName.setText("车主姓名:"+ StringUtils.nullToEmpty(record.userName));
        mTvMasterMobile.setText("车主电话:"+StringUtils.nullToEmpty(record.mobile));
        mTvServiceName.setText("服务项目:"+StringUtils.nullToEmpty(record.specification));
        mTvBelongTo.setText("所属套餐:"+StringUtils.nullToEmpty(record.packageName));
        mTvCustomTime.setText("核销时间:"+StringUtils.nullToEmpty(record.consumeTime));
        // The service-person line shows the raw operatorId value.
        mTvCustomPerson.setText("服务人员:"+StringUtils.nullToEmpty(record.operatorId));
    }
}
