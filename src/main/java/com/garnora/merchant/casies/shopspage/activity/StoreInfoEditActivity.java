/*
 * Lets a merchant edit a shop's icon, name, opening hours, address and contact person, then
 * submits them all in one request. The ShopInfo passed in the intent fills the fields in
 * initViews. A new icon comes through a chain of activity results: a gallery pick or camera
 * capture, then the system crop action, which leaves a 150×150 bitmap in the icon view. Camera and
 * address actions first pass runtime permission checks, and onNewIntent replaces shopInfo and
 * refreshes the address. On submit the icon is read back from the view's drawing cache and
 * Base64-encoded, the fields are checked in order, and the network callback reports back through
 * MessageHandler, which hides the loading overlay and shows the outcome.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.activities.StoreAddressMapActivity;
import com.garnora.merchant.model.wechat.homefragment.ShopInfo;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.AppManager;
import com.garnora.merchant.utils.BitmapUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.TimePickerDialog;
import com.garnora.merchant.widget.popup.PhotoSourcePopup;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 店铺信息编辑界面
 */
public class StoreInfoEditActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText, rightText;
    private RelativeLayout storeIconLayout, storeNameLayout, openTimeLayout, addressLayout, chargeLayout;
    private SimpleDraweeView storeIconView;
    private TextView openTimeText, addressText;
    private EditText storeNameInput, chargeInput;

    private PhotoSourcePopup iconPopup;
    private TimePickerDialog timePicker;

    /**
     * Loading overlay shown while a submission is in flight and hidden by MessageHandler on every
     * message; being static, it holds whichever view the latest initViews call assigned.
     */
    private static View loadingView;
    private TextView toastText;
    /**
     * Holds the last cropped bitmap; submission does not read this field but takes the image back
     * from storeIconView.
     */
    private Bitmap cropBitmap;

    /**
     * Comes from the "storeInfoBean" extra and is replaced in onNewIntent; the time picker writes
     * hours into it, and submitStoreInfo reads longitude, latitude and district from it.
     */
    private ShopInfo shopInfo;
    /**
     * Created during construction on the main thread, so handleMessage runs on the main looper
     * even when the network callback fires elsewhere.
     */
    private Handler messageHandler = new MessageHandler(this);

    /**
     * Message codes: 0 means a network error, 1 means a server failure with the error text in
     * msg.obj, and 2 means success, which returns RESULT_OK and closes the screen.
     */
    private class MessageHandler extends Handler {
        private WeakReference<StoreInfoEditActivity> activityRef;
        public MessageHandler(StoreInfoEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @RequiresApi
        @Override
        public void handleMessage(Message msg) {
            // Hidden before the liveness check, so the overlay goes away for every outcome, even
            // when the activity is already gone.
            loadingView.setVisibility(View.GONE);

            StoreInfoEditActivity activity = activityRef.get();
            if(null == activity || activity.isDestroyed()) {
                return;
            }

            switch (msg.what) {
                case 0:
                    CustomToast.Instance.showDefaultToast("提交失败, 请检查网络");
                    break;

                case 1:
                    // obj is the error string that onFailure packs in with Message.obtain.
                    String errorMessage = (String) msg.obj;
                    CustomToast.Instance.showDefaultToast(errorMessage);
                    break;

                case 2:
                    CustomToast.Instance.showDefaultToast("提交成功");
                    // A caller that started this screen for a result receives RESULT_OK only on
                    // this path.
                    setResult(RESULT_OK);
                    StoreInfoEditActivity.this.finish();
                    break;
            }
        }
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.backImg);
        titleText = (TextView) findViewById(R.id.titleTv);
        rightText = (TextView) findViewById(R.id.rightTv);


        toastText = (TextView) findViewById(R.id.tvToastContent);
        loadingView = findViewById(R.id.rl_loading);

        titleText.setText("编辑店铺信息");
        rightText.setText("提交");
        toastText.setText("正在提交...");

        storeIconLayout = (RelativeLayout) findViewById(R.id.rl_store_icon);
        storeIconView = (SimpleDraweeView) findViewById(R.id.iv_store_icon);
        storeNameLayout = (RelativeLayout) findViewById(R.id.rl_store_name);
        storeNameInput = (EditText) findViewById(R.id.et_store_name);
        openTimeLayout = (RelativeLayout) findViewById(R.id.rl_open_time);
        openTimeText = (TextView) findViewById(R.id.tv_open_time);
        chargeInput = (EditText) findViewById(R.id.et_charge);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_store_address);
        addressText = (TextView) findViewById(R.id.tv_store_address);
        chargeLayout = (RelativeLayout) findViewById(R.id.rl_charge);

        // Without this extra every field stays empty, because all population is inside the null
        // check.
        shopInfo = (ShopInfo) getIntent().getSerializableExtra("storeInfoBean");
        if(null != shopInfo) {
            String pic = shopInfo.getStore_pic();
            if(!TextUtils.isEmpty(pic)) {
                ImageLoaderHandler.Instance.displayImage(pic, storeIconView);
            }

            storeNameInput.setText(shopInfo.getStore_name());

            String startTime = shopInfo.getHours_begin();
            String endTime = shopInfo.getHours_end();
            // When both stored times are longer than 5 characters, "AM" is removed from the start
            // and "PM" from the end. For example "09:00 AM" becomes "09:00 " and "06:00 PM"
            // becomes "06:00 ", shown as "09:00 -06:00 ". Shorter values are shown unchanged,
            // joined by "-".
            if(startTime.length() > 5 && endTime.length() > 5) {
                startTime = startTime.trim().replace("AM", "");
                endTime = endTime.trim().replace("PM", "");
                openTimeText.setText(startTime + "-" + endTime );
            } else {
                openTimeText.setText(startTime + "-" + endTime );
            }

            chargeInput.setText(shopInfo.getLinkman());
            addressText.setText(shopInfo.getAddress());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    /**
     * A fresh popup is built on each tap; the camera option goes through the permission check
     * first, while the gallery option opens the picker directly.
     */
    private void showIconPopup(View anchor) {
        iconPopup = new PhotoSourcePopup(this);
        iconPopup.show(anchor);

        iconPopup.setListener(new PhotoSourcePopup.PhotoSourceListener() {
            @Override
            public void onCameraClick() {
                requestCameraPermission();
            }

            @Override
            public void onPicClick() {
                pickImageFromGallery();
            }
        });
    }


    /**
     * The dialog is created once and reused; the current text is passed to it after show() so it
     * opens on the displayed range.
     */
    private void showOpenTimePicker() {
        String curTimeRange = openTimeText.getText().toString().trim();
        if(null == timePicker) {
            timePicker = new TimePickerDialog(this);
        }

        timePicker.show();
        if(!TextUtils.isEmpty(curTimeRange)) {
            timePicker.setTimeRange(curTimeRange);
        }

        timePicker.setCancelListener(new TimePickerDialog.CancelListener() {
            @Override
            public void onCancel() {
                timePicker.dismiss();
            }
        });
        timePicker.setConfirmListener(new TimePickerDialog.TimeSelectedListener() {
            @Override
            public void onTimeSelected(String hourStart, String minuteStart, String hourClose, String minuteClose) {
                System.out.println("时间：" + hourStart + ":" + minuteStart + "-" + hourClose + ":" + minuteClose);

                // A start hour after the close hour, or the same hour with a start minute at or
                // past the close minute, is rejected with a toast and the dialog stays open; for
                // example 9:30–9:30 is refused.
                if(Integer.parseInt(hourStart) > Integer.parseInt(hourClose)) {
                    CustomToast.Instance.showDefaultToast("开店时间不能大于闭店时间");
                } else if(Integer.parseInt(hourStart) == Integer.parseInt(hourClose) && Integer.parseInt(minuteStart) >= Integer.parseInt(minuteClose)) {
                    CustomToast.Instance.showDefaultToast("开店时间不能大于闭店时间");
                } else {
                    String from, to;
                    // Single digits are zero-padded for display, so hour "9" and minute "5" become
                    // "09:05".
                    from = hourStart.length() == 1 ? "0" + hourStart : hourStart;
                    from += ":" + (minuteStart.length() == 1 ? "0" + minuteStart : minuteStart);

                    to = hourClose.length() == 1 ? "0" + hourClose : hourClose;
                    to += ":" + (minuteClose.length() == 1 ? "0" + minuteClose : minuteClose);

                    // The range is shown with " - " between the times; submitStoreInfo splits on
                    // "-" and trims, so the spaces do not reach the request.
                    String text = from + " - " + to;

                    // Stores the raw picker strings joined without padding or a colon, so "9" and
                    // "5" become "95"; the submitted times are taken from openTimeText, not from
                    // these fields.
                    shopInfo.setHours_begin(hourStart + minuteStart);
                    shopInfo.setHours_end(hourClose + minuteClose);
                    openTimeText.setText(text);

                    timePicker.dismiss();
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        storeIconLayout.setOnClickListener(this);
        storeNameLayout.setOnClickListener(this);
        openTimeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        chargeLayout.setOnClickListener(this);

        // Returning false lets the EditText's default handling of the IME action proceed.
        storeNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_info_edit;
    }

    /**
     * Picks from external image storage; the chosen Uri comes back in onActivityResult under
     * CHOOSE_PIC and goes on to cropping.
     */
    private void pickImageFromGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if(pickIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pickIntent, CHOOSE_PIC);
        } else {
            Toast.makeText(this, "未找到图片查看器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The camera writes the full image to a temp file passed as EXTRA_OUTPUT, and the file is kept
     * in tempImageFile so onActivityResult can find it. If file creation throws, tempImageFile
     * keeps its previous value, and when that is null the camera is not started and no message is
     * shown.
     */
    private void takePhoto() {
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 使用系统自带相机
        if(takeIntent.resolveActivity(getPackageManager()) != null) {
            try {
                tempImageFile = createImageFile();
            } catch (IOException e) {

            }

            if(tempImageFile != null) {
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
                startActivityForResult(takeIntent, TAKE_PHOTO);
            }
        } else {
            Toast.makeText(this, "无法启动相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request codes that tell the three activity results apart; permission requests use their own
     * codes 0 and 1 in onRequestPermissionsResult.
     */
    private static final int TAKE_PHOTO = 2;
    private static final int CHOOSE_PIC = 1;
    private static final int CROP_PIC = 3;
    File tempImageFile = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. For a pick, the image Uri arrives in data. For
        // a capture, the image is in tempImageFile, because EXTRA_OUTPUT was set. For a crop, the
        // bitmap is in the extras under "data" because "return-data" was true.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PIC:
                    Uri pickImageUri = data.getData();
                    cropImage(pickImageUri);
                    break;

                case TAKE_PHOTO:
                    if(null != tempImageFile) {
                        Uri takePhotoUri = Uri.fromFile(tempImageFile);
                        cropImage(takePhotoUri);
                    }
                    break;

                case CROP_PIC:
                    if(null != data) {
                        Bundle bundle = data.getExtras();
                        cropBitmap = bundle.getParcelable("data");
                        if(null != cropBitmap) {
                            storeIconView.setImageBitmap(cropBitmap);
                        }
                    }
                    break;
            }
        }
    }

    private File createImageFile() throws IOException {
        // The timestamp prefix plus createTempFile's generated suffix gives each capture its own
        // file in the public Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * 调用系统图片裁剪功能
     */
    public void cropImage(Uri uri) {
        // Requests a square 1:1 crop scaled to 150×150, with the bitmap returned inline rather
        // than written to a file; devices where nothing handles this action get a toast instead.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150); // 输出图片大小
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        if(intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, CROP_PIC);
        } else {
            Toast.makeText(this, "未找到图片裁剪工具", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                // Back is handled through AppManager rather than a direct finish().
                AppManager.getInstance().finishCurrentActivity();
                break;

            case R.id.rl_store_icon:
                showIconPopup(v);
                break;

            case R.id.rl_store_name:
                focusStoreNameInput();
                break;

            case R.id.rl_open_time:
                showOpenTimePicker();
                break;

            case R.id.rl_store_address:
                // The address row goes through the location permission check before the map screen
                // opens.
                requestLocationPermission();
                break;

            case R.id.rl_charge:
                focusChargeInput();
                break;

            case R.id.rightTv:
                submitStoreInfo();
                break;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the address text is refreshed from the new object; the other fields keep whatever
        // the user has already typed.
        shopInfo = (ShopInfo) intent.getSerializableExtra("storeInfoBean");
        if(null != shopInfo) {
            addressText.setText(shopInfo.getAddress());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 0 is the camera request and code 1 the location request; only the first grant
        // result is checked, which for location is ACCESS_FINE_LOCATION.
        switch (requestCode) {
            case 0:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    CustomToast.Instance.showDefaultToast("您已禁止相机相关权限，需要重新开启。");
                }
                break;

            case 1:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAddressMap();
                } else {
                    CustomToast.Instance.showDefaultToast("您已禁止定位相关权限，需要重新开启。");
                }
                break;
        }
    }

    private void requestCameraPermission() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale should be shown, meaning the user denied it before,
            // only a toast appears and no new request is made.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
                CustomToast.Instance.showDefaultToast("您已禁止该权限，需要重新开启。");
            }else{
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            }
        } else {
            takePhoto();
        }
    }

    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                CustomToast.Instance.showDefaultToast("您已禁止定位相关权限，需要重新开启。");
            }else{
                // Asks for three permissions under code 1, though only ACCESS_FINE_LOCATION was
                // checked above and only its result is read.
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE},
                        1);
            }
        } else {
            openAddressMap();
        }
    }

    private void openAddressMap() {
        Intent addressIntent = new Intent(this, StoreAddressMapActivity.class);
        // The current shopInfo is handed to the map screen under the same extra key that
        // onNewIntent reads.
        addressIntent.putExtra("storeInfoBean", shopInfo);
        startActivity(addressIntent);
    }

    /**
     * Focuses the name field, toggles the soft keyboard and puts the caret at the end of the
     * trimmed text.
     */
    private void focusStoreNameInput() {
        String curText = storeNameInput.getText().toString().trim();

        storeNameInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) storeNameInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        storeNameInput.setSelection(curText.length());
    }

    /**
     * Same steps as focusStoreNameInput, applied to the contact-person field.
     */
    private void focusChargeInput() {
        String curText = chargeInput.getText().toString().trim();

        chargeInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) chargeInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        chargeInput.setSelection(curText.length());
    }

    //获取截图
    private Bitmap getIconBitmap() {
        // Snapshots whatever the view is drawing, whether an image loaded from the shop's URL or a
        // cropped bitmap; submitStoreInfo turns the cache off again after encoding.
        storeIconView.setDrawingCacheEnabled(true);
        return storeIconView.getDrawingCache();
    }

    //提交店铺和头像信息
    private void submitStoreInfo() {
        // Credentials and the shop id come from preferences and default to "" when absent.
        String userId = (String) SharedPreferenceUtil.Instance.get("user_id", "");
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        // Encoding must happen before setDrawingCacheEnabled(false) on the next line, since
        // disabling the cache discards the bitmap that getIconBitmap returned.
        String headImage = BitmapUtil.encodeBitmapToBase64(null, getIconBitmap(), null);
        storeIconView.setDrawingCacheEnabled(false);

        String storeName = storeNameInput.getText().toString().trim();
        String address = addressText.getText().toString().trim();
        String longitude = shopInfo.getLng();
        String latitude = shopInfo.getLat();
        String timeRange = openTimeText.getText().toString().trim();
        // "09:00 - 18:00" splits into "09:00 " and " 18:00", which are trimmed; text without a "-"
        // gives an empty end time, which the validation below rejects.
        String[] time = timeRange.split("-");
        String bStartTime = time[0].trim();
        String bEndTime = time.length > 1 ? time[1].trim() : "";
        String charge = chargeInput.getText().toString().trim();
        String district = shopInfo.getDistrict();

        System.out.println("编辑headImage:" + headImage);
        System.out.println("编辑storeName:" + storeName);
        System.out.println("编辑address:" + address);
        System.out.println("编辑longitude:" + longitude);
        System.out.println("编辑latitude:" + latitude);
        System.out.println("编辑bStartTime:" + bStartTime);
        System.out.println("编辑bEndTime:" + bEndTime);
        System.out.println("编辑district:" + district);
        // Checks run in a fixed order and the first failure shows a toast; nothing is sent unless
        // every field is non-empty.
        if(TextUtils.isEmpty(headImage)) {
            CustomToast.Instance.showDefaultToast("店铺图标不能为空");
        } else if(TextUtils.isEmpty(storeName)) {
            CustomToast.Instance.showDefaultToast("店铺名称不能为空");
        } else if(TextUtils.isEmpty(bStartTime) || TextUtils.isEmpty(bEndTime)) {
            CustomToast.Instance.showDefaultToast("营业时间格式不正确");
        } else if(TextUtils.isEmpty(address)) {
            CustomToast.Instance.showDefaultToast("店铺地址不能为空");
        } else if(TextUtils.isEmpty(charge)) {
            CustomToast.Instance.showDefaultToast("店主姓名人不能为空");
        } else {
            loadingView.setVisibility(View.VISIBLE);
            // The overlay stays visible until one of the callbacks below posts a message to
            // messageHandler.
            CommonHandler.Instance.updateStoreInfo(userId, token, actId,
                    headImage, storeName, address, longitude, latitude, bStartTime, bEndTime, charge, district,
                    new ResultCallback() {
                // Not an override; onSuccess casts the result to String and routes it here, and
                // the data itself is not used.
                public void handleSuccess(String data) {
                    messageHandler.sendEmptyMessage(2);
                }

                @Override
                public void onSuccess(Object data) {
                    handleSuccess((String) data);
                }

                @Override
                public void onFailure(int statusCode, int errorCode, String errorMessage) {
                     Message msg = Message.obtain(messageHandler, 1, errorMessage);
                     messageHandler.sendMessage(msg);
                }

                @Override
                public void onNetworkError() {
                     messageHandler.sendEmptyMessage(0);
                }
            });
        }
    }
}
