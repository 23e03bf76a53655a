/*
 * Shows one commodity's purchase page: a square image pager, the title, the first price, an
 * activity tag and a rating, plus two rows whose taps open the spec and service popups. The detail
 * comes in through newInstance's argument bundle. onCreate reads it back from saved state or from
 * those arguments, onSaveInstanceState saves it again, and every onCreateView binds it to the
 * views. The view tree is inflated once per fragment instance and reused on later onCreateView
 * calls. A scroll listener given through setRecyclerProvider is handed to the image adapter only
 * while the fragment is the visible page, and taken off otherwise.
 */
package com.garnora.merchant.casies.storepage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.storepage.adapter.ImagePagerAdapter;
import com.garnora.merchant.model.wechat.store.ModelCommodityDetail;
import com.garnora.merchant.model.wechat.store.Money_detail;
import com.garnora.merchant.service.callback.ScrollListener;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.ScreenUtil;
import com.garnora.merchant.widget.popup.ServiceMenuPopup;
import com.garnora.merchant.widget.popup.SpecPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommodityPurchaseFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private FrameLayout rootView;
    private ViewPager viewPager;
    private RelativeLayout productImagesLayout;
    private TextView curPageText;
    private TextView allPageText;
    private ImageView activityTagView;

    private TextView titleText;
    private TextView priceText;
    private TextView buyAmountText;

    private CheckedTextView collectCheckBox;
    private TextView statusText;
    private TextView specText;

    private RatingBar ratingBar;
    private TextView ratingText;
    private TextView commentText;

    /**
     * The detail being displayed; while it is null, bindDetail leaves every view as inflated.
     * newInstance sets it, and onCreate replaces it from a bundle.
     */
    private ModelCommodityDetail commodityDetail;

    /**
     * Built anew by each bindDetail, so it is null until the first onCreateView has run.
     */
    private ImagePagerAdapter imageAdapter;
    /**
     * Kept so that later visibility changes can hand it to the adapter again; a null argument
     * never overwrites it.
     */
    private ScrollListener<RecyclerView> recyclerProvider;

    public static CommodityPurchaseFragment newInstance(ModelCommodityDetail commodityDetail) {
        CommodityPurchaseFragment instance = new CommodityPurchaseFragment();
        Bundle args = new Bundle();

        // The key "data" is shared with restoreArguments and onSaveInstanceState. The direct field
        // assignment below only matters until onCreate reloads the value from the bundle.
        args.putSerializable("data", commodityDetail);
        instance.commodityDetail = commodityDetail;
        instance.setArguments(args);

        return instance;
    }

    private void restoreArguments(Bundle savedInstanceState) {
        // Saved state wins over the arguments, so a detail stored by onSaveInstanceState survives
        // recreation; when both bundles are missing the field keeps its current value.
        if (savedInstanceState != null) {
            commodityDetail = (ModelCommodityDetail) savedInstanceState.getSerializable("data");
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                commodityDetail = (ModelCommodityDetail) bundle.getSerializable("data");
            }
        }
    }

    private void bindDetail(ModelCommodityDetail detail) {
        if (detail != null) {
            String isActivity = detail.getIsActivity();
            if (!TextUtils.isEmpty(isActivity)) {
                // Only the exact text "1" shows the tag, and nothing here hides it again, so it
                // stays visible across rebinds.
                if (isActivity.equals("1")) {
                    activityTagView.setVisibility(View.VISIBLE);
                }
            }
            productImagesLayout.setVisibility(View.GONE);
            // The pager gets a list holding only the thumbnail, so it has exactly one page.
            List<String> images = new ArrayList<>();
            images.add(detail.getThumb());
            imageAdapter = new ImagePagerAdapter(getActivity(), images);
            viewPager.setAdapter(imageAdapter);
            // This anonymous listener is the one the pager calls, not the fragment's own empty
            // methods. It writes a one-based counter: position 0 shows "1".
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    curPageText.setText(String.format("%d", position + 1));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            titleText.setText(detail.getTitle());
            // Only the first money entry is shown; a null or empty list leaves the price text
            // untouched.
            List<Money_detail> money_detail = detail.getMoney_detail();
            if (money_detail != null && money_detail.size() > 0) {
                Double price = Double.valueOf(money_detail.get(0).getValue());
                priceText.setText(String.format(getString(R.string.tv_order_page_price), NumberUtils.Instance.formatPrice(price)));
            }
            // The rater value is turned into text and parsed back as a float, e.g. 4.5 becomes
            // "4.5" and then 4.5f; text that is not a number makes Float.valueOf throw
            // NumberFormatException. The same number fills both the score text and the bar.
            float rating = Float.valueOf(String.valueOf(detail.getRater()));
            ratingText.setText(String.format(getString(R.string.tv_product_details_score), rating));
            ratingBar.setRating(rating);
        }
    }

    /**
     * A null provider is ignored. With no adapter yet the provider is only stored, and an adapter
     * made later by bindDetail gets it at the next setUserVisibleHint call.
     */
    public void setRecyclerProvider(ScrollListener<RecyclerView> recyclerProvider) {
        if (recyclerProvider != null) {
            this.recyclerProvider = recyclerProvider;
            if (imageAdapter != null) {
                if (getUserVisibleHint()) {
                    imageAdapter.setListener(recyclerProvider);
                } else {
                    imageAdapter.setListener(null);
                }
            }
        }
    }

    /**
     * Required by the interface the class implements; the pager is given a separate listener in
     * bindDetail.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Each popup is anchored to the tapped row; clicks on any other id do nothing.
        switch (v.getId()) {
            case R.id.layoutSelectedProduct:
                SpecPopup.create(getActivity(), commodityDetail).show(v);
                break;
            case R.id.layoutProductService:
                ServiceMenuPopup.create(getActivity()).show(v);
                break;
        }
    }

    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus refers to this fragment for its
        // whole life.
        EventBus.getDefault().register(this);
        restoreArguments(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A rootView kept from an earlier call is returned as it is, with its views and click
        // listeners already set up, so lookups and listener setup happen once per instance.
        if (rootView == null) {
            rootView = (FrameLayout) inflater.inflate(R.layout.fragment_commodity_tab, container, false);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
            // Makes the pager square at full screen width; a 1080 px wide screen gives a 1080 by
            // 1080 pager.
            int screenWidth = ScreenUtil.Instance.getScreenWidth();
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth;
            viewPager.setLayoutParams(params);
            productImagesLayout = (RelativeLayout) rootView.findViewById(R.id.layoutProductImages);

            curPageText = (TextView) rootView.findViewById(R.id.tvCurPage);
            allPageText = (TextView) rootView.findViewById(R.id.tvAllPage);

            activityTagView = (ImageView) rootView.findViewById(R.id.tvActivityTag);
            titleText = (TextView) rootView.findViewById(R.id.tvTitle);
            priceText = (TextView) rootView.findViewById(R.id.tvPrice);
            buyAmountText = (TextView) rootView.findViewById(R.id.tvBuyAmount);
            collectCheckBox = (CheckedTextView) rootView.findViewById(R.id.tvCollect);

            statusText = (TextView) rootView.findViewById(R.id.tvProductStatus);
            specText = (TextView) rootView.findViewById(R.id.tvProductSpec);

            LinearLayout specLayout = (LinearLayout) rootView.findViewById(R.id.layoutSelectedProduct);
            LinearLayout serviceLayout = (LinearLayout) rootView.findViewById(R.id.layoutProductService);
            ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
            ratingText = (TextView) rootView.findViewById(R.id.tvRating);
            commentText = (TextView) rootView.findViewById(R.id.tvProductComment);

            specLayout.setOnClickListener(this);
            serviceLayout.setOnClickListener(this);
        }

        // Sits outside the null check, so each onCreateView rebinds and replaces the image
        // adapter.
        bindDetail(commodityDetail);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Same key as newInstance uses, so restoreArguments reads either bundle the same way.
        outState.putSerializable("data", commodityDetail);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Scroll events reach the provider only while this page is visible, and a hidden page's
        // adapter gets null. Before the first bind there is no adapter, and the call only records
        // the hint in the superclass.
        if (imageAdapter != null) {
            if (isVisibleToUser) {
                imageAdapter.setListener(recyclerProvider);
            } else {
                imageAdapter.setListener(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
