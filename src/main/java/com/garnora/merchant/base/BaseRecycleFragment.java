/*
 * Base fragment for a paged, pull-to-refresh RecyclerView list that shows a locally cached list
 * first, then loads pages through subclass hooks, and shows a centered button for the empty, error
 * and login states. Background work and load callbacks do not touch views: they post message codes
 * to FragmentHandler, which updates the adapter, refresh view and button on the handler's thread.
 * Paging state, the cache record and the adapter's rows are written to the saved-instance Bundle
 * and read back in onCreate and onCreateView. Subclasses supply the adapter through
 * getListAdapter, the cache through loadCachedList and onDataCached, and network pages through
 * loadData(page, callback).
 */
package com.garnora.merchant.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.activity.LoginActivity;
import com.garnora.merchant.model.WebServiceErrorCode;
import com.garnora.merchant.model.cache.CommonListCacheData;
import com.garnora.merchant.service.event.LogoutEvent;
import com.garnora.merchant.service.event.common.CommonEvent;
import com.garnora.merchant.service.executor.TaskExecutor;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.PromptUtil;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;
import com.garnora.merchant.widget.refresh.PullToRefreshRecycleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 列表Fragment基类(RecycleView)
 */

public abstract class BaseRecycleFragment<ListAdapter extends BaseRecyclerAdapter, T,PullToRefreshView extends PullToRefreshRecycleView> extends Fragment implements PullToRefreshBases.OnRefreshListener<RecyclerView> {

    /**
     * Built during field initialization, so it runs on the looper of the thread that constructed
     * the fragment. It holds the fragment only weakly, and onDestroy drops its queued messages.
     */
    protected final FragmentHandler handler = new FragmentHandler(this);
    /**
     * Shared by both login prompts, in onCreateView and in showLoginPrompt, so each one opens the
     * login screen the same way.
     */
    private final LoginClickListener loginClickListener = new LoginClickListener();
    /**
     * 当前数据页数
     */
    protected int curPage = 1;
    /**
     * Page count from the last successful load; after a restore it is compared with curPage to
     * decide whether paging is already at its end.
     */
    protected int totalPage;
    /**
     * 第一个显示的item
     */
    protected int firstVisiblePosition;
    /**
     * 缓存过期时间, 若在onStart时超出三十分钟, 需要重新刷新一下数据
     */
    private int cacheTimeout = 1000 * 60 * 30;

    /**
     * Set true only when the rows come from the local cache, so the handler does not write them
     * back; a successful network page sets it false. Volatile because the cache path writes it on
     * an executor thread.
     */
    private volatile boolean dataLoaded = false;
    /**
     * Guards the first-load branch shared by onStart and setUserVisibleHint, so whichever runs
     * first does the initial load and the other takes the later-visit path.
     */
    private boolean firstCreate = true;
    /**
     * When false, a missing or stale cache never starts an automatic refresh. It is saved and
     * restored, but nothing in this class sets it false.
     */
    private boolean refreshOnStart = true;
    /**
     * Holds the cache time, loaded page and max page. The first load callback creates it, or
     * onCreate restores it from the Bundle.
     */
    private CommonListCacheData<T> cacheData;
    private ArrayList<T> pendingList;
    /**
     * Rows restored from the Bundle, or the adapter's list captured at save time; onCreateView
     * puts them back into the adapter after recreation.
     */
    private ArrayList<T> dataList;

    protected ViewGroup rootView;
    protected PullToRefreshView refreshView;
    protected ListAdapter adapter;
    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;

    protected Button emptyButton;

    /**
     * Runs the cache read on TaskExecutor and reports through the handler. A null list means no
     * cache, so a refresh is requested; an empty list shows the empty state; a non-empty list is
     * shown as a refresh with curPage taken from the cache. Cached rows older than cacheTimeout
     * also queue a refresh after they are shown.
     */
    private void loadData() {

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {

                List<T> list = loadCachedList();
                if (list == null) {
                    if (refreshOnStart) {
                        handler.sendEmptyMessage(Messages.TRIGGER_REFRESH);
                    }
                } else {
                    if (list.size() == 0) {
                        handler.sendEmptyMessage(Messages.DATA_EMPTY);
                    } else {
                        // Marks the rows as coming from the cache before posting them, so
                        // REFRESH_SUCCESS does not save them again.
                        dataLoaded = true;
                        curPage = getDataPage();
                        Message message = handler.obtainMessage();
                        message.what = Messages.REFRESH_SUCCESS;
                        message.obj = list;
                        message.sendToTarget();
                        // Example: a cache saying page 3 of max 3 turns load-more off at once;
                        // with no cache record this compares 1 with 0, so it stays on.
                        if (curPage == getMaxPage()) {
                            handler.sendEmptyMessage(Messages.LOAD_END);
                        }
                    }

                    // Example: a cache stamped 31 minutes ago is 1,860,000 ms old, which is more
                    // than 1,800,000, so the cached rows appear first and a pull refresh follows.
                    if (refreshOnStart && getCacheTime() > 0
                            && System.currentTimeMillis() - getCacheTime() > cacheTimeout) {
                        handler.sendEmptyMessage(Messages.TRIGGER_REFRESH);
                    }
                }

            }
        });
    }

    /**
     * 传递缓存到IO线程缓存到本地
     */
    protected void cacheAdapterData() {
        // Copies the adapter's rows on the calling thread, so the background save works on a
        // snapshot rather than on a list the UI keeps changing.
        final ArrayList<T> items = new ArrayList<T>(adapter.getItems());
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                onDataCached(items);
            }
        });
    }

    /**
     * 加载page数据
     */
    protected void loadPage(final int page, LoadCallback callback) {
        loadData(page, callback);
    }

    /**
     * Empty by default, so no callback ever arrives. Subclasses override it to fetch a page and
     * report through LoadCallback; any thread works, because every outcome is posted to the
     * handler.
     */
    protected void loadData(int page, LoadCallback callback) {
    }

    /**
     * Loads one page and turns each callback outcome into handler messages. refresh is true for a
     * pull-down reload of page 1 and false for loading the next page. The callbacks only change
     * cacheData and the paging fields, and they never touch views.
     */
    protected void fetchPage(final int page, final boolean refresh) {
        loadPage(page, new LoadCallback() {
            @Override
            public void onEmpty() {
                if (cacheData == null) {
                    cacheData = new CommonListCacheData<>();
                }

                // Only a page-1 result restamps the cache time, so the 30-minute expiry counts
                // from the last full reload, not from the last appended page.
                if (page == 1) {
                    cacheData.setTime(System.currentTimeMillis());
                }

                cacheData.setDataPage(page);
                // An empty result on refresh clears the list and shows the empty tip. On a later
                // page it only means the end was reached.
                if (refresh) {
                    handler.sendEmptyMessage(Messages.DATA_EMPTY);
                } else {
                    // 关闭上拉加载
                    handler.sendEmptyMessage(Messages.LOAD_END);
                }

            }

            @Override
            public void onServerError(int code, int status, String errMessage) {
                // An auth-denied code posts the login dialog whether this was a refresh or a
                // load-more. Other server errors keep the shown rows: a failed refresh may offer a
                // retry, and a failed load-more only toasts.
                if (code == WebServiceErrorCode.AUTH_DENY.getCode()) {
                    handler.sendEmptyMessage(Messages.AUTH_DENY);
                } else {
                    if (refresh) {
                        handler.sendEmptyMessage(Messages.REFRESH_ERROR);
                    } else {
                        handler.sendEmptyMessage(Messages.DATA_ERROR);
                    }
                }
            }

            @Override
            public void onSuccess(List list, int maxPage) {
                if (cacheData == null) {
                    cacheData = new CommonListCacheData<T>();
                }
                if (page == 1) {
                    cacheData.setTime(System.currentTimeMillis());
                }
                cacheData.setDataPage(page);
                cacheData.setMaxPage(maxPage);
                // 请求到的页数超过最大数，不需要更新列表
                if (page > maxPage) {
                    // Example: asking for page 4 when maxPage is 3 only closes load-more; curPage
                    // stays 3 and no rows are posted.
                    handler.sendEmptyMessage(Messages.LOAD_END);
                } else {
                    // Network rows are fresh, so clearing dataLoaded makes the handler write them
                    // to the cache.
                    dataLoaded = false;
                    totalPage = maxPage;
                    curPage = page;

                    Message message = handler.obtainMessage();
                    if (refresh) {
                        message.what = Messages.REFRESH_SUCCESS;
                    } else {
                        message.what = Messages.LOAD_SUCCESS;
                    }
                    message.obj = list;
                    message.sendToTarget();

                    // Example: page 3 of 3 posts its rows and then LOAD_END, so no further pull-up
                    // loads are made.
                    if (page == maxPage) {
                        handler.sendEmptyMessage(Messages.LOAD_END);
                    }
                }
            }

            @Override
            public void onNetworkError() {
                // Posted the same way for a refresh and for a load-more, so neither case changes
                // the rows already shown.
                handler.sendEmptyMessage(Messages.NETWORK_ERROR);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerView> refreshView) {
        // Pull-down always reloads from page 1 as a refresh, which replaces the whole list instead
        // of appending to it.
        fetchPage(1, true);
    }

    /**
     * 缓存数据，子类可以重载进行自定义保存
     */
    protected synchronized void onDataCached(ArrayList<T> list) {

    }

    protected void replaceItems(List<T> list) {
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    public void triggerRefresh(boolean smoothScroll) {
        // Does nothing before the view exists or while pull refresh is disabled; the smoothScroll
        // argument has no effect here.
        if (refreshView != null && refreshView.isPullRefreshEnabled()) {
            refreshView.doPullRefreshing(true, 100);
        }
    }

    protected int getAdapterItemCount() {
        // Returns 0 before onCreateView has created the adapter.
        return adapter == null ? 0 : adapter.getItems().size();
    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshBases<RecyclerView> refreshView) {
        // curPage only moves forward when the requested page succeeds, so after a failure the next
        // pull-up asks for the same page again.
        fetchPage(curPage + 1, false);
    }

    protected void appendItems(List<T> list) {
        // Each appended page hides the empty button and saves the whole list again, not just the
        // new rows.
        if (adapter != null) {
            adapter.addData(list);
            emptyButton.setVisibility(View.GONE);
            cacheAdapterData();
        }
    }

    public void clearItems() {
        if (adapter != null) {
            // Clears and saves again only when there is something to remove.
            if (adapter.getItems().size() > 0) {
                adapter.clear();
                cacheAdapterData();
            }
        }
    }

    protected void onDataLoaded() {
        // for subclasses to override
    }

    protected long getCacheTime() {
        // Returns 0 when there is no cache record; the expiry checks read 0 as no timestamp.
        return cacheData != null ? cacheData.getTime() : 0;
    }

    protected int getDataPage() {
        // Defaults to page 1 when nothing has been loaded or restored.
        return cacheData != null ? cacheData.getDataPage() : 1;
    }

    protected int getMaxPage() {
        // Defaults to 0 when nothing has been loaded or restored.
        return cacheData != null ? cacheData.getMaxPage() : 0;
    }

    protected List<T> loadCachedList() {
        // Subclass hook that runs on the executor thread. Return null for no cache, which requests
        // a refresh, or an empty list for a cached empty result.
        return null;
    }


    protected ListAdapter createAdapter() {
        // onCreateView uses this result directly, so subclasses are expected to return a non-null
        // adapter from getListAdapter.
        return (ListAdapter) getListAdapter();
    }

    protected BaseRecyclerAdapter getListAdapter() {
        return null;
    }

    public PullToRefreshView getRefreshView() {
        return refreshView;
    }

    protected ViewGroup.LayoutParams createEmptyParams() {
        FrameLayout.LayoutParams emptyParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyParams.gravity = Gravity.CENTER;
        return emptyParams;
    }

    protected String getEmptyTip() {
        // Override point for the tip text; showEmptyTip hides the button when this returns an
        // empty string.
        return getEmptyText();
    }

    protected String getEmptyText() {
        return getString(R.string.btn_data_empty_tip);
    }

    protected boolean requiresLogin() {
        // Returning true makes loading depend on a login entity and lets the login and logout
        // events change the view.
        return false;
    }

    void hideEmptyButton() {
        emptyButton.setVisibility(View.GONE);
    }

    /**
     * Turns the button into a retry: a tap hides it, shows the list again and starts a pull
     * refresh.
     */
    void showLoadError() {
        emptyButton.setText(R.string.btn_load_error_tip);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyButton.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                refreshView.doPullRefreshing(true, 100);
            }
        });
        emptyButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the event subscription lasts the
        // fragment's whole life, not just its view's.
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            // These keys match the ones onSaveInstanceState writes; firstVisiablePosition is
            // written by the grid and list subclasses.
            curPage = savedInstanceState.getInt("curDataPage");
            totalPage = savedInstanceState.getInt("totalDataPage");
            firstCreate = savedInstanceState.getBoolean("firstCreate");
            refreshOnStart = savedInstanceState.getBoolean("refreshOnStart");
            firstVisiblePosition = savedInstanceState.getInt("firstVisiablePosition");
            cacheData = (CommonListCacheData<T>) savedInstanceState.getSerializable("cacheData");
            dataList = (ArrayList<T>) savedInstanceState.getSerializable("dataList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root and child views are kept in fields and reused, so this setup runs only when
        // they are missing. A subclass may build rootView before calling this; then the only
        // requirement is a child with the refreshView id.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_common_recycle, container, false);
        }
        if (refreshView == null || emptyButton == null) {
            refreshView = (PullToRefreshView) rootView.findViewById(R.id.refreshView);
            refreshView.setPullLoadEnabled(false);
            // More rows load as the list scrolls rather than through a separate pull-up gesture.
            refreshView.setScrollLoadEnabled(true);

            recyclerView = refreshView.getRefreshableView();

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
            adapter = createAdapter();
            // Any whole-set change that leaves the adapter with zero rows posts DATA_EMPTY, so the
            // empty state follows data changes as well as load results.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    if (adapter.getItems().size() == 0) {
                        handler.sendEmptyMessage(Messages.DATA_EMPTY);
                    }
                }
            });
            adapter.setHeaderView(refreshView.getFooterLoadingLayout());
            recyclerView.setAdapter(adapter);

            layoutManager = recyclerView.getLayoutManager();


            // The empty, error and login button is created in code and added over the list with
            // createEmptyParams, centered in the root.
            emptyButton = new Button(getActivity());
            emptyButton.setBackgroundResource(android.R.color.transparent);
            emptyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelSize(R.dimen.text_size_default_dimen));
            emptyButton.setTextColor(getResources().getColor(R.color.font_gray2));
            emptyButton.setGravity(Gravity.CENTER);

            rootView.addView(emptyButton, createEmptyParams());
        }

        // Runs on every view creation: it resets the listener, hides the button and shows the
        // list, and the restore and login checks below may change that.
        refreshView.setOnRefreshListener(this);
        emptyButton.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);

        // After recreation the saved rows are shown at once, scrolled to the saved position,
        // instead of being reloaded; load-more closes if the last page had been reached.
        if (savedInstanceState != null && dataList != null) {
            adapter.setData(dataList);
            layoutManager.scrollToPosition(firstVisiblePosition);
            if (curPage == totalPage) {
                handler.sendEmptyMessage(Messages.LOAD_END);
            }
            onDataLoaded();
        }

        // With no login the list is made INVISIBLE, so it keeps its space, and the login prompt is
        // shown over it.
        if (requiresLogin() && GenAndApplication.getLoginEntity() == null) {
            emptyButton.setText(R.string.btn_login_tip);
            emptyButton.setOnClickListener(loginClickListener);
            emptyButton.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (refreshView != null) {
            refreshView.setOnRefreshListener(null);
        }
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLoginEvent(CommonEvent event) {
        // Delivered on a background thread, so it only posts to the handler. Every CommonEvent is
        // treated here as a login.
        if (requiresLogin()) {
            handler.sendEmptyMessage(Messages.ON_LOGIN_EVENT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Posts ON_LOGOUT_EVENT, which empties the list and shows the login prompt instead of the
        // empty tip.
        if (requiresLogin()) {
            handler.sendEmptyMessage(Messages.ON_LOGOUT_EVENT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the paging flags and the adapter's current rows under the keys onCreate reads.
        // cacheData is saved too, so the expiry checks still work after a restore.
        outState.putBoolean("firstCreate", firstCreate);
        outState.putBoolean("refreshOnStart", refreshOnStart);
        outState.putInt("curDataPage", curPage);
        outState.putInt("totalDataPage", totalPage);
        if (adapter != null && adapter.getItems() != null) {
            dataList = (ArrayList<T>) adapter.getItems();
        }
        if (dataList != null) {
            outState.putSerializable("dataList", dataList);
        }
        if (cacheData != null) {
            outState.putSerializable("cacheData", cacheData);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Acts only when the fragment is marked visible to the user. The first start shows
        // pendingList if it has rows; otherwise it loads, unless a login is required and missing.
        // Later starts refresh a cache older than cacheTimeout when the refresh view reports it is
        // ready for pull-down, or else show the empty state again if there are no rows.
        if (getUserVisibleHint()) {
            if (firstCreate) {
                firstCreate = false;
                if (pendingList != null && pendingList.size() > 0) {
                    adapter.setData(pendingList);
                } else if (!requiresLogin() || GenAndApplication.getLoginEntity() != null) {
                    loadData();
                }
            } else {
                if (getCacheTime() > 0 && System.currentTimeMillis() - getCacheTime() > cacheTimeout
                        && refreshView.isReadyForPullDown()) {
                    handler.sendEmptyMessage(Messages.TRIGGER_REFRESH);
                } else {
                    if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                        handler.sendEmptyMessage(Messages.DATA_EMPTY);
                    }
                }
            }
        }
    }

    /**
     * Show the empty button with tip message such as 'No data yet';
     */
    void showEmptyTip() {
        // The click listener is removed because the tip is not actionable. An empty tip hides the
        // button instead of showing a blank tap target.
        emptyButton.setText(getEmptyTip());
        emptyButton.setOnClickListener(null);
        if (TextUtils.isEmpty(emptyButton.getText().toString())) {
            emptyButton.setVisibility(View.GONE);
        } else {
            emptyButton.setVisibility(View.VISIBLE);
        }
    }

    void showLoginPrompt() {
        emptyButton.setText(R.string.btn_login_tip);
        emptyButton.setOnClickListener(loginClickListener);
        emptyButton.setVisibility(View.VISIBLE);
    }


    /**
     * True while the shown rows came from the cache rather than from the network.
     */
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Returns before onCreateView has made the adapter, which leaves the first load to
        // onStart. The rest repeats onStart's logic, but its first load does not check
        // requiresLogin.
        if (adapter == null)
            return;
        if (isVisibleToUser) {
            if (firstCreate) {
                firstCreate = false;
                if (pendingList != null && pendingList.size() > 0) {
                    adapter.setData(pendingList);
                } else {
                    loadData();
                }
            } else {
                if (getCacheTime() > 0 && System.currentTimeMillis() - getCacheTime() > cacheTimeout && refreshView.isReadyForPullDown()) {
                    handler.sendEmptyMessage(Messages.TRIGGER_REFRESH);
                } else {
                    if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                        handler.sendEmptyMessage(Messages.DATA_EMPTY);
                    }
                }
            }
        }

    }

    /**
     * Handler消息类型
     */
    private static final class Messages {
        /**
         * Message codes for FragmentHandler, covering load outcomes, refresh triggers and login
         * changes. A successful last page posts LOAD_END after its success code.
         */
        static final int REFRESH_SUCCESS = 256;
        static final int REFRESH_ERROR = 257;
        static final int DATA_EMPTY = 258;
        static final int LOAD_SUCCESS = 259;
        static final int DATA_ERROR = 260;
        static final int LOAD_END = 261;
        static final int AUTH_DENY = 262;
        static final int NETWORK_ERROR = 263;
        static final int TRIGGER_REFRESH = 265;
        static final int ON_LOGIN_EVENT = 273;
        static final int ON_LOGOUT_EVENT = 274;
    }

    /**
     * Runs every view update for the fragment on its looper's thread. It holds the fragment
     * weakly, so a queued message cannot keep it alive.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<BaseRecycleFragment> fragmentRef;

        FragmentHandler(BaseRecycleFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any exception thrown by a case is caught and printed rather than passed on.
            try {
                BaseRecycleFragment fragment = fragmentRef.get();
                if (fragment == null)
                    return;

                // Every message first ends both the pull-down and the pull-up indicators, even
                // messages that carry no load result.
                fragment.getRefreshView().onPullDownRefreshComplete();
                fragment.getRefreshView().onPullUpRefreshComplete();
                switch (msg.what) {
                    case Messages.REFRESH_SUCCESS:
                        fragment.hideEmptyButton();
                        fragment.replaceItems((List) msg.obj);
                        fragment.onDataLoaded();
                        // 若数据为子线程加载的, 不需要再缓存
                        if (fragment.isDataLoaded() == false) {
                            fragment.cacheAdapterData();
                        }
                        break;
                    case Messages.REFRESH_ERROR:
                        // A failed refresh with nothing shown offers a retry button; with rows
                        // already shown it keeps them and only toasts while the fragment is
                        // visible.
                        if (fragment.getAdapterItemCount() == 0) {
                            fragment.showLoadError();
                        } else {
                            if (fragment.isVisible()) {
                                CustomToast.Instance.showToast(R.drawable.icon_deal_failed, "\u6570\u636e\u52a0\u8f7d\u5931\u8d25", 1000);
                            }
                        }

                        break;
                    case Messages.LOAD_SUCCESS:
                        fragment.appendItems((List) msg.obj);
                        // 若数据为子线程加载的, 不需要再缓存
                        if (fragment.isDataLoaded() == false) {
                            fragment.cacheAdapterData();
                        }
                        break;
                    case Messages.DATA_ERROR:
                        if (fragment.isVisible()) {
                            CustomToast.Instance.showToast(R.drawable.icon_deal_failed,
                                    fragment.getActivity().getResources().getString(R.string.toast_data_error), 1000);
                        }
                        break;
                    case Messages.DATA_EMPTY:
                        // Clears the rows first; the login prompt then takes priority over the
                        // empty tip when a login is required and missing.
                        fragment.clearItems();
                        if (fragment.requiresLogin() && GenAndApplication.getLoginEntity() == null) {
                            fragment.showLoginPrompt();
                        } else {
                            fragment.showEmptyTip();
                        }
                        if (fragment.isDataLoaded() == false) {
                            fragment.cacheAdapterData();
                        }
                        break;
                    case Messages.NETWORK_ERROR:
                        if (fragment.isVisible()) {
                            CustomToast.Instance.showToast(R.drawable.icon_deal_failed, R.string.error_network, 1000);
                        }
                        break;
                    case Messages.LOAD_END:
                        // End of data hides the empty button and tells the refresh view that no
                        // more pages remain, which stops further pull-up loads.
                        fragment.hideEmptyButton();
                        fragment.getRefreshView().setHasMoreData(false);
                        break;
                    case Messages.AUTH_DENY:
                        if (fragment.isVisible()) {
                            PromptUtil.Instance.showLoginConfirmDialog(fragment.getActivity(),
                                    fragment.getActivity().getResources().getString(R.string.dialog_auth_deny_tip));
                        }
                        break;
                    case Messages.ON_LOGIN_EVENT:
                        // After login the list is shown again and refreshed from page 1.
                        fragment.hideEmptyButton();
                        fragment.getRefreshView().setVisibility(View.VISIBLE);
                        fragment.getRefreshView().doPullRefreshing(true, 100);
                        break;
                    case Messages.ON_LOGOUT_EVENT:
                        // Replaces the rows with an empty list, then shows the login prompt.
                        fragment.replaceItems(new ArrayList());
                        fragment.showLoginPrompt();
                        break;
                    case Messages.TRIGGER_REFRESH:
                        if (fragment.getRefreshView() != null) {
                            fragment.getRefreshView().doPullRefreshing(true, 100);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Opens the login screen with a slide-in and fade-out transition. It uses getActivity, so it
     * only works while the fragment is attached.
     */
    private class LoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CommonUtils.Instance.jumpToActivity(getActivity(), LoginActivity.class);
            getActivity().overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
        }
    }

    /**
     * Result contract for loadData. Its default methods forward other names to the four required
     * ones, so onFinish, documented as ending without an answer, is handled as a network error.
     */
    public interface LoadCallback {
        void onEmpty();

        void onServerError(int code, int status, String errMessage);

        void onSuccess(List list, int maxPage);

        void onNetworkError();

        default void onLoadSuccess(List list, int maxPage) {
            onSuccess(list, maxPage);
        }

        default void onError(int code, int status, String errMessage) {
            onServerError(code, status, errMessage);
        }

        /**
         * The request ended without an answer.
         */
        default void onFinish() {
            onNetworkError();
        }
    }
}
