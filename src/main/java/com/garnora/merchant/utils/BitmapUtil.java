/*
 * Turns an image into a Base64 string of its JPEG bytes, reading it from the file path when one is
 * given and otherwise using the passed Bitmap. The private helper decodes the file and swallows
 * decode errors. The encoder returns null whenever compressing or encoding throws.
 */
package com.garnora.merchant.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {
    private static Bitmap decodeBitmapFile(String path) {
        Bitmap b = null;
        try {
            b = BitmapFactory.decodeFile(path);
        } catch (Exception e) {
        }
        return b;
    }

    //picPath 图片存放地址
    public static String encodeBitmapToBase64(String picPath, Bitmap bitmap, String num) {
        String result = null;
        //根据图片路径获取图片
        if (picPath != null && picPath.length() > 0) {
            // A non-empty path takes priority over the passed bitmap, even when decoding it yields
            // null.
            bitmap = decodeBitmapFile(picPath);
        }
        ByteArrayOutputStream baos = null;
        try {
            //转换成数据流
            baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting; a null bitmap throws here and leaves result
            // null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();
            //档案图片以base64字符串处理
            byte[] imageBytes = baos.toByteArray();
            // DEFAULT flags wrap the output with line breaks.
            result = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } catch (Exception e) {
        } finally {
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
