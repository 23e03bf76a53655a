/*
 * Shows the store home page: a banner carousel filled from the server, and a five-page category
 * pager kept in step with a row of radio-button tabs. loadBanners requests the banners, and its
 * callbacks post messages to StoreHandler. The handler then calls setupBanner, or shows the
 * fallback banner image and a toast when the request fails. bannerList and bannerImages are
 * written in onSaveInstanceState and rebound in initData after recreation, without a new request.
 * The pager adapter is created in onCreate and gets the scroll callback from setCallback only
 * while the fragment is visible to the user.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseFragment;
import com.garnora.merchant.casies.storepage.adapter.CategoryPagerAdapter;
import com.garnora.merchant.casies.storepage.activity.CommodityDetailsActivity;
import com.garnora.merchant.casies.storepage.activity.CommonWebViewActivity;
import com.garnora.merchant.casies.storepage.activity.SearchCommodityActivity;
import com.garnora.merchant.model.HomeBannerBean;
import com.garnora.merchant.model.wechat.store.TabStore;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.callback.ScrollListener;
import com.garnora.merchant.service.callback2.ListCallback;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.LogUtil;
import com.garnora.merchant.widget.CustomToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.Banner;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 商店首页
 */
public class StoreFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = StoreFragment.class.getSimpleName();

    private ImageView leftView;
    /**
     * Fallback image that StoreHandler makes visible when the banner request fails or hits a
     * network error.
     */
    private SimpleDraweeView bannerImage;
    private EditText searchEdit;
    private CheckBox styleCheckBox;

    private ViewPager pager;
    private CategoryPagerAdapter pagerAdapter;
    /**
     * Kept even while no adapter exists or the fragment is hidden, so setUserVisibleHint can hand
     * it to the adapter again later.
     */
    private ScrollListener<RecyclerView> callback;

    private Banner banner;
    //分类商品
    private RadioGroup tabGroup;
    private final int[] tabIcons = new int[]{R.drawable.icon_store0, R.drawable.icon_store2,
            R.drawable.icon_store3, R.drawable.icon_store7, R.drawable.icon_store8};
    private final int[] tabIconsAlt = new int[]{R.drawable.icon_store0, R.drawable.icon_store2,
            R.drawable.icon_store3, R.drawable.icon_store7, R.drawable.icon_store8};
    /**
     * Picture values in banner order. setupBanner only appends to this list, so it must be emptied
     * before the same banners are bound a second time.
     */
    private List<String> bannerImages = new ArrayList<String>();
    /**
     * Banners behind the carousel images, read by click position and saved across recreation.
     */
    private List<HomeBannerBean> bannerList = new ArrayList<HomeBannerBean>();
    /**
     * Uses the looper of the thread that constructs the fragment, so every banner callback is
     * handled on that thread.
     */
    private StoreHandler handler = new StoreHandler(this);

    /**
     * Adopts the given list as bannerList and appends each banner's picture to bannerImages. It
     * then binds those pictures to the carousel and installs the image loader and the click
     * handler. The click handler reads the banners parameter, not the field.
     */
    private void setupBanner(final List<HomeBannerBean> banners) {
        bannerList = banners;
        for (int i = 0; i < banners.size(); i++) {
            String picture = banners.get(i).getPicture();
            bannerImages.add(picture);
        }
        LogUtil.Instance.e(TAG, bannerImages.toString());
        // With exactly one picture the style is switched to 0. Any other count keeps style 1,
        // which is set in initView.
        if ((bannerImages != null) && (bannerImages.size() == 1)) {
            banner.setBannerStyle(0);
        }
        banner.a(bannerImages, new Banner.c() {
            @Override
            public void a(ImageView imageView, Object o) {
                // Loads the given picture object into the given view through Glide: center crop, a
                // cross-fade, a placeholder while loading, and a failure drawable if the load
                // fails.
                Glide
                        .with(getActivity())
                        .load(o)
                        .centerCrop()
                        .crossFade()
                        .placeholder(R.drawable.icon_image_default)
                        .error(R.drawable.icon_image_failure)
                        .into(imageView);
            }
        });
        banner.setOnBannerClickListener(new Banner.b() {
            @Override
            public void a(View view, int i) {
                // The click position is treated as one-based, so position 1 reads banners.get(0)
                // and position 3 reads banners.get(2).
                HomeBannerBean clickedBanner = banners.get(i - 1);
                // Type "1" opens a web page, with content as the url and title as the page title.
                // Any other type opens commodity details, using act_type as the commodity id and
                // title as the category id.
                if (clickedBanner.getType().equals("1")) {
                    Intent intent = new Intent(StoreFragment.this.getActivity(),
                            CommonWebViewActivity.class);
                    intent.putExtra("title", String.valueOf(clickedBanner.getTitle()));
                    intent.putExtra("url", clickedBanner.getContent());
                    CommonUtils.Instance.jumpToActivity(StoreFragment.this.getActivity(), intent);
                } else {
                    Intent intent = new Intent(StoreFragment.this.getActivity(),
                            CommodityDetailsActivity.class);
                    intent.putExtra("store_commodityId", clickedBanner.getAct_type());
                    intent.putExtra("store_categoryId", clickedBanner.getTitle());
                    CommonUtils.Instance.jumpToActivity(StoreFragment.this.getActivity(), intent);
                }
            }
        });
    }

    /**
     * Fills the application-wide tab list with five code/name pairs, using the first five entries
     * of productCategory in order. The resource array must therefore hold at least five names. The
     * savedInstanceState argument is not read.
     */
    private void initTabStores(Bundle savedInstanceState) {
        String[] names = GenAndApplication.appContext.getResources().getStringArray(
                R.array.productCategory);
        // Only built while the shared list is null, so a list that already exists is never
        // replaced by later fragment instances.
        if (GenAndApplication.tabStores == null) {
            List<TabStore> stores = new ArrayList<TabStore>();
            TabStore ts = new TabStore();
            ts.setCode(String.valueOf(301));
            ts.setName(names[0]);
            stores.add(ts);
            ts = new TabStore();
            ts.setCode(String.valueOf(303));
            ts.setName(names[1]);
            stores.add(ts);
            ts = new TabStore();
            ts.setCode(String.valueOf(304));
            ts.setName(names[2]);
            stores.add(ts);
            ts = new TabStore();
            ts.setCode(String.valueOf(308));
            ts.setName(names[3]);
            stores.add(ts);
            ts = new TabStore();
            ts.setCode(String.valueOf(309));
            ts.setName(names[4]);
            stores.add(ts);
            GenAndApplication.tabStores = stores;
        }
    }

    /**
     * 加载banner数据
     */
    private void loadBanners() {
        // Every outcome is routed through the handler rather than touching views here. Errors and
        // failures show the fallback image; a network error also shows a toast.
        CommonHandler.Instance.getBannerData("shop", new ListCallback<HomeBannerBean>() {
            @Override
            public void onError(String error) {
                handler.sendEmptyMessage(StoreHandler.STORE_BANNER_FAILURE);
            }

            @Override
            public void onListLoaded(List<HomeBannerBean> entities, int totalCount) {
                // obtainMessage reuses a pooled Message that is already targeted at this handler,
                // and the loaded list travels in obj.
                Message message = handler.obtainMessage();
                message.what = StoreHandler.STORE_BANNER_SUCCESS;
                message.obj = entities;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, int errID, String errMsg) {
                handler.sendEmptyMessage(StoreHandler.STORE_BANNER_FAILURE);
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(StoreHandler.ON_NETWORK_ERROR);
            }
        });
    }

    @Override
    protected void initView() {
        banner = (Banner) rootView.findViewById(R.id.banner);
        leftView = (ImageView) rootView.findViewById(R.id.ivLeft);
        bannerImage = (SimpleDraweeView) rootView.findViewById(R.id.ivImageBanner);
        leftView.setVisibility(View.GONE);
        searchEdit = (EditText) rootView.findViewById(R.id.editQuery);
        // The field is made non-focusable so it behaves like a button: the click listener in
        // initListener opens the search screen instead of editing text here.
        searchEdit.setFocusable(false);
        styleCheckBox = (CheckBox) rootView.findViewById(R.id.cbDataStyle);
        styleCheckBox.setVisibility(View.GONE);

        pager = (ViewPager) rootView.findViewById(R.id.viewPager);

        tabGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        // Starts on the first tab, matching setCurrentItem(0) in initData.
        tabGroup.check(R.id.btnStore0);

        banner.setBannerStyle(1);
        banner.setIndicatorGravity(1);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // After recreation the banner lists come from the saved bundle under the keys written in
        // onSaveInstanceState and are bound to the banner without a request. A fresh start, or a
        // restore with no saved banners, requests the banners instead.
        if (savedInstanceState != null) {
            bannerList = (List<HomeBannerBean>) savedInstanceState.getSerializable("mBannerList");
            bannerImages = (List<String>) savedInstanceState.getSerializable("mBannerImages");
        }
        if (savedInstanceState != null && bannerList != null && !bannerList.isEmpty()) {
            // Cleared before setupBanner because setupBanner appends each restored banner's
            // picture again. Without this, two restored banners would yield four image entries.
            bannerImages = new ArrayList<String>();
            setupBanner(bannerList);
        } else {
            loadBanners();
        }
        // Binds the adapter created in onCreate; if it were missing, the pager would show no
        // pages.
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
    }

    /**
     * A null callback is ignored, and the previous one is kept. The callback is passed to an
     * existing adapter only while the fragment is visible; otherwise the adapter's listener is
     * cleared.
     */
    public void setCallback(final ScrollListener<RecyclerView> callback) {
        if (callback != null) {
            this.callback = callback;
            if (pagerAdapter != null) {
                if (getUserVisibleHint()) {
                    pagerAdapter.setListener(callback);
                } else {
                    pagerAdapter.setListener(null);
                }
            }
        }
    }

    @Override
    protected void initListener() {
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.Instance.jumpToActivity(StoreFragment.this.getActivity(), SearchCommodityActivity.class);

            }
        });
        // Maps each tab button to a page index from 0 to 4. This must stay the inverse of the
        // switch in onPageSelected below, so that tapping a tab and swiping a page select the same
        // pair.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btnStore0:
                        pager.setCurrentItem(0);
                        break;
                    case R.id.btnStore2:
                        pager.setCurrentItem(1);
                        break;
                    case R.id.btnStore3:
                        pager.setCurrentItem(2);
                        break;
                    case R.id.btnStore7:
                        pager.setCurrentItem(3);
                        break;
                    case R.id.btnStore8:
                        pager.setCurrentItem(4);
                        break;
                    default:
                        break;
                }
            }
        });
        // Swiping checks the matching tab button, which also fires the tab listener above with the
        // page that is already shown.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tabGroup.check(R.id.btnStore0);
                        break;
                    case 1:
                        tabGroup.check(R.id.btnStore2);
                        break;
                    case 2:
                        tabGroup.check(R.id.btnStore3);
                        break;
                    case 3:
                        tabGroup.check(R.id.btnStore7);
                        break;
                    case 4:
                        tabGroup.check(R.id.btnStore8);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    /**
     * The adapter is created only once and uses the child fragment manager, so its category pages
     * belong to this fragment. initData later binds it to the pager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTabStores(savedInstanceState);
        if (pagerAdapter == null) {
            pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), getContext());
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The keys must match the ones read in initData. Both casts require the current lists to
        // implement Serializable.
        savedInstanceState.putSerializable("mBannerList", (Serializable) bannerList);
        savedInstanceState.putSerializable("mBannerImages", (Serializable) bannerImages);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Attaches the stored scroll callback to the adapter when the fragment becomes visible, and
     * detaches it when hidden. This way only the visible store page reports scrolling.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (pagerAdapter != null) {
            if (isVisibleToUser) {
                pagerAdapter.setListener(callback);
            } else {
                pagerAdapter.setListener(null);
            }
        }
    }

    /**
     * Holds the fragment through a weak reference, so queued banner messages do not keep the
     * fragment from being collected.
     */
    private static class StoreHandler extends Handler {
        private static final int ON_NETWORK_ERROR = 263;
        private static final int ON_MESSAGE = 272;
        private static final int STORE_BANNER_FAILURE = 280;
        private static final int STORE_BANNER_SUCCESS = 290;

        private WeakReference<StoreFragment> fragmentRef;

        public StoreHandler(StoreFragment fragment) {
            this.fragmentRef = new WeakReference<StoreFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            StoreFragment fragment = fragmentRef.get();
            // Messages that arrive after the fragment is collected or detached are dropped before
            // any view or resource is touched.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }

            switch (msg.what) {
                case STORE_BANNER_SUCCESS:
                    @SuppressWarnings("unchecked")
                    final List<HomeBannerBean> banners = (List<HomeBannerBean>) msg.obj;
                    fragment.setupBanner(banners);
                    break;
                case STORE_BANNER_FAILURE:
                    fragment.bannerImage.setVisibility(View.VISIBLE);
                    break;
                case ON_MESSAGE:
                    String content = String.valueOf(msg.obj);
                    CustomToast.Instance.showToast(content, 1000);
                    break;
                case ON_NETWORK_ERROR:
                    fragment.bannerImage.setVisibility(View.VISIBLE);
                    CustomToast.Instance.showToast(fragment.getString(R.string.error_network), 1000);
                    break;
            }
        }
    }
}
