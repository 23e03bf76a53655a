/*
 * Shows a tabbed pager of service products that a merchant can check and price, and submits the
 * checked items of the visible tab. initData reads four product lists from the launching intent
 * under keys "1" to "4". It hands them to one ServiceWashPagerAdapter and builds one tab per entry
 * of the service_type string array. When the title bar's submit text is tapped, submitServices
 * first validates the checked products of the current page. It then sends each one through a
 * single reused ServiceManagerPresenter, passing the item's position and the checked count.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.homepage.adapter.ServiceWashPagerAdapter;
import com.garnora.merchant.casies.homepage.fragment.AddServiceWashFragment;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.model.presenter.homepage.ServiceManagerPresenter;
import com.garnora.merchant.model.wechat.homefragment.TabCommodity;
import com.garnora.merchant.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class AddServiceActivity extends BaseActivity implements View.OnClickListener{
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView submitTv;

    private ServiceWashPagerAdapter adapter;
    /**
     * Product lists taken from the intent, one per tab; any of them is null when the intent lacks
     * that key, and they reach the adapter as read.
     */
    private ArrayList<ProductBean> firstProducts;
    private ArrayList<ProductBean> secondProducts;
    private ArrayList<ProductBean> thirdProducts;
    private ArrayList<ProductBean> fourthProducts;

    /**
     * Created on the first checked item ever submitted, then reused for every later item and every
     * later submit.
     */
    private ServiceManagerPresenter presenter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent!=null){
            // A missing extra gives null rather than an empty list.
            firstProducts = (ArrayList<ProductBean>) intent.getSerializableExtra("1");
            secondProducts = (ArrayList<ProductBean>) intent.getSerializableExtra("2");
            thirdProducts = (ArrayList<ProductBean>) intent.getSerializableExtra("3");
            fourthProducts = (ArrayList<ProductBean>) intent.getSerializableExtra("4");
        }

        adapter = new ServiceWashPagerAdapter(getSupportFragmentManager());
        adapter.addFirstProducts(firstProducts);
        adapter.addSecondProducts(secondProducts);
        adapter.addThirdProducts(thirdProducts);
        adapter.addFourthProducts(fourthProducts);

        // initTabs sets the adapter on viewPager and tabLayout, so initView must already have
        // assigned those fields when this runs.
        initTabs();
    }

    @Override
    protected void initView() {
        TextView titleTv = (TextView) findViewById(R.id.titleLayout).findViewById(R.id.titleTv);
        submitTv = (TextView) findViewById(R.id.titleLayout).findViewById(R.id.rightTv);
        titleTv.setText("添加服务");
        submitTv.setText("提交");

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps up to three pages on each side attached; with four pages, every page stays alive
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

    }

    @Override
    protected void initListener() {
        findViewById(R.id.backImg).setOnClickListener(this);
        submitTv.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_service;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.backImg:
                this.finish();
                break;
            // rightTv is the title bar text that initView labels as the submit action.
            case R.id.rightTv:
                submitServices();
                break;
            default:
                break;
        }
    }

    private void initTabs(){
        List<TabCommodity> tabs = new ArrayList<TabCommodity>();
        String[] tabStrings = getResources().getStringArray(R.array.service_type);
        // Each tab's code is its array index as a string; for four names the codes are "0" to "3",
        // matching pager positions 0 to 3.
        for (int i = 0; i < tabStrings.length; i++){
            TabCommodity commodity = new TabCommodity();
            commodity.setName(tabStrings[i]);
            commodity.setCode(String.valueOf(i));

            tabs.add(commodity);
        }

        adapter.setTabs(tabs);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);


        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void submitServices(){
        try {
            int size = 0;
            CustomToast.Instance.showDefaultToast("正在向服务器提交数据");
            int currentPosition = viewPager.getCurrentItem();
            // Reads the products from the fragment of the visible page; the cast assumes the
            // adapter returns an AddServiceWashFragment for every position.
            AddServiceWashFragment fragment = (AddServiceWashFragment) adapter.getItem(currentPosition);
            ArrayList<ProductBean> rawProductBeen = fragment.getAdapter().getProducts();
            // Validation pass. Any checked item whose price is empty or at most zero stops the
            // whole submit with a toast before anything is sent. For example, "0" and "-5" are
            // rejected while "12.5" passes. A value parseFloat cannot read throws instead, and the
            // catch at the end ends the submit.
            if(rawProductBeen != null && rawProductBeen.size() != 0){
                for (int i = 0; i < rawProductBeen.size(); i++){
                    ProductBean item = rawProductBeen.get(i);
                    if(item.isChecked()){
                        String inputPrice = item.getValue();
                        if(TextUtils.isEmpty(inputPrice)){
                            CustomToast.Instance.showDefaultToast("请输入有效价格");
                            return;
                        }

                        if(Float.parseFloat(inputPrice)<=0){
                            CustomToast.Instance.showDefaultToast("请输入有效价格");
                            return;
                        }
                    }
                }
            }

            // Counts the checked items; for example, three checked out of eight gives size 3,
            // which is passed with every add call.
            if(rawProductBeen == null || rawProductBeen.size() ==0){
                size = 0;
            } else {
                for (int i = 0; i < rawProductBeen.size(); i++){
                    if(rawProductBeen.get(i).isChecked()){
                        size+=1;
                    }
                }
            }

            // each checked item is submitted with its position and the total number of checked items
            for (int i = 0; i < rawProductBeen.size(); i++){
                // Waits 100 ms before each product, checked or not, so a list of eight adds about
                // 800 ms to the loop.
                SystemClock.sleep(100);
                ProductBean productBean = rawProductBeen.get(i);
                if(productBean.isChecked()){
                    // One presenter is reused, and each checked item replaces its product bean
                    // before add. The batch ends with the presenter's size-th answer.
                    if(presenter == null){
                        presenter = new ServiceManagerPresenter(this, productBean);
                    } else {
                        presenter.setProductBean(productBean);
                    }
                    // The first argument is the item's 1-based index in the whole list, not its
                    // rank among checked items. Checked items at indexes 0 and 4 send 1 and 5,
                    // both with size 2.
                    presenter.add(i+1, size);
                }
            }
        } catch (Exception e){

        }
    }
}
