/*
 * Shows the app's name and version name as a small HTML page in a WebView. The layout and the page
 * title come from the two overrides that BaseActivity asks for.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.webkit.WebView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.utils.AppManager;

/**
 * About page of the shop tab: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.start_about);
    }

    @Override
    protected void initView() {
        WebView webView = (WebView) findViewById(R.id.webView);
        // For example, app name "App" and version "1.2" give a heading "App" over "v1.2". No base
        // URL or history URL is given.
        webView.loadDataWithBaseURL(null, "<h3>" + getString(R.string.app_name) + "</h3><p>v"
                + AppManager.getInstance().getVersionName() + "</p>", "text/html", "utf-8", null);
    }
}
