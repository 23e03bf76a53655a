/*
 * Runs a ZXingView scanner and returns what it reads to the screen that started this one for a
 * result. The result is always RESULT_OK with a "result" extra holding either the text or "no",
 * and the activity finishes on the first callback. The scanner's calls are tied to onStart, onStop
 * and onDestroy.
 */
package com.garnora.merchant.casies.activities;

import android.content.Intent;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * Scans a licence plate for the screen that started it for a result: the recognised text comes
 * back as the String extra "result", or "no" when nothing was recognised.
 */
public class ScanningActivity extends BaseActivity implements QRCodeView.a {

    /**
     * Set in initView, which has to run before onStart uses it.
     */
    private ZXingView zxingView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_zxing_view;
    }

    @Override
    protected void initView() {
        zxingView = (ZXingView) findViewById(R.id.zxingview);
        zxingView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These three calls run, in this order, every time the activity becomes visible again, not
        // only the first time.
        zxingView.c();
        zxingView.e();
        zxingView.h();
    }

    @Override
    protected void onStop() {
        // Called before super.onStop, while the activity is still in its stopping state.
        zxingView.d();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingView.k();
        super.onDestroy();
    }

    @Override
    public void a(String result) {
        Intent data = new Intent();
        // Null and empty text both become "no", so the caller never gets an empty extra; for
        // example "ABC123" is returned unchanged and "" is returned as "no".
        data.putExtra("result", result == null || result.isEmpty() ? "no" : result);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void a() {
        // The no-argument callback goes through the text path with null, so it also returns "no"
        // and finishes the activity.
        a(null);
    }
}
