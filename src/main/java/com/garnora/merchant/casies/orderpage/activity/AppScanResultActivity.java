/*
 * Shows a scanned ComoDetail for confirmation and sends the consume request for its QR code.
 * initData takes the detail handed over through ActivityNavigator, and setupTabs fills the views
 * from it. The commit button then posts that detail's qrCode together with the staffId chosen
 * through EmployerPicker. The picker is created in bindViews and wired in setListeners, so
 * bindViews has to run first. comoDetail is assigned only in initData, so setupTabs shows the
 * empty state when no transfer data arrived.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.ComboListService;
import com.garnora.merchant.business.ServiceBusiness;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.ComoDetail;
import com.garnora.merchant.presenter.EmployerPicker;
import com.garnora.merchant.threemodel.EmployerBean;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.DoubleClickUtil;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.ToastUtils;
import com.garnora.merchant.widget.popup.employer.EmployerPickerListener;

import java.util.List;

/**
 * 扫码核销确认页面
 */
public class AppScanResultActivity extends StateActivity{

    /**
     * These are bound by ButterKnife.bind in bindViews and are null until then, so no view code
     * may run earlier.
     */
    @BindView(R.id.tvOrderNumber)
    TextView mTvOrderNumber;
    @BindView(R.id.tvMasterName)
    TextView mTvMasterName;
    @BindView(R.id.tvMasterMobile)
    TextView     mTvMasterMobile;
    @BindView(R.id.tvOrderTime)
    TextView     mTvOrderTime;
    @BindView(R.id.tvBookTime)
    TextView mTvBookTime;
    @BindView(R.id.tvServiceTip)
    TextView    mTvServiceTip;
    @BindView(R.id.llItemContainer)
    LinearLayout mLlItemContainer;
    @BindView(R.id.tvTotalCount)
    TextView     mTvTotalCount;
    @BindView(R.id.divider)
    View         mDivider;
    @BindView(R.id.tvServiceName)
    TextView     mTvServiceName;
    @BindView(R.id.tvBelongTo)
    TextView     mTvBelongTo;
    @BindView(R.id.tvCommit)
    TextView     mTvCommit;
    @BindView(R.id.tvEmployer)
    TextView     tvEmployer;

    /**
     * 服务员工id
     */
    String staffId;

    /**
     * Created in bindViews. It loads the employee list in setupTabs and reports the chosen
     * employee through the listener set in setListeners.
     */
    EmployerPicker presenter;

    private ComoDetail comoDetail;

    /**
     * 网络请求会话，退出当前页面时需要取消
     */
    ServiceBusiness scanSession = new ServiceBusiness();

    /**
     * 展示服务项目，服务名，个数，价钱等
     */
    private void showServiceItems() {
        // Called only from the typeCode "0" branch of setupTabs, after comoDetail was checked for
        // null. Rows are appended to mLlItemContainer and never replaced, so calling this twice
        // would list every item twice.
        List<ComoDetail.ServiceItem> serviceItems = comoDetail.getServiceItem();
        int count = 0;
        for(int i=0;i<serviceItems.size();i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_offline_service_list, null);
            mLlItemContainer.addView(itemView);
            TextView productNameTv = (TextView) itemView.findViewById(R.id.productNameTv);
            TextView productCount = (TextView) itemView.findViewById(R.id.productCount);
            TextView productPrice = (TextView) itemView.findViewById(R.id.productPrice);
            ComoDetail.ServiceItem serviceItem = serviceItems.get(i);
            productNameTv.setText(serviceItem.serviceName);
            productCount.setText("x" + serviceItem.count);
            productPrice.setText(NumberUtils.Instance.formatPriceSymbols(serviceItem.price));
            count++;
        }
        // count ends equal to the number of items, so with 3 items the line reads 共3项 followed by
        // the formatted amount. That amount is comoDetail.pay, not a sum of the row prices.
        mTvTotalCount.setText(Html.fromHtml("共"+count+"项"+" &emsp 实付款:"+"<font color=\"#333333\">"+ NumberUtils.Instance.formatPrice(comoDetail.pay)));
    }


    /**
     * 提交核销请求
     */
    private void requestScan() {
        // When the detail or its qrCode is missing, nothing is sent and no message appears.
        // staffId is passed as is, so it is still null if the employee picker was never used.
        if (comoDetail != null && !TextUtils.isEmpty(comoDetail.qrCode)) {
            ToastUtils.show("正在向服务器请求数据");
            new ComboListService(this).consumeByQrCode(comoDetail.qrCode,staffId,null);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ActivityTransferData data = ActivityNavigator.getInstance().getTransferData(this);
        if (data != null) {
            comoDetail = data.mComoDetail;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_scan_result;
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
        presenter = new EmployerPicker(this);
    }

    @Override
    protected void setListeners() {
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops repeated taps inside DoubleClickUtil's fast-click window so the consume request
                // is not sent twice.
                if (DoubleClickUtil.isFastClick()) {
                    return;
                }
                requestScan();
            }
        });

        // The picker is anchored to tvEmployer itself, and the chosen staff name then replaces its
        // text.
        tvEmployer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showPicker(tvEmployer);
            }
        });

        presenter.setEmployerPickerListener(new EmployerPickerListener() {
            @Override
            public void onEmployerSelected(EmployerBean choosedEmp) {
                // This id is what requestScan sends with the QR code; choosing again overwrites
                // it.
                staffId = choosedEmp.staffId;
                tvEmployer.setText(choosedEmp.staffName);
            }

            @Override
            public void onPositionSelected(int index) {

            }
        });
    }


    @Override
    public String getTitleText() {
        return "核销内容";
    }

    @Override
    protected void setupTabs() {
        if (comoDetail == null) {
            showEmptyState();
            return;
        }
        // The "0" branch uses the order layout: order number, times and the full item list, with
        // the single-service labels hidden. Any other typeCode hides those order views and shows
        // only the first service item's name and package.
        if (comoDetail.typeCode.equals("0")) {
            mTvServiceName.setVisibility(View.GONE);
            mTvBelongTo.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);

            mTvOrderNumber.setText("订单编号:" + comoDetail.orderId);
            mTvOrderTime.setText("下单时间:" + comoDetail.createTime);
            mTvBookTime.setText("预约时间:" + comoDetail.reserveTime);

            showServiceItems();
        } else {
            mTvOrderNumber.setVisibility(View.GONE);
            mLlItemContainer.setVisibility(View.GONE);
            mTvServiceTip.setVisibility(View.GONE);
            mTvTotalCount.setVisibility(View.GONE);
            mTvOrderTime.setVisibility(View.GONE);
            mTvBookTime.setVisibility(View.GONE);
            List<ComoDetail.ServiceItem>serviceItems = comoDetail.getServiceItem();
            // With an empty item list, the service and package labels keep their layout text.
            // Items after the first are never shown in this branch.
            if (serviceItems.size()>0) {
                ComoDetail.ServiceItem serviceItem = serviceItems.get(0);
                mTvServiceName.setText("服务项目:"+serviceItem.serviceName);
                mTvBelongTo.setText("所属套餐:"+serviceItem.packageName);
            }

        }

        //车主姓名与电话
        mTvMasterName.setText("车主姓名:" + comoDetail.userName);
        mTvMasterMobile.setText("车主电话:" + comoDetail.userPhone);

        //获取员工信息
        presenter.loadEmployees();
    }

    @Override
    protected void onDestroy() {
        // presenter is null if bindViews never ran, hence the check. Both objects are torn down
        // before super.onDestroy.
        if (presenter != null) {
            presenter.release();
        }
        if (scanSession != null) {
            scanSession.cancel();
        }
        super.onDestroy();
    }
}
