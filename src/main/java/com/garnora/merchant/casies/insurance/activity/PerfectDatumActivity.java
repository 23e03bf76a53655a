/*
 * Collects a front and a back photo of an ID card, uploads both, and returns the uploaded image
 * records to the calling screen. Tapping a camera or album label records the side in pendingSide
 * and opens the photo picker. onActivityResult hands the picked bitmap to showPhoto, which
 * displays it and marks that side as taken. Submitting encodes each displayed image to Base64 and
 * uploads the two sides separately. Each success replaces that side's record in picsList, and once
 * the list holds two entries the activity returns them with RESULT_OK and finishes.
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

public class PerfectDatumActivity extends StateActivity implements View.OnClickListener {

    private SimpleDraweeView frontCardImage;//正面图片
    private SimpleDraweeView backCardImage;//反面图片
    private Button submitButton;//提交
    private TextView frontCameraLabel, backCameraLabel, frontAlbumLabel, backAlbumLabel;//拍照/相册按钮


    /**
     * Set by onClick just before the picker opens and read by showPhoto when the photo comes back.
     * It starts at 0, so a photo arriving before any label was tapped is shown nowhere.
     */
    private int pendingSide;//当前操作的图片：1 正面 2 反面
    /**
     * Images previewed from the intent URLs in loadData never set these flags, so submitting still
     * requires a newly picked photo for each side.
     */
    private boolean frontPhotoTaken = false;//正面是否拍完照
    private boolean backPhotoTaken = false;//反面是否拍完照
    private String insuranceId;//保险id

    private String faceCardUrl;//正面地址
    private String rearCardUrl;//反面地址

    /**
     * Holds the uploaded records that are handed back to the caller; addPic finishes the activity
     * when its size reaches two.
     */
    private ArrayList<PicsBean> picsList = new ArrayList<>();
    /**
     * Kept so a later upload of the same side can remove the previous record first, leaving at
     * most one record per side in picsList.
     */
    private PicsBean frontPic;//已上传的正面
    private PicsBean backPic;//已上传的反面
    /**
     * 填充图片
     */
    private void showPhoto(Bitmap bitmap) {

        // Any value other than 1 or 2 ignores the bitmap and leaves both flags unchanged.
        if (pendingSide == 1) {
            frontPhotoTaken = true;
            frontCardImage.setImageBitmap(bitmap);
        } else if (pendingSide == 2) {
            backPhotoTaken = true;
            backCardImage.setImageBitmap(bitmap);
        }

    }


    /**
     * 提交身份证信息
     */
    private void submitIdCards() {
        //正面
        frontCardImage.setDrawingCacheEnabled(true);
        // The bitmap comes from the view's drawing cache, so what is encoded is the image as
        // currently displayed, not the original picked file.
        Bitmap frontBitmap = frontCardImage.getDrawingCache();
        // Returns before encoding or uploading anything; the back side is not checked until the
        // front passes.
        if (!frontPhotoTaken) {
            ToastUtils.show("请添加身份证正面照片");
            return;
        }
        String faceBase64 = BitmapUtil.encodeBitmapToBase64(null, frontBitmap, null);
        frontCardImage.setDrawingCacheEnabled(false);
        //反面
        backCardImage.setDrawingCacheEnabled(true);
        Bitmap backBitmap = backCardImage.getDrawingCache();
        if (!backPhotoTaken) {
            ToastUtils.show("请添加身份证反面照片");
            return;
        }
        String rearBase64 = BitmapUtil.encodeBitmapToBase64(null, backBitmap, null);
        backCardImage.setDrawingCacheEnabled(false);

        PicsBean faceId = new PicsBean();
        faceId.typeCode = "INSURANCE";
        faceId.base64 = faceBase64;

        PicsBean reaId = new PicsBean();
        reaId.typeCode = "INSURANCE";
        reaId.base64 = rearBase64;

        InsuranceFormHelper h = new InsuranceFormHelper();
        // The two uploads are started independently and may finish in either order. Example: if
        // the front succeeds and the back fails, picsList holds one record and the page stays
        // open. A second submit replaces the front record and adds the back one, bringing the size
        // to two.
        h.uploadPic(faceId, new ResponseCallback<PicsBean>() {
            @Override
            public void onSuccess(PicsBean result) {
                // Marks the record as the front side, following the inline code 1 for front and 2
                // for back.
                result.setType("1");//（1 身份证正面   2 身份证反面）
                // Copies the returned imageUrl into the url field of the record sent back to the
                // caller.
                result.setUrl(result.imageUrl);
                picsList.remove(frontPic);
                frontPic = result;
                addPic(result);
            }

            @Override
            public void onFailure() {
                ToastUtils.show("身份证正面上传失败，请重试");
            }
        });
        h.uploadPic(reaId, new ResponseCallback<PicsBean>() {
            @Override
            public void onSuccess(PicsBean result) {
                result.setType("2");
                result.setUrl(result.imageUrl);
                picsList.remove(backPic);
                backPic = result;
                addPic(result);
            }

            @Override
            public void onFailure() {
                ToastUtils.show("身份证反面上传失败，请重试");
            }
        });
    }



    /**
     * A null pic is not added, but the size check still runs. Finishing through ActivityStack
     * happens only on the call that brings the list to exactly two entries.
     */
    private void addPic(PicsBean pic) {
        if (pic != null) {
            picsList.add(pic);
        }
        if (picsList.size() == 2) {
            Intent intent = new Intent();
            intent.putExtra("result", picsList);
            setResult(RESULT_OK, intent);
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        Intent intent = getIntent();
        if (intent != null) {
            // All three extras become null when they are absent from the intent.
            insuranceId = intent.getStringExtra("insuranceId");
            rearCardUrl = intent.getStringExtra("intent_rearidcardurl");
            faceCardUrl = intent.getStringExtra("intent_faceidcardurl");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_datum;
    }

    @Override
    protected void initViews() {
        backCardImage = (SimpleDraweeView) findViewById(R.id.iv_cardFan);
        frontCardImage = (SimpleDraweeView) findViewById(R.id.iv_card);
        submitButton = (Button) findViewById(R.id.btSure);
        frontCameraLabel = (TextView) findViewById(R.id.tvPhoto);
        backCameraLabel = (TextView) findViewById(R.id.tvPhoto1);
        frontAlbumLabel = (TextView) findViewById(R.id.tvPhotoAlbum);
        backAlbumLabel = (TextView) findViewById(R.id.tvPhotoAlbum1);
    }


    @Override
    protected void setListeners() {
        submitButton.setOnClickListener(this);
        frontCameraLabel.setOnClickListener(this);
        backCameraLabel.setOnClickListener(this);
        frontAlbumLabel.setOnClickListener(this);
        backAlbumLabel.setOnClickListener(this);
    }

    @Override
    public String getPageTitle() {
        return "完善信息";
    }

    @Override
    protected void loadData() {
        // Only non-empty URLs are loaded, so a missing extra leaves that image view as it was.
        if (!TextUtils.isEmpty(faceCardUrl)) {
            frontCardImage.setImageURI(faceCardUrl);
        }
        if (!TextUtils.isEmpty(rearCardUrl)) {
            backCardImage.setImageURI(rearCardUrl);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoPickUtils turns the picker result into a bitmap; a null result leaves the views and
        // flags untouched.
        Bitmap photo = PhotoPickUtils.getResultBitmap(this, requestCode, resultCode, data);
        if (photo != null) {
            showPhoto(photo);
        }
    }

    /**
     * 点击控件事件
     */
    @Override
    public void onClick(View v) {

        // The camera and album labels of a side make the same pickPhoto call; only the side stored
        // in pendingSide differs.
        switch (v.getId()) {
            case R.id.tvPhoto:
                pendingSide = 1;
                PhotoPickUtils.pickPhoto(this);
                break;
            case R.id.tvPhotoAlbum:
                pendingSide = 1;
                PhotoPickUtils.pickPhoto(this);
                break;
            case R.id.tvPhoto1:
                pendingSide = 2;
                PhotoPickUtils.pickPhoto(this);
                break;
            case R.id.tvPhotoAlbum1:
                pendingSide = 2;
                PhotoPickUtils.pickPhoto(this);
                break;
            case R.id.btSure:
                submitIdCards();
                break;
        }
    }
}
