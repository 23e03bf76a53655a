/*
 * Shows a promotion banner and a QR code for a promotion link. initView reads the banner URL,
 * description and base URL from the intent extras intent_first, intent_second and intent_third.
 * initData shows the banner and requests the invite code. That code is appended to the base URL,
 * and the result is encoded as a QR bitmap with a logo in an AsyncTask and shown in the image
 * view. The description, when present, also becomes the page title.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.a_2;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.shopspage.business.InviteCodeRepository;
import com.garnora.merchant.model.InviteCodeBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.service.executor.TaskExecutor;
import com.garnora.merchant.utils.ToastUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class PromotionQrCodeActivity extends StateActivity {

    Banner banner;

    ImageView qrCodeImage;

    TextView tipText;

    /**
     * url holds the base link from the intent, and it gains the invite code once that arrives.
     */
    private String description, url;
    
    /**
     * Filled in initView with the banner URL from the intent, if one is present.
     */
    private ArrayList<String> banners = new ArrayList<>();

    private InviteCodeRepository inviteRepository;
    
    private void generateQrCode(final String content) {
        // Empty content shows the QR-error toast and produces no bitmap.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("二维码异常");
            return;
        }

        //二维码生成
        TaskExecutor.executeTask(new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // The logo is decoded and the code is encoded off the main thread. The code is
                // black, and its size argument comes from a_2.a with 200.0F.
                Bitmap logo = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_share_b_logo);
                return QRCodeEncoder.syncEncodeQRCode(content,
                        a_2.a(PromotionQrCodeActivity.this, 200.0F),
                        Color.parseColor("#000000"), logo);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null bitmap shows the error string for 1000 ms instead of the code.
                if (bitmap != null) {
                    qrCodeImage.setImageBitmap(bitmap);
                } else {
                    ToastUtils.showWithDuration(R.string.error_qr_code, 1000);
                }
            }
        }, new Void[0]);
    }
    
    private void showBanner() {
        int count = banners.size();
        
        // With no banner URL nothing is set up, so the banner keeps only what initView configured.
        if (count > 0) {
            if (count > 1) {
                banner.setBannerStyle(0);
            }
            //设置图片加载器
            banner.a(banners, new Banner.c() {
                @Override
                public void a(ImageView imageView, Object path) {
                    // Each banner image is loaded with Glide, center-cropped, with placeholder and
                    // failure drawables.
                    Glide.with(PromotionQrCodeActivity.this)
                            .load(path).centerCrop()
                            .crossFade()
                            .placeholder(R.drawable.icon_image_default)
                            .error(R.drawable.icon_image_failure)
                            .into(imageView);
                }
            });
        }
    }

    private void loadInviteCode() {
        inviteRepository.requestInviteCode(new ResponseCallback<InviteCodeBean>() {
            @Override
            public void onSuccess(InviteCodeBean bean) {
                String code = bean.getCode();
                // The code is appended to the base URL. For example, base "U" and code "C" encode
                // "UC". If intent_third was absent, url is null and Java concatenation gives the
                // text "null" followed by the code, which is non-empty and still gets encoded.
                url += code;
                generateQrCode(url);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_qrcode;
    }

    @Override
    protected void initView() {

        banner=(Banner)findViewById(R.id.promotionBanner);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(1);

        qrCodeImage = (ImageView) findViewById(R.id.ivPromotionCode);
        tipText = (TextView) findViewById(R.id.tvTip);

        // The extras are read here, so banners and url are set before initData uses them.
        Intent intent = getIntent();
        String bannerUrl = intent.getStringExtra("intent_first");
        description = intent.getStringExtra("intent_second");
        url = intent.getStringExtra("intent_third");

        // Empty banner URLs are skipped, so showBanner sees an empty list.
        if (!TextUtils.isEmpty(bannerUrl))
            banners.add(bannerUrl);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public String getTitleText() {
        // Falls back to the default title when there is no description.
        return TextUtils.isEmpty(description) ? "二维码页面" : description;
    }

    @Override
    protected void initData() {
        // The repository is created before loadInviteCode uses it.
        inviteRepository = new InviteCodeRepository();
        showBanner();
        loadInviteCode();
    }
}
