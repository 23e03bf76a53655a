/*
 * Shows the shop's services in two ViewPager tabs, on sale (status "1") and off sale (status "0"),
 * and loads each list from ServiceBusiness when needed. The listStatus field follows the selected
 * page, and loadServices uses it as the status to request. A successful response is cached in the
 * tab's list, updates the tab titles from the counts in the first item, and is posted on the event
 * bus tagged with that status. The shared "is_need_refresh_service" preference decides whether
 * onResume clears both caches and fetches again. It is set here in initData and by the detail page
 * after a delete, and cleared after a successful load.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.ServiceBusiness;
import com.garnora.merchant.casies.homepage.adapter.ServicePagerAdapter2;
import com.garnora.merchant.event.ServiceListEvent;
import com.garnora.merchant.newmodel.ShopServiceListResponse;
import com.garnora.merchant.newmodel.StoresBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.EventBusHelper;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceListActivity extends StateActivity {

    private ViewPager viewPager;
    private ServicePagerAdapter2 pagerAdapter;
    private TabLayout tabLayout;
    private ServiceBusiness serviceBusiness;
    private StoresBean storesBean;

    /**
     * Tab 0 maps to "1" and tab 1 maps to "0". The page listener keeps the two in step.
     */
    private String listStatus = "1";//1 代表已上架，0 代表未上架

    /**
     * An empty list means the tab has not been loaded yet, so onPageSelected fetches it.
     */
    private ArrayList<ShopServiceListResponse> onSaleList = new ArrayList<>();//已上架集合
    private ArrayList<ShopServiceListResponse> offSaleList = new ArrayList<>();//未上架集合

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The adapter is created in onInit so it is ready when initData attaches it to the pager.
        pagerAdapter = new ServicePagerAdapter2(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_list;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    @Override
    protected void initListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A tab that already has data is not fetched again on selection. Only onResume
                // with the refresh flag, or a retry, fetches it again.
                if (position == 0) {
                    listStatus = "1";
                    if (onSaleList.size() <= 0) {
                        loadServices();
                    }
                } else {
                    listStatus = "0";
                    if (offSaleList.size() <= 0) {
                        loadServices();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public String getPageTitle() {
        return "服务管理";
    }

    @Override
    protected void initData() {
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Raising the flag makes the next onResume run a first load, since initData fetches
        // nothing itself.
        SharedPreferenceUtil.Instance.put("is_need_refresh_service", true);


    }

    private void loadServices() {
        if (serviceBusiness == null) {
            serviceBusiness = new ServiceBusiness();
        }
        if (storesBean == null) {
            // The store is built once from the saved "store_id", with "" when none is stored, and
            // then reused for every request.
            storesBean = new StoresBean();
            storesBean.id = (String) SharedPreferenceUtil.Instance.get("store_id", "");
        }
        // The status is captured at request time, so a response that arrives after the user has
        // switched tabs is still stored under the tab that asked for it.
        final String requestStatus = listStatus;
        serviceBusiness.getServiceList(storesBean, requestStatus, new ResponseCallback<List<ShopServiceListResponse>>() {

            @Override
            public void onFailure() {
                showEmptyState();
            }

            @Override
            public void onNetworkError() {
                showErrorState();
            }

            @Override
            public void onSuccess(List<ShopServiceListResponse> mListBeen) {
                // Both tab counts come from the first element of any response. An empty response
                // leaves the titles as they were.
                if (!mListBeen.isEmpty()) {
                    ShopServiceListResponse countBean = mListBeen.get(0);
                    updateTabTitles(countBean.upCount, countBean.downCount);
                }
                if (requestStatus.equals("1")) {
                    onSaleList.clear();
                    onSaleList.addAll(mListBeen);
                } else {
                    offSaleList.clear();
                    offSaleList.addAll(mListBeen);
                }
                ServiceListEvent serviceListEvent = new ServiceListEvent();
                serviceListEvent.mListBeen = mListBeen;
                serviceListEvent.mStatus = requestStatus;
                // The event carries the list together with its status, so a receiver can tell
                // which tab the data belongs to.
                EventBusHelper.post(serviceListEvent);
                if (offSaleList.size() >= 0 && onSaleList.size() >= 0) {
                    // Clearing the flag after a successful load stops later onResume calls from
                    // fetching again until something sets it.
                    SharedPreferenceUtil.Instance.put("is_need_refresh_service", false);
                }
            }

        });
    }

    /**
     * 更新页卡title值
     *
     * @param onSaleCount  已上架数量
     * @param offSaleCount 未上架数量
     */
    private void updateTabTitles(String onSaleCount, String offSaleCount) {
        // Two tabs are added, with the first one selected, only when the layout has none.
        // Otherwise the existing tabs are only renamed.
        if (tabLayout.getTabCount() <= 0) {
            TabLayout.Tab tab1 = tabLayout.newTab();
            tabLayout.addTab(tab1, 0, true);
            TabLayout.Tab tab2 = tabLayout.newTab();
            tabLayout.addTab(tab2, 1, false);
        }
        if (!TextUtils.isEmpty(onSaleCount)) {
            // For example, an onSaleCount of "3" gives "已上架(3)", and a null or empty count gives
            // the bare label.
            tabLayout.getTabAt(0).setText("已上架(" + onSaleCount + ")");
        } else {
            tabLayout.getTabAt(0).setText("已上架");
        }
        if (!TextUtils.isEmpty(offSaleCount)) {
            tabLayout.getTabAt(1).setText("未上架(" + offSaleCount + ")");
        } else {
            tabLayout.getTabAt(1).setText("未上架");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored value is read as a Boolean, with false when the key is absent.
        boolean isneed = (Boolean) SharedPreferenceUtil.Instance.get("is_need_refresh_service", false);
        if (isneed) {
            // Both caches are emptied so that switching to the other tab later fetches it again as
            // well.
            offSaleList.clear();
            onSaleList.clear();
            loadServices();
        }
    }

    @Override
    public void onRetryClick() {
        // Retry fetches only the tab that listStatus currently points to.
        loadServices();
    }
}
