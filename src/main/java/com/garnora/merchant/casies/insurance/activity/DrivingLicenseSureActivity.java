/*
 * Lets the user pick a front and a back photo for a licence. Each can start out showing a URL
 * passed in the intent. On confirm, both are uploaded as base64 and the two uploaded PicsBeans are
 * returned under "resultDriv" with RESULT_OK. photoType records which side the next picked photo
 * is for. hasFrontPhoto and hasBackPhoto decide whether upload may start. The two uploads run at
 * the same time, and each success callback adds its bean to picList. The result is set once the
 * list holds two entries.
 */
package com.garnora.merchant.casies.insurance.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.InsuranceFormHelper;
import com.garnora.merchant.newmodel.PicsBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.BitmapUtil;
import com.garnora.merchant.utils.PhotoPickUtils;
import com.garnora.merchant.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 确认驾驶证
 */
public class DrivingLicenseSureActivity extends StateActivity implements View.OnClickListener {
    private SimpleDraweeView frontImage;
    private SimpleDraweeView backImage;
    private Button confirmButton;
    private TextView frontPhotoText;
    private TextView backPhotoText;
    private TextView frontAlbumText;
    private TextView backAlbumText;
    /**
     * 1 stands for the front and 2 for the back. It is set in onClick just before the picker
     * opens, so the next onActivityResult knows which view receives the bitmap.
     */
    private int photoType;
    /**
     * Only a picked bitmap sets these flags. A photo shown from a URL in loadData does not, so
     * confirming requires picking both sides on this page.
     */
    private boolean hasFrontPhoto = false;
    private boolean hasBackPhoto = false;
    /**
     * 保单ID
     */
    private String insuranceId;

    //返回结果
    private ArrayList<PicsBean> picList = new ArrayList<PicsBean>();
    /**
     * These hold the last successful upload for each side. Each is removed from picList before its
     * replacement is added, so pressing confirm again keeps one entry per side.
     */
    private PicsBean frontUploaded;
    private PicsBean backUploaded;

    private String frontPhotoUrl;
    private String backPhotoUrl;

    private void setPhotoBitmap(Bitmap bitmap) {
        // Any photoType other than 1 or 2 means the bitmap is dropped.
        if (photoType == 1) {
            hasFrontPhoto = true;
            frontImage.setImageBitmap(bitmap);

        } else if (photoType == 2) {
            hasBackPhoto = true;
            backImage.setImageBitmap(bitmap);
        }
    }

    private void addPicAndFinish(PicsBean pic) {
        if (pic != null) {
            picList.add(pic);
        }
        // With at most one entry per side, a size of 2 means both uploads succeeded. A failed
        // upload adds nothing, so the result is set only after both succeed.
        if (picList.size() == 2) {
            Intent intent = new Intent();
            intent.putExtra("resultDriv", picList);
            setResult(RESULT_OK, intent);
            // The page is taken off ActivityStack here instead of calling finish.
            ActivityStack.getInstance().removeActivity(DrivingLicenseSureActivity.this);

        }
    }

    private void uploadPhotos() {
        // The bitmap is read back from the view's drawing cache, that is, what the view currently
        // draws, rather than kept from the picker.
        frontImage.setDrawingCacheEnabled(true);
        Bitmap frontBitmap = frontImage.getDrawingCache();
        // The front is checked first, so a missing front stops the upload before the back is
        // looked at.
        if (!hasFrontPhoto) {
            ToastUtils.show("请添加身份证正面照片");
            return;
        }
        String frontEnc = BitmapUtil.encodeBitmapToBase64(null, frontBitmap, null);
        // The cache is disabled only after encoding, because disabling it discards the cached
        // bitmap.
        frontImage.setDrawingCacheEnabled(false);

        backImage.setDrawingCacheEnabled(true);
        Bitmap backBitmap = backImage.getDrawingCache();
        if (!hasBackPhoto) {
            ToastUtils.show("请添加身份证反面照片");
            return;
        }
        String backEnc = BitmapUtil.encodeBitmapToBase64(null, backBitmap, null);
        backImage.setDrawingCacheEnabled(false);

        PicsBean frontPic = new PicsBean();
        // Both pictures are uploaded under the type code "INSURANCE".
        frontPic.typeCode = "INSURANCE";
        frontPic.base64 = frontEnc;

        PicsBean backPic = new PicsBean();
        backPic.typeCode = "INSURANCE";
        backPic.base64 = backEnc;
        InsuranceFormHelper helper = new InsuranceFormHelper();
        // Both uploads start together and their callbacks may arrive in either order, so the order
        // of picList is not fixed.
        helper.uploadPicture(frontPic,new ResponseCallback<PicsBean>() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(PicsBean mvo) {
                // The front result is tagged type "3" and the back result "4", and each takes its
                // url from the returned imageUrl.
                mvo.setType("3");
                mvo.setUrl(mvo.imageUrl);
                picList.remove(frontUploaded);
                frontUploaded = mvo;
                addPicAndFinish(mvo);
            }
        });
        helper.uploadPicture(backPic, new ResponseCallback<PicsBean>() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(PicsBean mvo) {
                mvo.setType("4");
                mvo.setUrl(mvo.imageUrl);
                picList.remove(backUploaded);
                backUploaded = mvo;
                addPicAndFinish(mvo);
            }
        });


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            insuranceId = intent.getStringExtra("insuranceId");
            backPhotoUrl = intent.getStringExtra("intent_drivinglicensebackurl");
            frontPhotoUrl = intent.getStringExtra("intent_drivinglicensefronturl");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drivingsuer;
    }

    @Override
    protected void initViews() {
        backImage = (SimpleDraweeView) findViewById(R.id.iv_cardFan);
        frontImage = (SimpleDraweeView) findViewById(R.id.iv_card);
        confirmButton = (Button) findViewById(R.id.btSure);
        frontPhotoText = (TextView) findViewById(R.id.tvPhoto);
        backPhotoText = (TextView) findViewById(R.id.tvPhoto1);
        frontAlbumText = (TextView) findViewById(R.id.tvPhotoAlbum);
        backAlbumText = (TextView) findViewById(R.id.tvPhotoAlbum1);
    }

    @Override
    protected void setListeners() {
        confirmButton.setOnClickListener(this);
        frontPhotoText.setOnClickListener(this);
        backPhotoText.setOnClickListener(this);
        frontAlbumText.setOnClickListener(this);
        backAlbumText.setOnClickListener(this);
    }

    @Override
    public String getPageTitle() {
        return "完善信息";
    }

    @Override
    protected void loadData() {
        // The URLs are only displayed; they do not set the photo flags.
        if (!TextUtils.isEmpty(frontPhotoUrl)) {
            frontImage.setImageURI(frontPhotoUrl);
        }
        if (!TextUtils.isEmpty(backPhotoUrl)) {
            backImage.setImageURI(backPhotoUrl);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null bitmap, for example from a cancelled pick, leaves both views and flags unchanged.
        Bitmap bitmap = PhotoPickUtils.getPickedBitmap(this, requestCode, resultCode, data);
        if (bitmap != null) {
            setPhotoBitmap(bitmap);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPhoto:
                this.photoType = 1;
                PhotoPickUtils.pickPhoto(this);
                break;

            // The camera and album buttons for one side do the same thing: both set the side and
            // open the same picker.
            case R.id.tvPhotoAlbum:
                this.photoType = 1;
                PhotoPickUtils.pickPhoto(this);
                break;

            case R.id.tvPhoto1:
                this.photoType = 2;
                PhotoPickUtils.pickPhoto(this);
                break;

            case R.id.tvPhotoAlbum1:
                this.photoType = 2;
                PhotoPickUtils.pickPhoto(this);
                break;

            case R.id.btSure:
                uploadPhotos();
                break;
        }
    }

}
