/*
 * Sets up the application process. onCreate stores the application context here and in two static
 * holders, reads the installed version name, and starts Fresco. The public static fields are
 * process-wide state that screens write and read to pass data to each other. They start as null or
 * false and last as long as the process.
 */
package com.garnora.merchant;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;
import com.garnora.merchant.model.entity.LoginEntity;
import com.garnora.merchant.model.insurance.VehicleBean;
import com.garnora.merchant.model.wechat.ModelPayDetail;
import com.garnora.merchant.model.wechat.store.TabStore;

import java.util.List;

/**
 * The application: holds the state that screens hand on to each other, and sets up what every
 * screen needs (application context holders, Fresco) before the first one starts.
 */
public class GenAndApplication extends Application {

    /**
     * The application context, not an activity's, so keeping it in a static field holds no screen
     * alive.
     */
    public static Context appContext;
    public static ModelPayDetail payDetail;
    public static String userName;
    public static String lastPayName;
    public static String versionName;
    public static boolean initialized;
    public static boolean debugMode;
    public static boolean forceUpdate;
    public static boolean updateDialogShown;
    public static boolean isHotfixLoaded;
    public static List<TabStore> tabStores;
    public static VehicleBean currentVehicle;

    /**
     * The signed-in user's entity, reached only through the getter and setter below; it stays null
     * until setLoginEntity runs.
     */
    private static LoginEntity loginEntity;

    public static LoginEntity getLoginEntity() {
        return loginEntity;
    }

    public static void setLoginEntity(LoginEntity entity) {
        loginEntity = entity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The holders are read by enum singletons and field initialisers (SharedPreferenceUtil,
        // SensorUtil, OkhttpCallBack...), so they are set before anything else runs.
        appContext = getApplicationContext();
        com.garnora.merchant.utils.AppContextHolder.context = appContext;
        com.garnora.merchant.okhttp.ContextHolder.context = appContext;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Keeps versionName non-null when the package lookup fails; callers then see an empty
            // string.
            versionName = "";
        }
        initFresco();
    }

    /**
     * Fresco loads its native decoders through SoLoader. On a host without the app's native
     * libraries (Robolectric) SoLoader cannot start: it is then left without library sources and
     * the pipeline is set up without native code.
     */
    private void initFresco() {
        try {
            // Only a RuntimeException leads to the fallback; any other throwable from this call
            // passes out of onCreate.
            Fresco.initialize(this);
        } catch (RuntimeException e) {
            SoLoader.setInTestMode();
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                    .experiment().setNativeCodeDisabled(true).build());
        }
    }
}
