/*
 * Base activity that removes the window title, sets the layout and status bar color, and registers
 * itself with AppManager, then runs the subclass setup hooks in a fixed order: initData,
 * initViews, initListeners, initExtras. Page start and end are reported to TCAgent on resume and
 * on stop. Touches that reach the activity while a view has focus hide the soft keyboard, and two
 * helpers show toasts.
 */
package com.garnora.merchant.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.garnora.merchant.R;
import com.garnora.merchant.utils.AppManager;
import com.garnora.merchant.widget.CustomToast;
import com.garnora.merchant.widget.StatusBarTint;
import com.tendcloud.tenddata.TCAgent;

public abstract class BaseToolBarActivity extends AppCompatActivity {

    /**
     * Its own flag, returned by isDestroyed and set at the start of onDestroy.
     */
    private boolean destroyed;
    protected String tag = "";

    protected abstract int getLayoutId();

    protected abstract void initListeners();

    protected abstract void initViews();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initExtras();

    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red);
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A layout id of 0 skips setContentView.
        if (getLayoutId() != 0)
            setContentView(getLayoutId());
        // Always the base class's simple name, not the subclass's.
        tag = BaseToolBarActivity.class.getSimpleName();

        AppManager.getInstance().addActivity(this);
        StatusBarTint.setColor(this, getStatusBarColor());
        // The hooks run in this order on every creation, so initViews can use what initData set
        // up, and listeners are attached only after the views exist.
        initData(savedInstanceState);
        initViews();
        initListeners();
        initExtras();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // Back is handled on key-up by asking AppManager to finish this activity, and the event is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getInstance().finishActivity(this);
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, this.getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        TCAgent.onPageEnd(this, this.getClass().getName());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view has focus, the touch only hides the soft keyboard and returns that call's
        // result, so the default touch handling is skipped.
        return getCurrentFocus() != null ? ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0) : super.onTouchEvent(event);
    }

    public void showToast(int resId) {
        CustomToast.Instance.showDefaultToast(resId);
    }

    public void showToast(String message) {
        // Null, empty or whitespace-only messages show no toast.
        if (message != null && !message.trim().equals("")) {
            CustomToast.Instance.showDefaultToast(message);
        }
    }
}
