/*
 * Runs the four-tab main screen, keeping a swipeable pager and a bottom radio group in step in
 * both directions. While GenAndApplication.initialized is false, initView asks the server whether
 * a newer version exists, and UpdateHandler then shows a forced or optional update dialog on the
 * main thread. Intent extras pick the starting tab, both when the activity is created and in
 * onNewIntent. A connectivity receiver is registered in initListener and released in onDestroy.
 * initData uses views that initView looks up, so initView must run first.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.homepage.adapter.HomePagerAdapter;
import com.garnora.merchant.model.homepage.VersionBean;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.service.CommonHandler;
import com.garnora.merchant.service.IntenetReceiver;
import com.garnora.merchant.service.callback.ScrollListener;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.AppManager;
import com.garnora.merchant.utils.DialogUtil;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.MyTopBar;
import com.garnora.merchant.widget.SwitchSlidingViewPager;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, ScrollListener, MyTopBar.LeftClickListener {

	public SwitchSlidingViewPager viewPager;
	private RadioGroup radioGroup;
	public MyTopBar topBar;
	private int skipStorePage;
	private boolean isExit = false;
	private HomePagerAdapter homeAdapter;

	private VersionBean versionBean;
	/**
	 * Created with the activity on the main thread, so the no-argument Handler binds to the main
	 * looper and update messages posted from the network callback are handled there.
	 */
	private UpdateHandler updateHandler = new UpdateHandler(this);
	private IntenetReceiver intenetReceiver = new IntenetReceiver();

	/**
	 * Offers a single button that opens the version's url through an ACTION_VIEW intent. Unlike
	 * the optional dialog it leaves GenAndApplication.initialized false, so the check runs again
	 * whenever initView runs.
	 */
	private void showForceUpdateDialog(VersionBean version) {
		DialogUtil.showWarningDialog(this, "版本更新", version.getUpdateContent(),
				"点击更新", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (version != null) {
							Uri uri = Uri.parse(version.getUrl());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					}
				});
	}

	private void showOptionalUpdateDialog(VersionBean version) {
		// Setting the flag makes later HomeActivity instances skip checkVersion once an optional
		// update has been offered.
		GenAndApplication.initialized = true;
		DialogUtil.showWarningDialog(this, "版本更新", version.getUpdateContent(),
				"取消", new View.OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				}, "确定", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (version != null) {
							Uri uri = Uri.parse(version.getUrl());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					}
				});
	}

	private void checkVersion() {
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			String version = info.versionName;
			CommonHandler.Instance.getVersion(version, new ResultCallback() {
				@Override
				public void onSuccess(Object o) {
					ModelJsonResult result = (ModelJsonResult) o;
					versionBean = result.getAndroidResult(VersionBean.class);
					// Both flags are compared with the string "1". isNeedUpdate "1" with isForce
					// "0" gives what 0 and the optional dialog. isForce "1" gives what 1 and the
					// forced dialog. Any other isNeedUpdate value shows nothing.
					if (versionBean != null &&
							"1".equals(versionBean.getIsNeedUpdate())) {
						if ("1".equals(versionBean.getIsForce())) {
							Message message = updateHandler.obtainMessage();
							message.what = 1;
							message.obj = versionBean;
							message.sendToTarget();
						} else {
							Message message = updateHandler.obtainMessage();
							message.what = 0;
							message.obj = versionBean;
							message.sendToTarget();
						}
					}
				}

				@Override
				public void onFailure(int code, int subCode, String message) {
					// Failures are only logged, so the flag stays false and the next HomeActivity
					// checks again.
					Log.e(getClass().getSimpleName(), "onFailure: " + message + subCode);
				}

				@Override
				public void onNetworkError() {
					Log.e(getClass().getSimpleName(), "onNetworkError: ");
				}
			});
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static and holding only a weak reference, so queued messages do not keep a finished activity
	 * alive. isDestroyed needs API 17, hence the annotation, and messages that arrive after
	 * destruction are dropped.
	 */
	private static class UpdateHandler extends Handler {

		private WeakReference<HomeActivity> activityRef;

		public UpdateHandler(HomeActivity activity) {
			activityRef = new WeakReference<HomeActivity>(activity);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
		public void handleMessage(Message msg) {
			HomeActivity activity = activityRef.get();
			if (activity != null && !activity.isDestroyed()) {
				VersionBean versionBean = (VersionBean) msg.obj;
				switch (msg.what) {
					case 0:
						activity.showOptionalUpdateDialog(versionBean);
						break;
					case 1:
						activity.showForceUpdateDialog(versionBean);
						break;
				}
			}
		}
	}

	public RadioGroup getRadioGroup() {
		return radioGroup;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// 获取从其它界面过来的数据
		Intent intent = getIntent();
		// skip_store_page picks the starting tab. 2 opens the mall tab. 1 opens the order tab and
		// passes the position extra to the adapter to choose its inner tab. Any other value,
		// including a missing extra, opens home.
		skipStorePage = intent.getIntExtra("skip_store_page", 0);
		int position = intent.getIntExtra("position", 0);

		homeAdapter = new HomePagerAdapter(getSupportFragmentManager(), this);
		// The adapter is attached before any radio is checked, because checking fires
		// onCheckedChanged, which calls setCurrentItem on the pager.
		viewPager.setAdapter(homeAdapter);

		if (skipStorePage == 2) {
			radioGroup.check(R.id.rdo_mall);
		} else if (skipStorePage == 1) {
			// 进入订单页面
			radioGroup.check(R.id.rdo_order);
			homeAdapter.selectOrderTab(position);
		} else {
			radioGroup.check(R.id.rdo_home);
		}
	}

	@Override
	public void onScrolled(ScrollingView scrollingView, int dx, int dy, boolean isDraggedFromOutside) {
		// Scroll events are cast to RecyclerView, so every view reporting here must be one or the
		// cast throws ClassCastException.
		onRecyclerScrolled((RecyclerView) scrollingView, dx, dy, isDraggedFromOutside);
	}

	@Override
	public void onScrollStart(ScrollingView scrollingView, boolean isDraggedFromOutside) {
		onRecyclerScrollStart((RecyclerView) scrollingView, isDraggedFromOutside);
	}

	@Override
	public void onScrollStop(ScrollingView scrollingView, boolean isDraggedFromOutside) {
		onRecyclerScrollStop((RecyclerView) scrollingView, isDraggedFromOutside);
	}

	public void onRecyclerScrollStart(RecyclerView recyclerView, boolean isDraggedFromOutside) {
	}

	public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy, boolean isDraggedFromOutside) {
	}

	public void onRecyclerScrollStop(RecyclerView recyclerView, boolean isDraggedFromOutside) {
	}

	@Override
	protected void initView() {
		if (!GenAndApplication.initialized) {
			checkVersion();
		}
		radioGroup = (RadioGroup) findViewById(R.id.rdo_group);
		viewPager = (SwitchSlidingViewPager) findViewById(R.id.vp_home_root);
		topBar = (MyTopBar) findViewById(R.id.home_my_top_bar);
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initListener() {
		viewPager.setOnPageChangeListener(this);
		// With four pages, a limit of 4 keeps every page's fragment alive across tab switches.
		viewPager.setOffscreenPageLimit(4);
		// Paired with unregisterReceiver in onDestroy; one registration per activity matches one
		// unregistration.
		registerReceiver(intenetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(intenetReceiver);
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_home;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onLeftClick() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// 退出程序
		AppManager.getInstance().finishAllActivities();
		System.exit(0);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio id to page 0 to 3 and jumps without animation. An id not listed leaves
		// the pager where it is.
		switch (checkedId) {
			case R.id.rdo_home:
				topBar.setVisibility(View.GONE);
				viewPager.setCurrentItem(0, false);
				viewPager.setScanScroll(false);
				break;
			case R.id.rdo_order:
				topBar.setVisibility(View.GONE);
				viewPager.setCurrentItem(1, false);
				viewPager.setScanScroll(false);
				break;
			case R.id.rdo_mall:
				topBar.setVisibility(View.GONE);
				viewPager.setCurrentItem(2, false);
				viewPager.setScanScroll(false);
				break;
			case R.id.rdo_shop:
				topBar.setVisibility(View.GONE);
				viewPager.setCurrentItem(3, false);
				viewPager.setScanScroll(false);
				break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		topBar.setCentreText(position);
		// RadioGroup ignores a check of the id that is already checked, so syncing back from the
		// pager does not loop through onCheckedChanged.
		switch (position) {
			case 0:
				radioGroup.check(R.id.rdo_home);
				break;
			case 1:
				radioGroup.check(R.id.rdo_order);
				break;
			case 2:
				radioGroup.check(R.id.rdo_mall);
				break;
			case 3:
				radioGroup.check(R.id.rdo_shop);
				break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Back needs two presses within three seconds. The first press shows the quit toast for 3000
	 * ms and sets isExit, and a Timer thread clears it after 3000 ms. A second press before then
	 * finishes this activity through AppManager. The back key is always consumed, while other keys
	 * go to the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isExit) {
				AppManager.getInstance().finishActivity(this);
			} else {
				CustomToast.Instance.showToast(getResources().getString(
						R.string.toast_quit_app), 3000);
				isExit = true;
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						isExit = false;
					}
				}, 3000);
			}
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reads only the new intent; this local shadows the field. A value of 1 always selects
		// inner order tab 2 rather than reading position, 2 opens the mall, and anything else
		// keeps the current tab.
		int skipStorePage = intent.getIntExtra("skip_store_page", 0);
		if (skipStorePage == 1) {
			radioGroup.check(R.id.rdo_order);
			homeAdapter.selectOrderTab(2);
		} else if (skipStorePage == 2) {
			radioGroup.check(R.id.rdo_mall);
		}
	}
}
