/*
 * Runs the guide: three inflated pages in a ViewPager, three dots that track the current page, and
 * a start button on the last page. Each page change first enables all dots and then disables only
 * the current one, so the disabled dot marks the user's position. Pressing start stores true under
 * the times key in SharedPreferenceUtil, opens LoginActivity and closes the guide.
 */
package com.garnora.merchant.casies.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.adapter.ViewPagerAdapter;
import com.garnora.merchant.casies.homepage.activity.LoginActivity;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    // 页面指示点图片
    private ImageView dot1, dot2, dot3;
    // 翻页视图
    private ViewPager pager;
    // 装xml的集合
    private ArrayList<View> pages;

    private View page1, page2, page3;

    private Button startBtn;


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {

        pager = (ViewPager) findViewById(R.id.viewpager);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Pages are inflated with no parent and handed to ViewPagerAdapter in order as positions 0
        // to 2.
        page1 = inflater.inflate(R.layout.guide_view1, null);

        page2 = inflater.inflate(R.layout.guide_view2, null);

        page3 = inflater.inflate(R.layout.guide_view3, null);

        pages = new ArrayList<View>();

        pages.add(page1);

        pages.add(page2);

        pages.add(page3);

        dot1 = (ImageView) findViewById(R.id.one);

        dot2 = (ImageView) findViewById(R.id.two);

        dot3 = (ImageView) findViewById(R.id.three);

        // The first page is shown without onPageSelected firing for it, so the first dot is marked
        // here by hand.
        dot1.setEnabled(false);

        // 设置Adapter
        pager.setOnPageChangeListener(this);

        pager.setAdapter(new ViewPagerAdapter(pages));

        // The button lives in page3's inflated layout, not in the activity layout, so it is looked
        // up on page3.
        startBtn = (Button) page3.findViewById(R.id.startBtn);

        startBtn.setOnClickListener(this);

        initStatusBar();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected int getStatusBarColor() {

        // Overrides the base class's status-bar colour hook with transparent for this screen.
        return getResources().getColor(android.R.color.transparent);
    }

    private void showDots() {

        dot1.setVisibility(View.VISIBLE);
        dot2.setVisibility(View.VISIBLE);
        dot3.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startBtn:
                // Finishing the guide leaves only LoginActivity, so back does not return to these
                // pages.
                SharedPreferenceUtil.Instance.put("times", true);
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {

        // Example: moving to page 1 enables all three dots, then disables dot2 and keeps every dot
        // visible.
        resetDots();
        switch (position) {
            case 0:

                dot1.setEnabled(false);
                showDots();
                break;
            case 1:

                dot2.setEnabled(false);
                showDots();
                break;
            case 2:

                dot3.setEnabled(false);
                showDots();
                break;

            default:
                break;
        }
    }

    private void resetDots() {

        dot1.setEnabled(true);
        dot2.setEnabled(true);
        dot3.setEnabled(true);
    }

}
