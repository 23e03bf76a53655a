/*
 * Tracks connectivity broadcasts and keeps an offline flag, showing a clickable banner near the
 * top of the window while offline and removing it once a usable network returns. onReceive drives
 * the state: it updates offline, then calls hideTip or showTip. The banner is one TextView reused
 * across broadcasts and attached through the WindowManager, and a tap on it opens the system
 * settings screen.
 */
package com.garnora.merchant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garnora.merchant.casies.homepage.activity.HomeActivity;
import com.garnora.merchant.utils.ScreenUtil;

/**
 * 监听网络变化
 */
public class IntenetReceiver extends BroadcastReceiver {
    public IntenetReceiver() {
    }

    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    /**
     * False until a connectivity broadcast reports no usable network.
     */
    private boolean offline = false;
    private WindowManager windowManager;
    private TextView tipView;

    /**
     * 显示网络不稳定提示
     */
    public void showTip(final Context context) {
        // The view is created once and reused, so repeated drops update the same banner.
        if (tipView == null) {
            tipView = new TextView(context);
        }
        tipView.setText("网络不给力，点击检查网络设置");
        tipView.setTextSize(ScreenUtil.Instance.dip2px(6));
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(Color.parseColor("#0940D8"));
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            }
        });

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.format = PixelFormat.TRANSLUCENT;
        // Places the banner 65 dp below the top edge, converted to pixels.
        params.y = ScreenUtil.Instance.dip2px(65);

        // Adding a view that already has a parent throws, so a banner still attached from an
        // earlier drop is only updated.
        if (tipView.getParent() == null) {
            windowManager.addView(tipView, params);
        }
    }

    /**
     * 隐藏网络不稳提示
     */
    public void hideTip() {
        if (windowManager != null) {
            if (tipView != null) {
                windowManager.removeView(tipView);
            }
            // Clearing the manager makes a second hideTip do nothing, so the same view is never
            // removed twice.
            windowManager = null;
        }
    }

    /**
     * @return true 未连接网络
     */
    public boolean isOffline() {
        return offline;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored; the action is expected to be non-null.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network at all.
            if (networkInfo != null && networkInfo.isAvailable()) {
                offline = false;
                // 隐藏提示
                hideTip();
            } else {
                offline = true;
                // Requires the context to be a HomeActivity; the banner is only shown while that
                // activity reports itself in the foreground, though offline is set either way.
                if (((HomeActivity) context).isForeground()) {
                    showTip(context);
                }
            }
        }
    }
}
