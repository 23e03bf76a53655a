/*
 * Collects up to four gallery pictures and uploads them in one multipart request. pickPictures
 * opens the picker, and the activity must forward its onActivityResult here. Each chosen image is
 * then copied into the cache directory, with the copy's path recorded in picturePaths and the
 * source Uri in pictureEntries at the same index. uploadPictures sends every recorded path as a
 * "file" part beside uploadType, and release cancels the last enqueued call. The public lists are
 * never cleared here, so picks add up across calls.
 */
package com.garnora.merchant.business;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.okhttp.OkhttpCallBack;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.ApiConfig;
import com.garnora.merchant.utils.JsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Picks pictures from the gallery (copied to local files, kept in picturePaths with their source
 * in pictureEntries) and uploads them under uploadType; the answer is the pictures' URLs.
 */
public class PictureUploader {
    /**
     * Request code for the gallery intent; onActivityResult ignores results carrying any other
     * code.
     */
    private static final int REQUEST_PICK = 2049;
    private final Activity activity;
    private Call call;
    public String uploadType;
    public List<String> picturePaths = new ArrayList<>();
    public List<Uri> pictureEntries = new ArrayList<>();

    public PictureUploader(Activity activity) {
        this.activity = activity;
    }

    public void pickPictures(int max) {
        // A max of zero or less opens nothing. Multiple selection is offered only when more than
        // one picture is allowed.
        if (max <= 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // A multiple selection arrives as ClipData. A single pick may arrive only through getData,
        // which is read when there is no ClipData.
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (clip == null && data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // The cap of four includes pictures already held: with three held and three new ones
            // picked, only the first new one is kept. A Uri whose copy fails is skipped and does
            // not count toward the cap.
            if (picturePaths.size() < 4) {
                String path = copy(uri);
                if (path != null) {
                    picturePaths.add(path);
                    pictureEntries.add(uri);
                }
            }
        }
    }

    private String copy(Uri uri) {
        // nanoTime keeps copy names apart. The .png name is fixed whatever the source format is.
        File file = new File(activity.getCacheDir(), "upload_" + System.nanoTime() + ".png");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Reading stops at the end of the stream. Any exception, including a null stream from
            // the resolver, makes the copy return null.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Uploads every picked picture in one request; with none picked the answer is an empty list. */
    public void uploadPictures(final ResponseCallback<List<String>> callback) {
        // With nothing picked, the answer comes at once without a network call.
        if (picturePaths.isEmpty()) {
            callback.onSuccess(new ArrayList<String>());
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uploadType", uploadType);
        for (String path : picturePaths) {
            File file = new File(path);
            // Every part is labelled image/png and named after its copy's file.
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        }
        Request request = new Request.Builder().url(ApiConfig.baseUrl + "api/pictures").post(body.build()).build();
        // Only the latest call is kept, so release cancels just that one.
        call = new OkHttpClient().newCall(request);
        call.enqueue(new OkhttpCallBack(new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object json) {
                // The answer is parsed from its text form as a list of URLs. A null answer, or a
                // null parse result, goes to onFailure instead of onSuccess.
                List<String> urls = json == null ? null : JsonUtil.getInstance().fromJson(json.toString(),
                        new TypeReference<List<String>>() {
                        });
                if (urls == null) {
                    callback.onFailure();
                } else {
                    callback.onSuccess(urls);
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        }));
    }

    public void release() {
        if (call != null) {
            call.cancel();
        }
    }
}
