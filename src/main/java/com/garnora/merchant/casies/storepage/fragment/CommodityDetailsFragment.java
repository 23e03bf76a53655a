/*
 * Shows one commodity's HTML description in a WebView, with an empty-state layout when there is no
 * content. The detail model travels under the bundle key "data". newInstance writes it to the
 * arguments, onSaveInstanceState writes it to the saved state, and onCreate reads it back from
 * either one. onCreateView inflates the views once, configures the WebView, then wraps the content
 * in a minimal HTML page and loads it. Visibility changes tell the scroll callback with a null
 * view and a false flag, since this page has no list. onDestroy blanks and destroys the WebView.
 */
package com.garnora.merchant.casies.storepage.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.model.wechat.store.ModelCommodityDetail;
import com.garnora.merchant.service.callback.ScrollListener;
import com.garnora.merchant.widget.CustomToast;

import org.greenrobot.eventbus.Subscribe;

public class CommodityDetailsFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = CommodityDetailsFragment.class.getSimpleName();

    /**
     * Set directly by newInstance and again from a bundle in onCreate; while it is null,
     * loadContent shows nothing.
     */
    private ModelCommodityDetail detail;

    /**
     * Cached across view recreations: onCreateView only inflates while this is null, so the same
     * view tree is returned each time.
     */
    private RelativeLayout rootLayout;
    private RelativeLayout emptyLayout;
    private WebView webView;
    private ProgressBar progressBar;

    private ScrollListener<RecyclerView> scrollCallback;

    /**
     * The detail is both stored in the arguments and assigned to the field; onCreate then
     * overwrites the field from the bundle, so the arguments copy is the one that survives
     * recreation.
     */
    public static CommodityDetailsFragment newInstance(ModelCommodityDetail detail) {
        CommodityDetailsFragment fragment = new CommodityDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", detail);
        fragment.detail = detail;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saved state wins over arguments, and both are read under the "data" key that newInstance and
     * onSaveInstanceState write.
     */
    private void restoreDetail(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            detail = (ModelCommodityDetail) savedInstanceState
                .getSerializable("data");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                detail = (ModelCommodityDetail) args.getSerializable("data");
            }
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        //允许js代码
        webSettings.setJavaScriptEnabled(true);
        webView.requestFocusFromTouch();
        // Wide viewport plus overview mode lays the page out at its viewport width and then fits
        // it to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //是否显示图片
        webSettings.setLoadsImagesAutomatically(true);
        //优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完成
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 页面开始加载
                progressBar.setVisibility(View.VISIBLE);
            }

            // http and https links return false so the WebView loads them itself; any other
            // scheme, for example "tel:123", is passed to an ACTION_VIEW intent.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean bRet = false;
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return bRet;
                }
                // 其他特殊的scheme交给系统去打开
                Log.e(TAG, "unhandler url : " + url);
                final Intent intent = new Intent(Intent.ACTION_VIEW);

                try {
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    // 如果没有应用可以处理, 则会抛出异常
                    e.printStackTrace();
                }
                // True is returned even when no app could handle the intent, so the WebView never
                // tries to navigate to a non-http scheme.
                bRet = true;
                return bRet;
            }
        });

        // The WebView's 0 to 100 progress drives the bar, while the WebViewClient above only
        // toggles its visibility.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
    }

    /**
     * 加载内容
     */
    private void loadContent(ModelCommodityDetail detail) {
        // A null detail returns before either the page or the empty layout is touched.
        if (detail == null) {
            return;
        }

        String content = detail.getContent();
        // The viewport meta fixes the width to the device and turns off zoom, and the style resets
        // margins and caps images at 100% width so wide pictures fit. The content is inserted as
        // raw HTML.
        StringBuffer sb = new StringBuffer();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
            .append(
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no, minimal-ui\">")
            .append("<title></title>")
            .append(
                "<style media=\"screen\">*{padding:0;margin:0;}img{max-width: 100%;border:0;vertical-align: middle;}</style>")
            .append("</head><body><div class=\"container\">").append(content)
            .append("</div></body></html>");
        // Null or empty content shows the empty layout instead, and the HTML built above is
        // discarded.
        if (TextUtils.isEmpty(content)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // A null base URL and an explicit UTF-8 encoding match the charset meta tag in the
            // page.
            webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
        }
    }

    /**
     * If the tab is already visible, the callback fires at once, so the host doesn't have to wait
     * for the next setUserVisibleHint.
     */
    public void setScrollCallback(
        ScrollListener<RecyclerView> scrollCallback) {
        this.scrollCallback = scrollCallback;
        if (this.scrollCallback != null && getUserVisibleHint()) {
            this.scrollCallback.onScrollStarted(null, false);
        }
    }

    /**
     * Wired to the empty layout: a tap shows a toast and reloads the WebView.
     */
    @Override
    public void onClick(View v) {
        CustomToast.Instance.showDefaultToast(R.string.app_name);
        webView.reload();
    }

    @Override
    @Subscribe
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreDetail(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are created only on the first call, but initWebView and loadContent run on every
        // call, so the page is reloaded each time the view is requested.
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) inflater
                .inflate(R.layout.fragment_commodity_tab_details, container, false);
            emptyLayout = (RelativeLayout) rootLayout.findViewById(R.id.layoutEmpty);
            TextView textView = (TextView) emptyLayout.findViewById(R.id.tvToastContent);
            webView = (WebView) rootLayout.findViewById(R.id.webView);
            progressBar = (ProgressBar) rootLayout.findViewById(R.id.progressBar);
            // Hidden until onPageStarted shows it.
            progressBar.setVisibility(View.GONE);
            textView.setText(getString(R.string.toast_commodity_no_data));

            emptyLayout.setOnClickListener(this);
        }
        initWebView();
        loadContent(detail);
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        if (null != webView) {
            // Loading an empty page before destroy stops the current content. Setting the field to
            // null makes any later pass skip this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("data", detail);
        super.onSaveInstanceState(outState);
    }

    /**
     * Fires each time the tab becomes visible, not only the first time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (scrollCallback != null && isVisibleToUser) {
            scrollCallback.onScrollStarted(null, false);
        }
    }
}
