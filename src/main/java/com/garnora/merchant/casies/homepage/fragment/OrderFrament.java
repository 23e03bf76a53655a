/*
 * Switches between a service-order child and a goods-order child inside R.id.frameLayout, driven
 * by a RadioGroup. Each child is created lazily once; after recreation, initData recovers both
 * from the child FragmentManager by tag so the existing instances are reused. initData adds the
 * service child if it is missing. Checking a radio button hides the other child and then shows the
 * target, or adds it the first time. selectTab checks a button from code, which goes through the
 * same listener.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseFragment;
import com.garnora.merchant.casies.orderpage.fragment.OrderServiceFragment;
import com.garnora.merchant.service.callback.ScrollListener;

public class OrderFrament extends BaseFragment{

    private RadioGroup radioGroup;
    private OrderServiceFragment serviceFragment;
    private OrderCommodityFragment commodityFragment;
    private String currentTabTag = "service_flag";
    private static final String SERVICE_TAG = "order_service_fragment";
    private static final String COMMODITY_TAG = "order_commodity_fragment";
    /**
     * Set through setRefreshCallback and notified whenever this fragment becomes visible.
     */
    private ScrollListener<RecyclerView> refreshCallback;

    /**
     * Lazily creates and returns the single goods fragment.
     */
    private OrderCommodityFragment getCommodityFragment(){
        if(commodityFragment == null){
            commodityFragment = new OrderCommodityFragment();
        }
        return commodityFragment;
    }


    private OrderServiceFragment getServiceFragment(){
        if(serviceFragment == null){
            serviceFragment = new OrderServiceFragment();
        }
        return serviceFragment;
    }

    private void showCommodityTab(){
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // add is used only the first time; after that the existing instance is shown again, so it
        // keeps its state.
        if(getCommodityFragment().isAdded()){
                transaction.hide(getServiceFragment()).show(getCommodityFragment());
        }else{
            transaction.hide(getServiceFragment()).add(R.id.frameLayout, getCommodityFragment(), COMMODITY_TAG);
        }
        transaction.commit();
    }


    private void showServiceTab(){
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Mirrors showCommodityTab, with the roles of the two children swapped.
        if(getServiceFragment().isAdded()){
                transaction.hide(getCommodityFragment()).show(getServiceFragment());
        }else{
            transaction.hide(getCommodityFragment()).add(R.id.frameLayout, getServiceFragment(), SERVICE_TAG);
        }
        transaction.commit();
    }

    @Override
    protected void initView() {
        radioGroup = (RadioGroup)rootView.findViewById(R.id.radioGroupTab);
    }

    /**
     * A tag of 2 selects goods, and any other value selects service. Checking the button fires
     * onCheckedChanged, which swaps the children, and dispatchVisible then marks the selected
     * goods page visible.
     */
    public void selectTab(int tag){
        if(radioGroup != null){
            if(tag == 2){
                radioGroup.check(R.id.tv_goods_order);
                commodityFragment.dispatchVisible();
            }else{
                radioGroup.check(R.id.tv_service_order);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        FragmentManager fm = getChildFragmentManager();
        // After a restore the FragmentManager has re-attached the children, so the fields are
        // refilled by tag; otherwise getServiceFragment would build a second instance.
        if(savedInstanceState != null){
            serviceFragment = (OrderServiceFragment) fm.findFragmentByTag(SERVICE_TAG);
            commodityFragment = (OrderCommodityFragment) fm.findFragmentByTag(COMMODITY_TAG);
        }
        // On a fresh start, or when the service child was not restored, it is added as the default
        // tab.
        if(serviceFragment == null){
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frameLayout, getServiceFragment(), SERVICE_TAG);
            transaction.commit();
        }
    }

    public void setRefreshCallback(ScrollListener<RecyclerView> listener){
        this.refreshCallback = listener;
        // Notifies the listener at once if this fragment is already visible, so a listener
        // registered late still learns the current state.
        if(refreshCallback != null && getUserVisibleHint()){
            refreshCallback.onScrollStarted(null, false);
        }
    }

    @Override
    protected void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.tv_service_order:
                        showServiceTab();
                        break;
                    case R.id.tv_goods_order:
                        showCommodityTab();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_order_manager;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends the same notification each time the fragment becomes visible.
        if(refreshCallback != null && isVisibleToUser){
            refreshCallback.onScrollStarted(null, false);
        }
    }
}
