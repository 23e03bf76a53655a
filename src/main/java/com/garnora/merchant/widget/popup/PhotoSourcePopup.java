/*
 * Shows a bottom menu with camera, picture and cancel entries, and dims the activity while it is
 * open. The menu is the inner menuWindow. Its view is also set as this PopupWindow's content, but
 * show and dismiss act only on menuWindow. A tap on any entry restores the alpha, closes the menu,
 * and then calls the matching PhotoSourceListener method; cancel only closes.
 */
package com.garnora.merchant.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garnora.merchant.R;

public class PhotoSourcePopup extends PopupWindow implements View.OnClickListener{
	
	private PopupWindow menuWindow;
	private Activity activity;
	private PhotoSourceListener listener;
	
	public PhotoSourcePopup(Activity context){
		this.activity = context;
		initPopup(context);
	}
	
	private void initPopup(Context context){
		if(menuWindow == null){
			View view = View.inflate(context, R.layout.layout_popupwindow, null);  
			// The two-size constructor leaves this window not focusable.
			menuWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
			view.findViewById(R.id.tv_camera).setOnClickListener(this);
			view.findViewById(R.id.tvPic).setOnClickListener(this);
			view.findViewById(R.id.tvCancel).setOnClickListener(this);
		
			setContentView(view);
			menuWindow.setTouchable(true);
			menuWindow.setOutsideTouchable(true);
			menuWindow.setBackgroundDrawable(new BitmapDrawable());
			menuWindow.setAnimationStyle(R.style.AnimBottom);
			menuWindow.update();
			// Outside taps close the window without passing through onClick, so the alpha is also
			// restored here.
			menuWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					setWindowAlpha(1f);
					if(menuWindow != null){
						menuWindow.dismiss();
					}
				}
			});
		}
		
	}
	public void setWindowAlpha(float f) {
		
		WindowManager.LayoutParams lp = activity.getWindow()
				.getAttributes();  
		
		lp.alpha = f;  
		activity.getWindow().setAttributes(lp);  
	}
	
	public void show(View anchor){
		// The menu is placed at the bottom, centred horizontally.
		menuWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		setWindowAlpha(0.5f);
	}
	
	public void setListener(PhotoSourceListener listener){
		this.listener = listener;
	}
	
	/**
	 * The menu is dismissed before the listener runs. setListener must be called before a camera
	 * or picture tap reaches this switch.
	 */
	@Override
	public void onClick(View v){
		setWindowAlpha(1f);
		menuWindow.dismiss();
		switch(v.getId()){
		   case R.id.tv_camera :
			   listener.onCameraClick();
			   break;
		   case R.id.tvPic :
			   listener.onPicClick();
			   break;
		   default : break;
		}
	}
	
	public interface PhotoSourceListener{
		public void onCameraClick();
		public void onPicClick();
	}
	
}
