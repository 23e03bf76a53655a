/*
 * Encodes the store id that login saved under "actId" into a QR bitmap and shows it in ivQrCode.
 * The image is built once, in initView, so a store id that changes later appears only after the
 * screen is opened again.
 */
package com.garnora.merchant.casies.activities;

import android.graphics.Color;
import android.widget.ImageView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.utils.ScreenUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/**
 * The store's QR code, made from the store id (prefs actId) that the login saved.
 */
public class QrCodeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.home_store_qr_code);
    }

    @Override
    protected void initView() {
        // String.valueOf turns the preference value into text whatever type it was stored as.
        String actId = String.valueOf(SharedPreferenceUtil.Instance.get("actId", ""));
        ImageView codeView = (ImageView) findViewById(R.id.ivQrCode);
        // The side length is 200dp converted to pixels, so the code has the same physical size on
        // every screen density.
        codeView.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(actId,
                ScreenUtil.Instance.dip2px(200), Color.BLACK, null));
    }
}
