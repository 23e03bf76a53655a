/*
 * Shows a splash screen built in code: a logo near the top and a name near the bottom of a
 * full-screen frame, with the system bars hidden. onCreate builds the layout first, then reacts to
 * the launch intent, then schedules the next screen. After two seconds a timer opens either the
 * guide screen or the login screen, chosen by a stored "times" flag, and finishes the splash. The
 * flag is read once, before the timer starts.
 */
package com.garnora.merchant.casies.launch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.activities.GuideActivity;
import com.garnora.merchant.casies.homepage.activity.LoginActivity;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.ScreenUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.CustomToast;
import com.tendcloud.tenddata.TCAgent;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {

    /**
     * A true "crash" extra shows an error toast for 1000 ms. A data string, if present, is only
     * printed to standard output. savedInstanceState is not used.
     */
    private void handleIntent(Bundle savedInstanceState){
        Intent intent = getIntent();

        if (intent.getBooleanExtra("crash", false)) {
            CustomToast.Instance.showToast(getResources().getString(R.string.error_app_crash), 1000);
        }

        String action = intent.getDataString();

        if (action != null){
            System.out.println(action);
        }

    }

    private void buildLayout() {
        ViewGroup.LayoutParams scrParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
        // A single frame lets the logo and the text each anchor by gravity, one to the top and one
        // to the bottom, without further layout code.
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(scrParams);

        ImageView logo = new ImageView(this);
        logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        logo.setImageDrawable(getResources().getDrawable(R.drawable.icon_company_logo));

        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                                FrameLayout.LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        imgParams.topMargin = ScreenUtil.Instance.dip2px(60);
        layout.addView(logo, imgParams);

        TextView tv = new TextView(this);
        tv.setText(getString(R.string.tv_company_name));
        FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                                FrameLayout.LayoutParams.WRAP_CONTENT);
        tvParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        tvParams.bottomMargin = ScreenUtil.Instance.dip2px(20);
        layout.addView(tv, tvParams);

        // Content is set before hideSystemUi so the flags apply to the decor view that now holds
        // this layout.
        setContentView(layout);

        //Hide Navigation Bar
        hideSystemUi();

        TCAgent.setReportUncaughtExceptions(true);
    }

    private void scheduleJump(){
        // A missing "times" value defaults to false, so a first launch goes to the guide screen
        // and later launches go to login.
        final boolean guideShown = (Boolean)SharedPreferenceUtil.Instance.get("times",false);
        // TimerTask.run executes on the Timer's own background thread after 2000 ms, not on the
        // main thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!guideShown){
                    CommonUtils.Instance.jumpToActivity(SplashActivity.this,
                            GuideActivity.class);
                }else {
                    CommonUtils.Instance.jumpToActivity(SplashActivity.this,
                            LoginActivity.class);
                }
                // Finishing the splash removes it from the back stack, so Back from the next
                // screen does not return here.
                finish();
            }
        }, 2000);

    }

    /**
     * The LAYOUT_* flags lay content out as if the bars were already hidden, so it does not shift
     * when they hide. IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
     * InlinedApi is suppressed because some of these constants can be newer than the minimum API
     * level.
     */
    @SuppressLint("InlinedApi")
    public void hideSystemUi() {

        this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildLayout();
        handleIntent(savedInstanceState);
        scheduleJump();
    }
}
