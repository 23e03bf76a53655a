/*
 * Shows the result of a consume attempt from the integer statusCode passed through
 * ActivityNavigator. statusCode is read in initData and picks both the title in getTitleText and
 * the icon and text in setupTabs. A value of 1 gives the success look, -1 hides the status block
 * and shows ivImage, and any other value falls to the failure look. The tvGoHome and back handlers
 * decide which earlier pages close along with this one.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.model.JpushBean;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

/**
 * 核销结果页面
 */
public class ComoResultActivity extends StateActivity{

  @BindView(R.id.tvStatus)
  TextView mTvStatus;

  @BindView(R.id.llContainer)
  LinearLayout llContainer;

  @BindView(R.id.ivImage)
  ImageView ivImage;

  int statusCode;

  @Override
  protected void initData(Bundle savedInstanceState) {
    // There is no null check, so this page must be opened with transfer data or this line throws.
    statusCode = ActivityNavigator.getInstance().getTransferData(this).statusCode;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_comobo_result;
  }

  @Override
  protected void bindViews() {
    ButterKnife.bind(this);
    EventBusHelper.register(this);
  }

  @Override
  protected void setListeners() {
    findViewById(R.id.tvGoHome).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        ActivityStack.getInstance().finishActivity(ComoResultActivity.this);
        // tvGoHome closes this page and asks ActivityStack to close AppScanResultActivity and
        // TodayOrderActivity by class, whatever the status.
        ActivityStack.getInstance().finishActivityClass(AppScanResultActivity.class);
        ActivityStack.getInstance().finishActivityClass(TodayOrderActivity.class);
      }
    });
    titleBar.setBackClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Back also closes TodayOrderActivity, but only when statusCode is 1. For any other status
        // the previous page stays open.
        if (ComoResultActivity.this.statusCode == 1) {//核销成功
          ActivityStack.getInstance().finishActivityClass(TodayOrderActivity.class);
        }

        //返回上个页面
        ActivityStack.getInstance().finishActivity(ComoResultActivity.this);
      }
    });
  }

  @Override
  public String getTitleText() {
    String titleText = "核销失败";
    // For example, statusCode 0 or 2 matches no case and keeps the failure title.
    switch (statusCode) {
      case 1:
        titleText =  "核销成功";
        break;
      case -1:
        titleText =  "核销流程";
        break;
    }
    return titleText;
  }

  @Override
  protected void setupTabs() {
    Drawable statusDrawable;

    switch (statusCode) {
      case -1:
        llContainer.setVisibility(View.GONE);
        ivImage.setVisibility(View.VISIBLE);
        break;
      case 1:
        statusDrawable = getResources().getDrawable(R.drawable.icon_chongzhichenggong);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first. Without this the icon would have zero size and not show.
        statusDrawable.setBounds(0, 0, statusDrawable.getIntrinsicWidth(), statusDrawable.getIntrinsicHeight());
        mTvStatus.setCompoundDrawables(null,statusDrawable,null,null);
        mTvStatus.setText("核销成功");
        break;

      default:
        statusDrawable = getResources().getDrawable(R.drawable.icon_chongzhishibai);
        statusDrawable.setBounds(0, 0, statusDrawable.getIntrinsicWidth(), statusDrawable.getIntrinsicHeight());
        mTvStatus.setCompoundDrawables(null,statusDrawable,null,null);
        mTvStatus.setText("核销失败");
        break;
    }
  }

  @Override
  protected void onDestroy() {
    EventBusHelper.unregister(this);
    super.onDestroy();
  }

  @Subscribe
  public void onJpushRecieve(JpushBean jpushBean) {
    // A JpushBean with eventFlag 4 calls finishAll on ActivityStack, not just finish on this page.
    if (jpushBean.eventFlag == 4) {
      ActivityStack.getInstance().finishAll();
    }
  }
}
