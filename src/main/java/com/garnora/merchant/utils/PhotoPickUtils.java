/*
 * Lets an activity pick an image from the gallery and turn the result into a Bitmap. pickPhoto
 * starts the picker under REQUEST_PICK_PHOTO. The caller then passes its onActivityResult
 * arguments to getPickedBitmap, which decodes the chosen image or returns null.
 */
package com.garnora.merchant.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从相册选取图片
 */
public class PhotoPickUtils {

    /**
     * getPickedBitmap checks this request code, so results of the activity's other requests are
     * ignored.
     */
    public static final int REQUEST_PICK_PHOTO = 1001;

    public static void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * 选取成功时返回图片, 否则(其他请求、取消、读取失败)返回 null
     */
    public static Bitmap getPickedBitmap(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        InputStream is = null;
        try {
            is = activity.getContentResolver().openInputStream(uri);
            // openInputStream can return null, and decodeStream itself returns null when the data
            // is not a decodable image.
            return is == null ? null : BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gives the same result as getPickedBitmap for the same arguments.
     */
    public static Bitmap getResultBitmap(Activity activity, int requestCode, int resultCode, Intent data) {
        return getPickedBitmap(activity, requestCode, resultCode, data);
    }
}
