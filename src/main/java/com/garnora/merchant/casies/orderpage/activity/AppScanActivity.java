/*
 * Scans a QR code with the camera, or reads one from a gallery image, and looks up the matching
 * order on the server. On Android 6.0 and later, initData checks the camera permission and asks
 * for it, possibly explaining why first. startCamera adds the scanner view once permission is
 * held. Decoded text from the callback a or from decodeImage goes through handleScanResult to
 * queryOrder. On success queryOrder opens AppScanResultActivity with the order detail and closes
 * this screen. The permission paths and callbacks share hasCameraPermission, which decides whether
 * onRestart restarts the scanner.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.ComboListService;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.ComoDetail;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.service.executor.TaskExecutor;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.DialogUtil;
import com.garnora.merchant.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class AppScanActivity extends StateActivity implements QRCodeView.a_2
{
	/**
	 * Request code for the gallery pick, checked in onActivityResult.
	 */
	private final int galleryRequestCode = 301;
	/**
	 * Request code for the camera permission. onRequestPermissionsResult ignores results carrying
	 * any other code.
	 */
	private final int cameraRequestCode = 401;
	private FrameLayout frameLayout;
	private View loadingLayout;
	private CheckBox lightCheckBox;
	private ScanHandler scanHandler;
	/**
	 * Set true when the camera starts or a scan callback arrives, and false after a denial or a
	 * call to c_. onRestart restarts the scanner only while it is true.
	 */
	private boolean hasCameraPermission = false;
	/**
	 * Shared builder for both permission dialogs. Each dialog is created from it once and then
	 * reused.
	 */
	private AlertDialog.Builder dialogBuilder;

	private AlertDialog rationaleDialog;
	private AlertDialog settingsDialog;
	private View zxingContainer;
	private QRCodeView qrCodeView;

	@Override
	public void a(String result)
	{
		// Any call here sets the flag, whether or not the decoded text is empty.
		hasCameraPermission = true;
		// Null or empty text only shows a toast. Only non-empty text goes on to the order lookup.
		if (!TextUtils.isEmpty(result))
		{
			handleScanResult(result);
		}
		else
		{
			ToastUtils.show("无法识别");
		}
	}

	private void showSettingsDialog()
	{
		if (dialogBuilder == null)
		{
			dialogBuilder = new AlertDialog.Builder(this);
		}
		dialogBuilder.setTitle("设置权限");
		dialogBuilder.setMessage("请允许打开摄像机权限，否则无法完成扫描功能");
		dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Opens the system settings and then closes this screen; the negative button
				// closes it too, so scanning resumes only from a new launch.
				openAppSettings();
				dialog.dismiss();
				finish();
			}
		});
		dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				finish();
			}
		});
		// Created on the first call and reused on later calls.
		if (settingsDialog == null)
		{
			settingsDialog = dialogBuilder.create();
		}
		settingsDialog.show();
	}

	private void handleGalleryResult(Intent data)
	{
		ContentResolver contentResolver = getContentResolver();
		Uri originalUri = data.getData();
		try
		{
			// The image's file path is read from the MediaStore DATA column, because decodeImage
			// takes a path, not the content URI.
			Cursor cursor = contentResolver.query(originalUri, new String[]{MediaStore.Images.Media.DATA}, null, null,
												  null);
			if (cursor.moveToFirst())
			{
				decodeImage(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void decodeImage(final String imgPath)
	{
		// The image decode runs in doInBackground, off the main thread. onPostExecute runs on the
		// main thread, where the toast and the order lookup can touch views.
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... params)
			{
				return cn.bingoogolapple.qrcode.zxing.a_2.a(imgPath);
			}

			@Override
			protected void onPostExecute(String result)
			{
				// A null result shows a toast asking for a valid code. Any non-null text, even
				// empty text, is sent to the server.
				if (result != null)
				{
					handleScanResult(result);
				}
				else
				{
					ToastUtils.show("请扫描有效二维码");
				}
			}
		};
		TaskExecutor.executeTask(task, new Void[0]);
	}

	private void handleScanResult(String rawResult)
	{
		queryOrder(rawResult);
	}

	private void showScanError(String errorMsg)
	{
		ToastUtils.show(errorMsg);
		loadingLayout.setVisibility(View.GONE);
	}

	private void queryOrder(final String result)
	{
		// The loading layout stays visible until the screen closes. Neither callback hides it
		// because both end by finishing the activity.
		ToastUtils.show("扫描成功，正在向服务器请求数据");
		loadingLayout.setVisibility(View.VISIBLE);
		ComboListService mComboListService = new ComboListService(this);
		mComboListService.queryOrder(result, new ResponseCallback<ComoDetail>()
		{

			@Override
			public void onFailure()
			{
				// Every failure shows the same long toast and closes this screen.
				ToastUtils.showLong("对不起，非本门店订单无法核销");
				ActivityStack.getInstance().finishActivity(AppScanActivity.this);
			}

			@Override
			public void onSuccess(ComoDetail mComoDetail)
			{

				ActivityTransferData data = new ActivityTransferData();
				data.mComoDetail = mComoDetail;
				// The scanned text is stored on the returned detail, so AppScanResultActivity
				// receives the code together with the order.
				data.mComoDetail.qrCode = result;
				ActivityNavigator.getInstance().navigate(AppScanActivity.this, AppScanResultActivity.class, data);
				// Finishing after the navigation means going back from the result screen does not
				// return to the scanner.
				ActivityStack.getInstance().finishActivity(AppScanActivity.this);
			}
		});
	}

	private void showRescanDialog(String cause)
	{
		// Guarded because the scanner view exists only after startCamera has run.
		if (qrCodeView != null)
		{
			qrCodeView.g();
        	qrCodeView.f();
			qrCodeView.d();
		}

		// The dialog's button restarts the scanner with the same three calls used by startCamera
		// and onRestart.
		DialogUtil.showDialog(this, "", cause, "重新扫描", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (qrCodeView != null)
				{
		        	qrCodeView.c();
					qrCodeView.e();
					qrCodeView.h();

				}
			}
		});
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_app_scan;
	}

	@Override
	protected void initViews()
	{
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		loadingLayout = findViewById(R.id.layoutLoading);
		// Hidden at start. queryOrder shows it while the order lookup runs.
		loadingLayout.setVisibility(View.GONE);

		lightCheckBox = (CheckBox) findViewById(R.id.btnLight);

	}

	@Override
	protected void initListeners()
	{
		lightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (!isChecked)
				{
					qrCodeView.j();
				}
				else
				{
					qrCodeView.i();
				}
			}
		});
	}

	@Override
	public String getTitleText()
	{
		return "扫描二维码";
	}

	@Override
	protected void initData()
	{
		if (scanHandler == null)
		{
			scanHandler = new ScanHandler(this);
		}

		// Runtime permissions exist only from API 23. On older versions the camera permission is
		// granted at install, so the scanner starts at once.
		if (Build.VERSION.SDK_INT >= 23)
		{
			checkCameraPermission();
		}
		else
		{
			hasCameraPermission = true;
			startCamera();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful gallery picks are handled. A cancelled pick or another request code is
		// ignored.
		if (resultCode == Activity.RESULT_OK && requestCode == galleryRequestCode)
		{
			handleGalleryResult(data);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_service_add_activity, menu);
		// 从相册中识别二维码
		menu.getItem(0).setTitle("相册");
		return true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Only reached for the scanner view if startCamera created it.
		if(qrCodeView !=null){
            qrCodeView.k();
        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent intent;
		// Before API 19, ACTION_GET_CONTENT with an image type is used. Later versions pick
		// straight from the external MediaStore images, whose URI handleGalleryResult can query
		// for a path.
		if (Build.VERSION.SDK_INT < 19)
		{
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		}
		else
		{
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, galleryRequestCode);
		return true;
	}

	private void startCamera()
	{
		try
		{
			// The scanner layout is inflated and attached only after permission is held, so no
			// camera view exists while permission is pending.
			zxingContainer = View.inflate(this, R.layout.layout_zxing_view, null);
			frameLayout.addView(zxingContainer);
			qrCodeView = (ZXingView)zxingContainer.findViewById(R.id.zxingview);
			qrCodeView.setDelegate(this);

			qrCodeView.c();
			qrCodeView.e();
			qrCodeView.h();

		} catch (Exception e)
		{
			// If view setup throws, a toast is shown and the screen stays open without a working
			// scanner.
			ToastUtils.show("捕获到异常");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty results array, which the system sends when the request is interrupted, is
		// ignored.
		if (grantResults.length > 0)
		{
			int grantResult = grantResults[0];
			if (requestCode == cameraRequestCode && grantResult == PackageManager.PERMISSION_DENIED)
			{
				ToastUtils.show("权限被拒绝，使用前请在权限管理中打开摄像机权限");
				hasCameraPermission = false;
				finish();
			}
			else if (requestCode == cameraRequestCode && grantResult == PackageManager.PERMISSION_GRANTED)
			{
				hasCameraPermission = true;
				startCamera();
			}
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Restarts the scanner after the activity returns from stopped, but only when permission
		// was held and the view exists. onStop makes the single call d on the same view.
		if (hasCameraPermission && qrCodeView != null)
		{
			qrCodeView.c();
			qrCodeView.e();
			qrCodeView.h();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (qrCodeView != null)
			qrCodeView.d();
	}

	private void checkCameraPermission()
	{
		int permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		if (permissionState == PackageManager.PERMISSION_GRANTED)
		{
			hasCameraPermission = true;
			startCamera();
		}
		else
		{
			// The explanation dialog appears when the system reports an earlier denial. Otherwise
			// permission is requested directly, and the answer arrives in
			// onRequestPermissionsResult.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
			{
				showPermissionRationale();
			}
			else
			{
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, cameraRequestCode);
			}
		}
	}

	private void showPermissionRationale()
	{
		if (dialogBuilder == null)
		{
			dialogBuilder = new AlertDialog.Builder(this);
		}
		dialogBuilder.setTitle("设置权限");
		dialogBuilder.setMessage("请允许打开摄像机权限，否则无法完成扫描功能");
		dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				String[] permissions = new String[]{Manifest.permission.CAMERA};
				ActivityCompat.requestPermissions(AppScanActivity.this, permissions, cameraRequestCode);
			}
		});
		dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				finish();
			}
		});
		if (rationaleDialog == null)
		{
			rationaleDialog = dialogBuilder.create();
		}
		rationaleDialog.show();
	}

	private void openAppSettings()
	{
		// ACTION_SETTINGS opens the general settings screen, not this app's own details page.
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		startActivity(intent);
	}

	@Override
	public void c_()
	{
		// Any call here clears the flag and shows the settings dialog, which closes the screen
		// whichever button is pressed.
		hasCameraPermission = false;
		showSettingsDialog();
	}


	/**
	 * Static nested class holding only a weak reference, so a pending message cannot keep a
	 * destroyed activity alive. A message with what -2 hides the loading layout and shows the
	 * rescan dialog with its String cause. A message with what -1 shows its String through
	 * showScanError.
	 */
	public static class ScanHandler extends Handler
	{
		private WeakReference<AppScanActivity> activityRef;

		public ScanHandler(AppScanActivity appScanActivity)
		{
			activityRef = new WeakReference<AppScanActivity>(appScanActivity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			AppScanActivity activity = activityRef.get();
			// isDestroyed is available from API 17, so the null and destroyed check runs only on
			// those versions.
			if (Build.VERSION.SDK_INT >= 17)
			{
				if (activity == null || activity.isDestroyed())
				{
					return;
				}
			}
			// Messages with any other what value are ignored.
			switch (msg.what)
			{
				case -2:
					String cause = (String) msg.obj;
					activity.loadingLayout.setVisibility(View.GONE);
					activity.showRescanDialog(cause);
					break;
				case -1:
					activity.showScanError((String) msg.obj);
					break;
			}
		}
	}
}
