/*
 * Single entry point for opening screens. Every start method builds its intent through intent,
 * which attaches the optional ActivityTransferData as the KEY_DATA extra, so the opened screen can
 * read it back with getTransferData. Plain starts all end in startActivity(Context, Class, data),
 * and startActivityWithData and navigate are only other names for it. Starts that expect a result
 * go through openForResult, which needs an Activity to receive onActivityResult.
 */
package com.garnora.merchant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnora.merchant.model.ActivityTransferData;

/**
 * Opens the newer screens. The data for the screen travels as the intent extra
 * "open_activity_key", which the screen reads back with getTransferData (or from the extra itself).
 */
public class ActivityNavigator {
    public static final String KEY_DATA = "open_activity_key";
    /**
     * Eager singleton; the class holds no state, so all callers share the one object.
     */
    private static final ActivityNavigator INSTANCE = new ActivityNavigator();

    public static ActivityNavigator getInstance() {
        return INSTANCE;
    }

    /** The data the screen was opened with; null when it got none. */
    public ActivityTransferData getTransferData(Activity activity) {
        // Casts back from Serializable; if KEY_DATA holds a different type, the cast throws
        // ClassCastException.
        return (ActivityTransferData) activity.getIntent().getSerializableExtra(KEY_DATA);
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public void startActivity(Context context, Class<?> cls, ActivityTransferData data) {
        Intent intent = intent(context, cls, data);
        // Starting from a context that is not an activity, such as the application context,
        // requires NEW_TASK. From an activity, the new screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startActivityWithData(Context context, Class<?> cls, ActivityTransferData data) {
        startActivity(context, cls, data);
    }

    public void navigate(Context context, Class<?> cls, ActivityTransferData data) {
        startActivity(context, cls, data);
    }

    /** Scans a licence plate: the plate comes back as the String extra "result" ("no" when none). */
    public void startLicenseScan(ActivityTransferData data, Activity activity, int requestCode) {
        // The plate comes back in the caller's onActivityResult under this requestCode.
        openForResult(activity, com.garnora.merchant.casies.activities.ScanningActivity.class, data, requestCode);
    }

    public void openForResult(Activity activity, Class<?> cls, ActivityTransferData data, int requestCode) {
        activity.startActivityForResult(intent(activity, cls, data), requestCode);
    }

    private static Intent intent(Context context, Class<?> cls, ActivityTransferData data) {
        Intent intent = new Intent(context, cls);
        // With null data no extra is added, which is why getTransferData then returns null.
        if (data != null) {
            intent.putExtra(KEY_DATA, data);
        }
        return intent;
    }
}
