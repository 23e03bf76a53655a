/*
 * Lets the user pick services, grouped into shelves shown as pager tabs, and returns the picks to
 * the caller as the activity result. readTransferData can replace the map of chosen services,
 * keyed by service id, with one passed in by the caller. populateTabs marks those beans as checked
 * and builds one tab per shelf plus a trailing custom tab. Check toggles arrive as event-bus posts
 * in fromAdapter, which keeps the map in step, and the confirm button returns the map under the
 * "service" extra. The name of the shelf in view is kept in shared preferences under "shelf_name".
 */
package com.garnora.merchant.casies.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.ServiceBusiness;
import com.garnora.merchant.casies.homepage.adapter.ServicePagerAdapter;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.ShopServiceListBean;
import com.garnora.merchant.newmodel.ShopServiceListResponse;
import com.garnora.merchant.newmodel.StoresBean;
import com.garnora.merchant.newmodel.TabCommodity;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.ToastUtils;
import com.garnora.merchant.utils.EventBusHelper;
import com.garnora.merchant.utils.KeyboardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选择服务
 */

public class ChooseServiceActivity extends StateActivity {

    private ViewPager viewPager;
    private ServicePagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private List<ShopServiceListResponse> services;
    private Button confirmButton;
    /**
     * Keyed by service id, with the key "-1" used for the custom entry added on confirm; replaced
     * by the caller's map when transfer data carries one.
     */
    private HashMap<String, ShopServiceListBean> checkedServices = new HashMap<>();

    /**
     * Each shelf becomes a tab whose time flag is its index, so three shelves give flags "0", "1"
     * and "2", followed by a fourth custom tab with no flag. Beans whose id is already in
     * checkedServices are flagged checked so the pages show earlier picks.
     */
    private void populateTabs(List<ShopServiceListResponse> rawServices) {
        List<TabCommodity> tabs = new ArrayList<>();
        for (int i = 0; i < rawServices.size(); i ++) {
            TabCommodity tab = new TabCommodity();
            ShopServiceListResponse service = rawServices.get(i);
            tab.setName(service.name);
            tab.setTimeFlag(String.valueOf(i));

            tabs.add(tab);

            List<ShopServiceListBean> shopServiceListBeans = service.getCommodityDetailDTOList();
            for (int j = 0; j < shopServiceListBeans.size(); j++) {
                ShopServiceListBean shopServiceListBean = shopServiceListBeans.get(j);
                if (checkedServices.containsKey(shopServiceListBean.id)) {
                    shopServiceListBean.isChecked = true;
                }
            }
        }

        TabCommodity tab = new TabCommodity();
        tab.setName("自定义");
        tabs.add(tab);

        // Tabs are set only once; a later load only swaps the services and keeps the existing tab
        // set.
        if (pagerAdapter.getTabs().size() <= 0) {
            pagerAdapter.setTabs(tabs);
        }
        pagerAdapter.setServices(rawServices);
        // The pager is wired only on the first successful load, and the offscreen limit is raised
        // from the 3 set in initViews to 5 pages on each side.
        if (viewPager.getAdapter() == null) {
            viewPager.setOffscreenPageLimit(5);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);

            tabLayout.setTabsFromPagerAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

        }
    }

    private void requestServices() {
        showLoadingState();
        ServiceBusiness serviceBusiness = new ServiceBusiness();
        StoresBean store = new StoresBean();
        // Falls back to an empty store id when none is stored.
        store.id = (String)SharedPreferenceUtil.Instance.get("store_id", "");
        serviceBusiness.requestServiceList(store, "1", new ResponseCallback<List<ShopServiceListResponse>>() {
            @Override
            public void onSuccess(List<ShopServiceListResponse> datas) {
                showContentState();
                // services is assigned after the tabs are built, and saveShelfName must come after
                // that assignment because it reads the field.
                populateTabs(datas);
                services = datas;
                // 存储货架名
                saveShelfName();
            }

            @Override
            public void onNetworkError() {
                // A network error shows the error state; any other failure shows the empty state.
                showErrorState();
            }

            @Override
            public void onFailure() {
                showEmptyState();
            }
        });
    }

    /**
     * Stores the first shelf's name to match page 0, which the pager shows first; nothing is
     * written when the list is null or empty.
     */
    private void saveShelfName() {
        if (services != null && services.size() > 0) {
            String shelfName = services.get(0).name;
            SharedPreferenceUtil.Instance.put("shelf_name", shelfName);

        }
    }

    @Override
    protected void readTransferData(Bundle bundle) {
        super.readTransferData(bundle);
        pagerAdapter = new ServicePagerAdapter(getSupportFragmentManager());
        ActivityTransferData transferData = ActivityNavigator.getInstance().getTransferData(this);
        if (transferData != null && transferData.haveChoose != null) {
            checkedServices = transferData.haveChoose;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_service;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        confirmButton = (Button) findViewById(R.id.btnEnsure);
        // Subscribes this activity to ShopServiceListBean posts handled by fromAdapter; onDestroy
        // unregisters it.
        EventBusHelper.register(this);
    }

    @Override
    protected void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The custom tab sits at index services.size(), so with three shelves, selecting
                // position 3 fails this check and leaves the stored shelf name unchanged.
                if (services != null && services.size() > position) {
                    String shelfName = services.get(position).name;
                    SharedPreferenceUtil.Instance.put("shelf_name", shelfName);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pagerAdapter != null) {
                    // A custom entry, if the adapter has one, is stored under the fixed key "-1".
                    // Only one custom entry can exist, and a later confirm overwrites it.
                    ShopServiceListBean customTimeService = pagerAdapter.getCustomService();
                    if (customTimeService != null) {
                        checkedServices.put("-1", customTimeService);
                    }
                }

                // With nothing chosen, a toast is shown and the screen stays open.
                if (checkedServices.size() > 0) {
                    Intent intent = new Intent();
                    // HashMap is Serializable, so it travels as an extra; OfflineActivity reads it
                    // back under the same key for request 1026.
                    intent.putExtra("service", checkedServices);
                    setResult(RESULT_OK, intent);
                    ActivityStack.getInstance().finishActivity(ChooseServiceActivity.this);
                } else {
                    ToastUtils.show("您好像什么也没有选择哦");
                }

            }
        });

    }

    /**
     * 接收服务勾选状态变化的事件
     */
    @Subscribe
    public void fromAdapter(ShopServiceListBean service) {
        // A checked bean is added or replaces the entry with the same id; an unchecked one is
        // removed by id, and an id not present is ignored.
        if (service.isChecked) {
            checkedServices.put(service.id, service);
        } else if (checkedServices.containsKey(service.id)) {
            checkedServices.remove(service.id);
        }
    }

    @Override
    public String getToolbarTitle() {
        return "选择服务";
    }

    @Override
    protected void initData() {
        requestServices();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further posts reach a destroyed activity.
        EventBusHelper.unregister(this);
        KeyboardUtil.hideKeyboard(this);
        super.onDestroy();
    }
}
