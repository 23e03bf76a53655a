/*
 * Shows a share sheet at the bottom of the screen that sends a web page link to a WeChat chat or
 * to Moments, or copies a link to the clipboard. The constructor registers a WeChat API handle
 * with the application context and builds an inner PopupWindow whose buttons all go to onClick.
 * Callers then set the mode, URL, title and description before calling show(). appMode controls
 * how setUrl builds the link, which thumbnail is used and what text is copied, so setAppMode must
 * come before setUrl. Showing dims the host activity to half opacity, and closing restores it.
 */
package com.garnora.merchant.widget.popup;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.utils.LogUtil;
import com.garnora.merchant.widget.CustomToast;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SharePopup extends PopupWindow implements View.OnClickListener {

	private static final String TAG = SharePopup.class.getSimpleName();
	/**
	 * 分享弹框
	 */
	private PopupWindow popupWindow = null;
	private Activity activity;
	private Context context;
	private String appName;
	private String url;
	private String title;
	private String description;
	/**
	 * Starts true; it selects the commodity link format, the b logo thumbnail and copying url
	 * directly. When false, the raw URL, the c logo and a formatted download message are used.
	 */
	private boolean appMode;
	/**
	 * Created and registered once in initApi; every share request is sent through it.
	 */
	IWXAPI wxApi;
	
	public SharePopup(Activity activity) {
		this.activity = activity;
		this.appMode = true;
		initApi();
		initPopup(activity);
	}
	
	/**
	 * A plain factory; each call builds a new popup and registers the API again.
	 */
	public synchronized static SharePopup create(Activity activity){
		return new SharePopup(activity);
	}
	
	private void initApi() {
		context = GenAndApplication.appContext;
		// Created with a null app id and then registered with the id; shareToWechat passes the
		// same id string again for its install check.
		wxApi = WXAPIFactory.createWXAPI(context, null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	/**
	 * 分享信息至微信
	 * @param target 0 为微信好友，其他为朋友圈
	 */
	private void shareToWechat(int target) {
		// A separate API instance is created just to check that WeChat is installed; if it is
		// missing, a toast appears and the popup stays open.
		boolean isInstall = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true).isWXAppInstalled();
		if (!isInstall) {
			CustomToast.Instance.showToast(activity.getString(R.string.toast_not_installed_weChat_error), 1000);
			return;
		}
		// The page object carries url as built by setUrl, while title and description go on the
		// message.
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.title = title;
		msg.description = description;
		// The thumbnail follows appMode at share time, not at setUrl time.
		int thumbResId = appMode ? R.drawable.ic_share_b_logo : R.drawable.ic_share_c_logo;
		Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), thumbResId);
		msg.setThumbImage(thumb);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction string.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Target 0 sends to a chat session and any other value to Moments; onClick passes 0 and 1.
		req.scene = (target == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
		// The popup closes as soon as the request is handed off, whatever the share result.
		setWindowAlpha(1);
		popupWindow.dismiss();
	}

	private void initPopup(final Context context) {
		if (popupWindow == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.popup_share, null);
			popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setTouchable(true);
			/**
			 * 微信好友
			 */
			view.findViewById(R.id.shareWechat).setOnClickListener(this);
			/**
			 * 微信朋友圈
			 */
			view.findViewById(R.id.shareWechatCircle).setOnClickListener(this);
			/**
			 * 新浪微博
			 */
			view.findViewById(R.id.shareSina).setOnClickListener(this);
			/**
			 * 复制连接
			 */
			view.findViewById(R.id.shareLink).setOnClickListener(this);
			/**
			 * 取消按钮
			 */
			view.findViewById(R.id.btnCancel).setOnClickListener(this);
			setContentView(view);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.AnimBottom);
			popupWindow.update();
			// Puts opacity back to full on every close, including outside taps that bypass the
			// cancel button.
			popupWindow.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss() {
					setWindowAlpha(1);
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
			});
		}
	}

	/**
	 * 设置窗口透明度，0.0~1.0
	 */
	public void setWindowAlpha(float alpha) {
		// Alpha applies to the whole activity window: 0.5 while shown, 1 once closed.
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}

	public void show(View parent) {
		// The constructor always creates popupWindow, so it is non-null here.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		setWindowAlpha(0.5f);
	}
	
	/**
	 * appName is used only in the clipboard text when appMode is false.
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public void setAppMode(boolean appMode) {
		this.appMode = appMode;
	}
	
	public void setUrl(String url) {
		// In app mode the stored link is the tv_share_commodity prefix, then the given value, then
		// "/0"; for example prefix P and id 123 give P123/0. Otherwise the value is stored as
		// given. appMode is read here, not at share time.
		StringBuilder urlBuilder = new StringBuilder();
		if (appMode) {
			urlBuilder.append(context.getString(R.string.tv_share_commodity)).append(url).append("/0");
		} else {
			urlBuilder.append(url);
		}
		LogUtil.Instance.e(TAG, String.format("shareUrl= %s", urlBuilder.toString()));
		this.url = urlBuilder.toString();
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel://取消
			setWindowAlpha(1);
			popupWindow.dismiss();
			break;
		case R.id.shareWechat://微信好友
			shareToWechat(0);
			break;
		case R.id.shareWechatCircle://微信朋友圈
			shareToWechat(1);
			break;
		case R.id.shareSina://新浪微博
			break;
		case R.id.shareLink:
			//复制链接到粘贴板
			ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			// App mode copies the built url; otherwise it copies a formatted message with appName
			// filling two placeholders around a fixed download page address.
			if (appMode) {
				clipboardManager.setText(url);
			} else {
				clipboardManager.setText(context.getString(R.string.tv_share_app_url, 
						appName, "http://app.example/H5/bd/Download_iphone.html", appName));
			}
			// The toast is shown for 3000 ms, and the popup then closes with opacity restored.
			CustomToast.Instance.showToast(activity.getString(R.string.toast_paste_the_success), 3000);
			setWindowAlpha(1);
			popupWindow.dismiss();
			break;
		}
	}

}
