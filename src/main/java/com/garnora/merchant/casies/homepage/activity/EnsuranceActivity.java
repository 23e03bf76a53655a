/*
 * Shows an insurance web page in a WebView with a loading indicator over it. initView overlays the
 * inflated loading layout at the centre of the container, configures the WebView for JavaScript,
 * DOM storage and cache-first loading, and starts the page load. initListener keeps link
 * navigation inside the WebView and hides the indicator once progress reaches 100.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;

/**
 * 保险
 */

public class EnsuranceActivity extends BaseActivity {
    private ImageView backImg;
    private WebView webView;
    private View loadingView;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rlContainer);
        // The loading view is added in code after the container's existing children, so it draws
        // on top of them, centred at its own wrap-content size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView = View.inflate(this, R.layout.layout_loading, null);
        layout.addView(loadingView, layoutParams);

        backImg = (ImageView) findViewById(R.id.backImg);

        TextView title = (TextView) findViewById(R.id.titleTv);
        title.setText("保险");

        webView = (WebView) findViewById(R.id.webView);
        webView.requestFocusFromTouch();

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Cached resources are used even when expired; the network is used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        try {
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The load starts here in initView, before initListener sets the WebViewClient and
        // WebChromeClient.
        webView.loadUrl("https://m.ecpic.com.cn/mcar/pages/carInsurance.html?sourceType=FA&otherSource=8175&cmpid=111&channel=01&isShow=1");
    }

    @Override
    protected void initListener() {
        // The back image closes the activity; it does not go back through the WebView's history.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // Every navigation loads the requested URL in this WebView.
            // Returning true stops WebView from loading the request itself. This overload is only
            // called on API 24 and above.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once hidden at full progress, the indicator stays hidden; nothing in this
                // activity shows it again for later navigations.
                if (newProgress == 100) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
