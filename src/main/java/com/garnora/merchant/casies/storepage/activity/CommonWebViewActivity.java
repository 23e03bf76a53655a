/*
 * Shows a web page whose address and title come from the launching intent. With no address, a
 * tappable empty layout is shown. Otherwise JavaScript is enabled, a JavaScriptObject is exposed
 * to the page as "GarnoRa", and the page is loaded. A WebViewClient shows the progress bar while a
 * page loads and hands links that are not http(s), or that point to another host, to other apps
 * through ACTION_VIEW. A WebChromeClient feeds load progress into the bar. The back key steps
 * through the page history before leaving, and onDestroy tears the web view down.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseToolBarActivity;
import com.garnora.merchant.model.JavaScriptObject;
import com.garnora.merchant.utils.AppManager;

public class CommonWebViewActivity extends BaseToolBarActivity {

    private ImageView backButton;//返回 ;
    private TextView titleView;//标题 ;
    private ImageView refreshButton;//刷新 ;
    private WebView webView;
    private ProgressBar progressBar;
    private RelativeLayout emptyLayout;
    private String title, url;//页面标题，传入的链接 ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After recreation only url is read back; title comes from the intent alone.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        } else {
            Intent intent = getIntent();
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.ivLeft);//返回 ;
        titleView = (TextView) findViewById(R.id.tvTitle);//标题;
        refreshButton = (ImageView) findViewById(R.id.ivRefreshView);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyLayout = (RelativeLayout) findViewById(R.id.layoutEmpty);
        TextView promptView = (TextView) findViewById(R.id.tvToastContent);

        refreshButton.setVisibility(View.VISIBLE);
        // The bar starts hidden and appears only once onPageStarted fires.
        progressBar.setVisibility(View.GONE);
        promptView.setText(getString(R.string.toast_h5_no_data));
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getInstance().finishActivity();
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloading from the empty layout does nothing useful until a page has been loaded
                // into the web view.
                webView.reload();
            }
        });
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void initExtras() {
        // A missing title is shown as empty text rather than "null".
        titleView.setText(title == null ? "" : title);
        if (TextUtils.isEmpty(url)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // With these two settings a page is laid out at its declared viewport width and zoomed
            // out to fit the screen.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            webView.loadUrl(url);
            // The object becomes a global named GarnoRa in the page's JavaScript; it takes effect
            // for pages loaded after this call.
            webView.addJavascriptInterface(new JavaScriptObject(this), "GarnoRa");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                    if (view.canGoBack()) {
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load the link itself, while true means this
                    // activity has dealt with it.
                    boolean isIntercept = false;
                    // non-http(s) links and links to other hosts are handed to other apps
                    String pageHost = Uri.parse(CommonWebViewActivity.this.url).getHost();
                    // Because && binds tighter than ||, a link is sent out when it has neither an
                    // http: nor an https: prefix, or when its host differs from the host of the
                    // url first passed in, not of the current page. For example, with a starting
                    // page on host A, a tel: link or an https link on host B goes to another app,
                    // while an https link on host A loads in place. The prefix test is
                    // case-sensitive.
                    if (!url.startsWith("http:") && !url.startsWith("https:")
                            || !TextUtils.equals(Uri.parse(url).getHost(), pageHost)) {
                        Log.e(tag, "unhandler url : " + url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // If no app can open the link, the exception is printed and the link is
                        // still consumed, so the web view does not try it either.
                        try {
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isIntercept = true;
                    }
                    return isIntercept;
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // newProgress runs from 0 to 100, which matches a ProgressBar's default
                    // maximum.
                    progressBar.setProgress(newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {

                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_right_out);
    }

    @Override
    protected void onDestroy() {
        // The web view is cleared and destroyed before super.onDestroy; nulling the field makes
        // the check skip a second destroy.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandler = false;
        // Back walks the web history first; only when there is none is the key passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            isHandler = true;
        } else {
            isHandler = super.onKeyDown(keyCode, event);
        }
        return isHandler;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("url", url);
        super.onSaveInstanceState(outState);
    }
}
