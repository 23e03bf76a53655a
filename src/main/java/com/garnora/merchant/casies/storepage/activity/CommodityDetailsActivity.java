/*
 * Shows one commodity's detail in tabbed pages. initData takes the category and commodity ids from
 * saved state or the launching intent, and initExtras requests the detail from CommonHandler while
 * a loading layout is shown. The request callback turns each outcome into a message for a handler,
 * which hides the loading layout and then either shows an error toast or binds the detail to the
 * pager and tabs. The bound detail is kept in a field that the share and buy popups read when
 * their buttons are tapped. Scroll events from the pages arrive through ScrollListener and are
 * forwarded as RecyclerView events.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseToolBarActivity;
import com.garnora.merchant.casies.storepage.adapter.CommodityPagerAdapter;
import com.garnora.merchant.model.wechat.store.ModelCommodityDetail;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback.ScrollListener;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.popup.SharePopup;
import com.garnora.merchant.widget.popup.SpecPopup;

import java.lang.ref.WeakReference;

/**
 * Description : 商品详情 ;
 */

public class CommodityDetailsActivity extends BaseToolBarActivity implements View.OnClickListener, ScrollListener {

    //页面UI Views: ;
    private Button buyNowButton;
    private ImageView backButton, shareButton;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    //传入Page的数据: ;
    private String categoryId, commodityId;
    private CommodityPagerAdapter pagerAdapter;
    private ModelCommodityDetail commodity;
    private String tempText;
    //页面中其它控件 ;
    private RelativeLayout loadingLayout;
    /**
     * Created with the activity itself, but the handler holds it only through a WeakReference, so
     * queued results do not keep a closed activity reachable.
     */
    private CommodityDetailsHandler handler = new CommodityDetailsHandler(this);

    /**
     * Static, so it carries no implicit reference to the activity; all network outcomes reach the
     * views only through this handler, on the looper of the thread that built the activity.
     */
    private static class CommodityDetailsHandler extends Handler {
        private WeakReference<CommodityDetailsActivity> activityRef;

        public CommodityDetailsHandler(CommodityDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CommodityDetailsActivity activity = activityRef.get();
            // Messages that arrive after the activity is collected or destroyed are dropped, so
            // views of a dead activity are never touched.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // Every code, success or failure, ends the loading state before the switch chooses
            // what to show.
            activity.loadingLayout.setVisibility(View.GONE);
            switch (msg.what) {
                case 263:
                    CustomToast.Instance.showToast(activity.getString(R.string.error_network), 1000);
                    break;
                case 272:
                    // String.valueOf turns a null error message into the text "null" rather than
                    // throwing.
                    CustomToast.Instance.showToast(String.valueOf(msg.obj), 1000);
                    break;
                case 280:
                    CustomToast.Instance.showToast(activity.getString(R.string.error_data), 1000);
                    break;
                case 276:
                    // Only this code carries a commodity in obj; the cast matches what
                    // onCommodityLoaded puts there.
                    activity.bindCommodity(activity, (ModelCommodityDetail) msg.obj);
                    break;
            }
        }
    }

    /**
     * Stores the detail for the popups, then attaches the pager adapter and links the tab layout
     * to the pager so tabs follow pages. The adapter is built on the first bind only, and
     * setDetail is called only at that point; later binds reattach the same adapter.
     */
    private void bindCommodity(Activity activity, ModelCommodityDetail commodity) {
        this.commodity = commodity;
        if (pagerAdapter == null) {
            pagerAdapter = new CommodityPagerAdapter(activity, getSupportFragmentManager(), this);
            pagerAdapter.setDetail(commodity);
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    /**
     * Opens the spec popup under the tapped button with the currently bound detail.
     */
    private void showBuyPopup(View anchor) {
        SpecPopup.create(this, commodity).show(anchor);
    }

    /**
     * Shows the loading layout, then asks CommonHandler for the detail. Each callback maps its
     * outcome to a message code so that all view work happens in the handler: a detail becomes
     * 276, a null detail 280, a server failure 272 carrying its message, and a network error 263.
     */
    private void loadCommodityDetail(String categoryId, String commodityId) {
        loadingLayout.setVisibility(View.VISIBLE);
        CommonHandler.Instance.getCommodityDetail(categoryId, commodityId, new ResultCallback() {

            @Override
            public void onSuccess(Object t) {
                onCommodityLoaded((ModelCommodityDetail) t);
            }

            // A null result is reported as a data error (280) instead of being bound.
            public void onCommodityLoaded(ModelCommodityDetail result) {
                if (result != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 276;
                    msg.obj = result;
                    msg.sendToTarget();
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
     * Before a detail has loaded, this reuses the data-error message 280, which also hides the
     * loading layout, instead of opening a popup with no content. Otherwise it fills the popup
     * from the commodity id, title and description.
     */
    private void showSharePopup(View anchor) {
        if (commodity == null) {
            handler.sendEmptyMessage(280);
            return;
        }
        SharePopup sharePopup = SharePopup.create(this);
        // The commodity id is what gets passed to setUrl; any turning of it into a link happens
        // inside SharePopup.
        sharePopup.setUrl(commodityId);
        sharePopup.setTitle(commodity.getTitle());
        sharePopup.setDescription(commodity.getDes());
        sharePopup.show(anchor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_details;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tempText = "";
        // Saved state takes priority over the intent. The two sources use different keys:
        // "categoryId" and "commodityId" here, written by onSaveInstanceState, against
        // "store_categoryId" and "store_commodityId" in the intent.
        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getString("categoryId");
            commodityId = savedInstanceState.getString("commodityId");
        } else {
            categoryId = getIntent().getStringExtra("store_categoryId");
            commodityId = getIntent().getStringExtra("store_commodityId");
        }
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.ivLeft);
        backButton.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        shareButton = (ImageView) findViewById(R.id.ivShare);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        buyNowButton = (Button) findViewById(R.id.btnBuyNow);
        loadingLayout = (RelativeLayout) findViewById(R.id.layoutLoading);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
    }

    @Override
    protected void initExtras() {
        // Needs the ids from initData and loadingLayout from initViews, so it must run after both.
        loadCommodityDetail(categoryId, commodityId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the ids survive recreation; the detail itself is fetched again.
        outState.putString("categoryId", categoryId);
        outState.putString("commodityId", commodityId);
        super.onSaveInstanceState(outState);
    }

    /**
     * viewPager中内容变化时：接收滚动事件 ;
     */
    @Override
    public void onScrollChanged(ScrollingView scrollView, int dx, int dy, boolean isScrollUp) {
        // Each ScrollListener callback casts the scrolling view to RecyclerView and forwards it to
        // the matching onRecycler method.
        onRecyclerScrolled((RecyclerView) scrollView, dx, dy, isScrollUp);
    }

    @Override
    public void onTopVisibilityChanged(ScrollingView scrollView, boolean top) {
        onRecyclerTopChanged((RecyclerView) scrollView, top);
    }

    @Override
    public void onBottomVisibilityChanged(ScrollingView scrollView, boolean bottom) {
        onRecyclerBottomChanged((RecyclerView) scrollView, bottom);
    }

    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy, boolean isScrollingUp) {
    }

    public void onRecyclerTopChanged(RecyclerView recyclerView, boolean isOnTop) {
    }

    public void onRecyclerBottomChanged(RecyclerView recyclerView, boolean isOnBottom) {

    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish gives the fade-in and slide-right-out transition to every way of
        // closing, including the back button in onClick.
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_right_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft://返回 ;
                finish();
                break;
            case R.id.ivShare://分享;
                showSharePopup(view);
                break;
            case R.id.btnBuyNow://立即购买 ;
                showBuyPopup(view);
                break;
        }
    }
}
