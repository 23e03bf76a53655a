/*
 * Handles the insurance forms' photos in two flows. For recognition, set photoType, call show to
 * pick a photo, and forward the activity's onActivityResult here. The picked bitmap is then
 * base64-encoded and posted with photoType as its typeCode, and each recognised name/value pair
 * goes to the FieldChangeListener. uploadPicture, and its alias uploadPic, post an already built
 * PicsBean and hand the answer straight to the caller. release drops the listener and the
 * activity.
 */
package com.garnora.merchant.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.newmodel.PicsBean;
import com.garnora.merchant.okhttp.OkhttpUtilRestful;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.ApiConfig;
import com.garnora.merchant.utils.BitmapUtil;
import com.garnora.merchant.utils.JsonUtil;
import com.garnora.merchant.utils.PhotoPickUtils;

import java.util.List;
import java.util.Map;

/**
 * The insurance forms' photos: uploads a picture (POST api/insurances/pictures, answered with its
 * imageUrl), and reads a photographed licence or ID card (photoType "2" the owner's ID card, "6"
 * the vehicle licence) through POST api/insurances/pictures/recognitions, which answers the fields
 * it read as [{"name": label, "value": text}]; each field is handed to the FieldChangeListener.
 */
public class InsuranceFormHelper {

    public interface FieldChangeListener {
        void onFieldChanged(String fieldName, String fieldValue);
    }

    /**
     * Sent as the recognition request's typeCode. It starts empty and is read only once a picked
     * bitmap arrives, so setting it any time before onActivityResult is enough.
     */
    public String photoType = "";
    private Activity activity;
    private FieldChangeListener fieldChangeListener;

    public InsuranceFormHelper() {
    }

    public InsuranceFormHelper(Activity activity) {
        this.activity = activity;
    }

    public void setFieldChangeListener(FieldChangeListener listener) {
        fieldChangeListener = listener;
    }

    /** Lets the user pick the photo to read. */
    public void show() {
        PhotoPickUtils.pickPhoto(activity);
    }

    public void showPhotoDialog() {
        show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no bitmap, no request is sent.
        Bitmap bitmap = PhotoPickUtils.getPickedBitmap(activity, requestCode, resultCode, data);
        if (bitmap == null) {
            return;
        }
        PicsBean picture = new PicsBean();
        picture.typeCode = photoType;
        picture.base64 = BitmapUtil.encodeBitmapToBase64(null, bitmap, null);
        // Only onSuccess is overridden here, so the listener is called only when recognition
        // succeeds.
        OkhttpUtilRestful.Instance.enqueueRestfulPost(ApiConfig.baseUrl + "api/insurances/pictures/recognitions", picture,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        List<Map<String, String>> fields = JsonUtil.getDefault().fromJson(json,
                                new TypeReference<List<Map<String, String>>>() {
                                });
                        // A null parse result, or a released helper with no listener, delivers
                        // nothing. A field without "name" or "value" passes null for that key.
                        if (fields != null && fieldChangeListener != null) {
                            for (Map<String, String> field : fields) {
                                fieldChangeListener.onFieldChanged(field.get("name"), field.get("value"));
                            }
                        }
                    }
                });
    }

    public void uploadPicture(PicsBean picture, ResponseCallback<PicsBean> callback) {
        // Unlike recognition, the caller's callback receives the decoded PicsBean directly.
        OkhttpUtilRestful.Instance.enqueueRestfulPost(ApiConfig.baseUrl + "api/insurances/pictures", picture, callback);
    }

    public void uploadPic(PicsBean picture, ResponseCallback<PicsBean> callback) {
        uploadPicture(picture, callback);
    }

    public void release() {
        fieldChangeListener = null;
        activity = null;
    }
}
