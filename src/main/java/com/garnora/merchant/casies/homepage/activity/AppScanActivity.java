/*
 * Reads a QR code from the camera or from a gallery image and looks it up on the server. On API 23
 * and above, the camera view is built only after CAMERA is granted, either at once or through the
 * request and its result callback; older versions build it immediately. A decoded string from
 * either source goes to requestComboInfo, which shows a loading view and asks CommonHandler for
 * the matching ComoboBean. On success, that method opens AppScanResultActivity with the bean and
 * closes this screen; on failure it hides the loading view and shows the message. cameraReady
 * records whether the camera may be used, and onRestart restarts the scanner only while it is
 * true.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.model.homepage.ComoboBean;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.executor.TaskExecutor;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.widget.CustomToast;

public class AppScanActivity extends BaseActivity implements QRCodeView.a{

    private QRCodeView qrCodeView;
    private TextView albumButton;
    /**
     * One builder is shared by both dialogs, and each show method re-sets the title, message and
     * buttons on it. Each dialog is created from it only once and cached, so later calls show that
     * same cached dialog again.
     */
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog cameraDialog;
    private AlertDialog settingsDialog;
    /**
     * Request codes for the gallery pick and the camera permission request; onActivityResult and
     * onRequestPermissionsResult match against them.
     */
    private final int requestCodeGallery = 301;
    private final int requestCodePermission = 401;
    /**
     * Set true when the camera is allowed and after each decode result; set false when permission
     * is denied or a() runs. onRestart reads it.
     */
    private boolean cameraReady = false;
    private FrameLayout container;
    /**
     * Inflated into container at runtime by startScanner, so no camera view exists before that
     * call.
     */
    private View zxingView;
    private View loadingView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        boolean beyondMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        // Below API 23, permissions are granted at install time, so the scanner starts without a
        // runtime check.
        if(!beyondMarshmallow){
            cameraReady = true;
            startScanner();
            return;
        }

        checkCameraPermission();
    }

    @Override
    protected void initView() {
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText("扫描二维码");
        albumButton = (TextView) findViewById(R.id.rightTv);
        albumButton.setText("相册");

        container = (FrameLayout) findViewById(R.id.frameLayout);

        loadingView = findViewById(R.id.layoutLoading);
        // Stays hidden until a decoded code is sent to the server.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppScanActivity.this.finish();
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Before API 19 a generic image content picker is used; from 19 on, a pick from
                // the external image store, whose URI decodePickedImage queries for a file path.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }

                AppScanActivity.this.startActivityForResult(intent, requestCodeGallery);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_scan;
    }

    private void startScanner(){
        try {
            // Needs container from initView; any failure while building the camera view is caught
            // and shown only as a toast.
            zxingView = View.inflate(this, R.layout.layout_zxing_view, null);
            container.addView(zxingView);

            qrCodeView = (ZXingView) zxingView.findViewById(R.id.zxingview);
            qrCodeView.setDelegate(this);
            qrCodeView.c();
            qrCodeView.e();
            qrCodeView.h();
        } catch (Exception e){
            CustomToast.Instance.showDefaultToast("捕获到异常");
        }
    }

    private void checkCameraPermission(){
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
            cameraReady = true;
            startScanner();
        } else {
            // If the user has denied the permission before, a rationale dialog comes first and its
            // confirm button repeats the request; otherwise the system prompt appears directly.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
                showPermissionRationale();
            } else {
                String[] permissions = {Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, permissions, requestCodePermission);
            }
        }
    }

    private void showPermissionRationale(){
        if (dialogBuilder == null){
            dialogBuilder = new AlertDialog.Builder(this);
        }

        dialogBuilder.setTitle("设置权限");
        dialogBuilder.setMessage("请允许打开摄像机权限，否则无法完成扫描功能");
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String[] permissions = {Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(AppScanActivity.this, permissions, requestCodePermission);
            }
        });
        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Cancelling closes the screen, since scanning needs the camera.
                finish();
            }
        });

        if (cameraDialog == null){
            cameraDialog = dialogBuilder.create();
        }

        cameraDialog.show();
    }

    private void openAppSettings(){
        // ACTION_SETTINGS opens the device's main settings screen.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    private void showPermissionDeniedDialog(){
        if(dialogBuilder == null){
            dialogBuilder = new AlertDialog.Builder(this);
        }

        dialogBuilder.setTitle("设置权限");
        dialogBuilder.setMessage("请允许打开摄像机权限，否则无法完成扫描功能");
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Settings opens and this screen finishes in the same tap, so after leaving
                // settings the user lands on the previous screen.
                openAppSettings();
                dialogInterface.dismiss();
                finish();
            }
        });
        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });

        if (settingsDialog == null){
            settingsDialog = dialogBuilder.create();
        }

        settingsDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and only the gallery request code is handled.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case requestCodeGallery:
                    decodePickedImage(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qrCodeView != null){
            qrCodeView.i();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is read, matching the single CAMERA permission requested; an empty
        // array does nothing.
        if(grantResults.length>0){
            int result = grantResults[0];
            if(requestCode == requestCodePermission && result == PackageManager.PERMISSION_DENIED){
                CustomToast.Instance.showDefaultToast("权限被拒绝，使用前请在权限管理中打开摄像机权限");
                cameraReady = false;
                finish();
            } else if (requestCode == requestCodePermission && result == PackageManager.PERMISSION_GRANTED){
                cameraReady = true;
                startScanner();
            }
        }
    }

    @Override
    public void a(String result) {
        // Marks the camera usable again; an empty result shows a toast and nothing is sent to the
        // server.
        cameraReady = true;
        if(!TextUtils.isEmpty(result)){
            requestComboInfo(result);
        } else {
            CustomToast.Instance.showDefaultToast("无法识别");
        }
    }

    @Override
    public void a() {
        // Marks the camera unusable and offers the dialog that leads to system settings.
        cameraReady = false;
        showPermissionDeniedDialog();
    }

    private void decodePickedImage(Intent intent){
        ContentResolver resolver = getContentResolver();
        Uri originUri = intent.getData();
        String[] imagePathColumn = { MediaStore.Images.Media.DATA };
        try {
            Cursor cursor = resolver.query(originUri, imagePathColumn, null, null, null);
            // Queries the DATA column to turn the picked content URI into a file path. An empty
            // cursor skips decoding without a message, and any exception, such as a null URI or
            // cursor, is only logged.
            if(cursor.moveToFirst()){
                final int columnIndex = cursor.getColumnIndexOrThrow(imagePathColumn[0]);
                String path = cursor.getString(columnIndex);
                decodeImagePath(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void decodeImagePath(final String path){
        AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // Decoding runs off the main thread; onPostExecute runs on the main thread, so
                // requestComboInfo can change views directly from there. A null result means no
                // code was found.
                return cn.bingoogolapple.qrcode.zxing.a.a(path);
            }

            @Override
            protected void onPostExecute(String s) {
                if(s!=null){
                    requestComboInfo(s);
                } else {
                    CustomToast.Instance.showDefaultToast("请扫描有效二维码");
                }
            }
        };

        TaskExecutor.executeTask(asyncTask, new Void[0]);
    }

    private void requestComboInfo(final String qrCode){
        CustomToast.Instance.showDefaultToast("扫描成功，正在向服务器请求数据");
        loadingView.setVisibility(View.VISIBLE);
        // Both failure paths go through showScanError, which posts to the UI thread, so their view
        // changes are safe on whichever thread the callback arrives.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onFailure(int code, int subCode, String message) {
                showScanError(message);
            }

            @Override
            public void onNetworkError() {
                showScanError(getString(R.string.error_network));
            }

            @Override
            public void onSuccess(Object result) {
                ModelJsonResult jsonResult = (ModelJsonResult) result;
                ComoboBean info = jsonResult.getAndroidResult(ComoboBean.class);
                // A null bean leaves the loading view showing and this screen open.
                if(info != null){
                    // The scanned code is kept in the bean, which the result screen later sends
                    // with the order.
                    info.setQrCode(qrCode);
                    Intent intent = new Intent(AppScanActivity.this, AppScanResultActivity.class);
                    intent.putExtra("combo", info);
                    startActivity(intent);
                    AppScanActivity.this.finish();
                }
            }
        };

        CommonHandler.Instance.getCodeResult(qrCode, callback);
    }

    private void showScanError(final String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomToast.Instance.showDefaultToast(message);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the camera view on return only when the camera is known to be usable and
        // startScanner has already built it.
        if(cameraReady && qrCodeView != null){
            qrCodeView.c();
            qrCodeView.e();
            qrCodeView.h();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(qrCodeView != null){
            qrCodeView.d();
        }
    }
}
