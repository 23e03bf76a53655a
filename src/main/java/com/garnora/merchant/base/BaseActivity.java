/*
 * Builds every app screen through one fixed sequence of overridable hooks, so subclasses that use
 * different hook names all run at the matching point. A foreground flag is set in onResume and
 * cleared in onPause. AppManager is told of the activity once when it is created and once when it
 * is destroyed.
 */
package com.garnora.merchant.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.garnora.merchant.R;
import com.garnora.merchant.presenter.TitleBarPresenter;
import com.garnora.merchant.utils.AppManager;
import com.garnora.merchant.widget.StatusBarTint;

/**
 * Base of the app's screens. onCreate sets the layout, registers the activity in AppManager (the
 * stack that ActivityStack finishes screens from), and then calls the hooks below in a fixed
 * order: arguments first, then views and data, title, listeners and the first load. Subclasses
 * override the hooks they need, under the names their generation uses; every hook is a no-op here.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Simple name of the runtime subclass: a subclass FooActivity gets "FooActivity".
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Title bar of the layout (backImg, titleTv...). Back finishes the activity unless a listener
     * is set.
     */
    protected TitleBarPresenter titleBar;
    private boolean foreground;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0: a screen with no layout of its own yet.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Registered here and handed back to AppManager in onDestroy, so each created activity
        // passes through AppManager at both ends of its life.
        AppManager.getInstance().addActivity(this);
        // Created after setContentView, so it can find the layout's title views, and before any
        // hook, so every hook may use titleBar.
        titleBar = new TitleBarPresenter(this);
        // Runs before the hooks, so the colour comes from getStatusBarColor alone and not from
        // state that the hooks set later.
        initStatusBar();

        // Arguments and helpers, read before any view is touched.
        onCreateData(savedInstanceState);
        initParams(savedInstanceState);
        prepare(savedInstanceState);
        onInit(savedInstanceState);
        readArguments(savedInstanceState);
        readTransferData(savedInstanceState);
        initPresenter(savedInstanceState);
        // StateActivity screens read their data in initData(Bundle) before binding the views that
        // use it; the others fill the views that initView(s) found in initData(Bundle).
        boolean dataFirst = this instanceof StateActivity;
        // Whichever branch is taken, initData(Bundle) runs exactly once.
        if (dataFirst) {
            initData(savedInstanceState);
        }
        bindViews();
        findViews();
        initView();
        initViews();
        if (!dataFirst) {
            initData(savedInstanceState);
        }
        setupTabs();
        initData();
        // The first non-null of the four title getters wins. A subclass that returns "Orders" from
        // getTitleText, and null from the others, gets that title. If all four return null, the
        // layout's own title is left as it is.
        String title = firstTitle(getPageTitle(), getTitleText(), getTitleName(), getToolbarTitle());
        if (title != null) {
            titleBar.setTitle(title);
        }
        // Listeners on the views, then defaults and the first load.
        initListener();
        initListeners();
        setListeners();
        bindListeners();
        fillDefaults();
        loadData();
        refreshData();
    }

    /**
     * Scans left to right and returns the first non-null argument, or null when every argument is
     * null.
     */
    private static String firstTitle(String... titles) {
        for (String title : titles) {
            if (title != null) {
                return title;
            }
        }
        return null;
    }

    protected void onCreateData(Bundle savedInstanceState) {
    }

    protected void initParams(Bundle savedInstanceState) {
    }

    protected void prepare(Bundle savedInstanceState) {
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    protected void readArguments(Bundle savedInstanceState) {
    }

    protected void readTransferData(Bundle savedInstanceState) {
    }

    protected void initPresenter(Bundle savedInstanceState) {
    }

    protected void findViews() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void bindViews() {
    }

    protected void setupTabs() {
    }

    protected void initData() {
    }

    public String getPageTitle() {
        return null;
    }

    public String getTitleText() {
        return null;
    }

    public String getTitleName() {
        return null;
    }

    public String getToolbarTitle() {
        return null;
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void setListeners() {
    }

    protected void bindListeners() {
    }

    protected void fillDefaults() {
    }

    protected void loadData() {
    }

    /**
     * Loads the screen's data; runs last in onCreate.
     */
    protected void refreshData() {
    }

    protected int getStatusBarColor() {
        // Subclasses change the status bar colour by overriding this method; initStatusBar reads
        // it.
        return getResources().getColor(R.color.red);
    }

    protected void initStatusBar() {
        StatusBarTint.setColor(this, getStatusBarColor());
    }

    /**
     * True only between onResume and onPause, so code running while the screen is covered can
     * check the flag before touching the UI.
     */
    public boolean isForeground() {
        return foreground;
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so the flag is already false while the rest of the pause
        // runs.
        foreground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // AppManager is called before super.onDestroy, while the activity has not yet run the
        // platform's destroy step.
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
