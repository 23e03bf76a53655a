/*
 * Checks the server for a newer build of this app and drives the update. getVersionInfo sends the
 * installed versionName, and a reply flagged as new goes through mHandler to the update dialog,
 * marked forced or optional. When a VersionBean event reaches clickToUpdata, the stored
 * mVersionBean picks one of three paths: install an already complete download, fetch the APK with
 * a progress dialog, or open the upgrade page in a browser. A downloaded APK is installed only
 * when its package name and signatures match the running app. mActivity is shared by all steps and
 * is cleared in onDestroy, which also unregisters from EventBus.
 */
package com.garnora.merchant.model.presenter.homepage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.newmodel.VersionBean;
import com.garnora.merchant.okhttp.DownloadListener;
import com.garnora.merchant.okhttp.OkhttpUtilRestful;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.ApiConfig;
import com.garnora.merchant.utils.DialogUtils;
import com.garnora.merchant.utils.EventBusHelper;
import com.garnora.merchant.utils.PermissionCheckUtil;
import com.garnora.merchant.utils.SDCardUtil;
import com.garnora.merchant.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Arrays;

import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;

/**
 * 应用内部更新类
 */
public class UpdataPresenter  {

    /**
     * Set to null in onDestroy; any network or download callback that arrives after that
     * skips the steps that need it.
     */
    private Activity mActivity;
    /**
     * Content length of the last APK response; clickToUpdata compares the saved file's size with
     * it to decide whether the file is complete and can be installed without fetching it again.
     */
    private long mTotal;
    /**
     * Created on the first chunk and reused after that; it keeps at most two decimals, and the
     * default locale decides the separators.
     */
    private NumberFormat mNumberFormat;
    /**
     * Last server reply from getVersionInfo. The download and fallback paths read its localUrl,
     * upgradeUrl and version, so it must be set before clickToUpdata runs.
     */
    public VersionBean mVersionBean;
    /**
     * File written by the last download, kept so that a later click can install it directly.
     */
    File apk = null;

    /**
     * 初始化
     *
     * @param activity
     */
    public UpdataPresenter(Activity activity) {
        mActivity = activity;
        // Registering lets clickToUpdata receive posted VersionBean events; onDestroy must be
        // called to undo it.
        EventBusHelper.register(this);
    }

    //获取版本信息
    public void getVersionInfo() {
        PackageManager pmk = mActivity.getPackageManager();
        try {
            PackageInfo packageInfo = pmk.getPackageInfo(mActivity.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // The installed versionName goes into the query so the server can compare it with the
            // latest version, e.g. versionName 2.0 sends version=2.0.
            String url = ApiConfig.baseUrl + "api/users/versions?applicationType=ANDROID_APP_B&version=" + versionName;
            OkhttpUtilRestful.Instance.enqueueResutfulGet(url, new ResponseCallback<VersionBean>() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess(VersionBean data) {
                    // Stored even when null, so a reply with no body clears any earlier one.
                    mVersionBean = data;
                    if (mVersionBean == null)
                        return;
                    // Only newVersionFlag "1" leads anywhere. Then forced "1" picks message 1,
                    // which shows the dialog as forced, and any other value picks message 0.
                    if ("1".equals(mVersionBean.newVersionFlag)) {
                        if ("1".equals(mVersionBean.forced)) {
                            GenAndApplication.forceUpdate = true;
                            // The dialog is raised through mHandler, so it runs on the thread that
                            // created the presenter rather than on the network callback's thread.
                            Message m = mHandler.obtainMessage();
                            m.what = 1;
                            m.obj = mVersionBean;
                            m.sendToTarget();
                        } else {
                            Message m = mHandler.obtainMessage();
                            m.what = 0;
                            m.obj = mVersionBean;
                            m.sendToTarget();
                        }
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示更新对话框
     */
    public void showUpdataDialog(VersionBean vContent, boolean flag) {
        // Checked first because a version reply can arrive after onDestroy.
        if (mActivity == null)
            return;
        GenAndApplication.updateDialogShown = true;
        DialogUtils.showUpdateDialog(mActivity, vContent.description, flag);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0: //显示更新对话框
                    VersionBean vContent = (VersionBean) msg.obj;
                    showUpdataDialog(vContent, false);
                    break;
                case 1:
                    VersionBean allContent = (VersionBean) msg.obj;
                    showUpdataDialog(allContent, true);
                    break;
                case 2:
                    String str = (String) msg.obj;
                    DialogUtils.updateProgress(str + "%");
                    // Every downloaded chunk queues its own progress message. After one is shown,
                    // the others still queued are dropped, so older percentages are not replayed.
                    mHandler.removeMessages(2);
                    break;
                case 3:
                    DialogUtils.dismissProgressDialog();
                    break;
                // -1 marks a failed or network-broken download; it only closes the progress
                // dialog.
                case -1:
                    DialogUtils.dismissProgressDialog();
                    break;

            }
        }

    };

    /**
     * 实现更新
     */
    private void downLoad() {
        final String apkUrl = mVersionBean.localUrl;
        // An empty localUrl means there is no direct APK link, so the upgrade page is opened
        // instead.
        if (TextUtils.isEmpty(apkUrl)) {
            //从网页下载并安装
            downLoadFromWeb(mVersionBean.upgradeUrl);
        } else {
            OkhttpUtilRestful.Instance.enqueueResutfulDownLoad(apkUrl, new DownloadListener() {
                @Override
                public void onFailure() {
                    mHandler.sendEmptyMessage(-1);
                }

                @Override
                public void onNetworkError() {
                    if (mActivity != null)
                        ToastUtils.showToast(mActivity.getString(R.string.network_exception));
                    mHandler.sendEmptyMessage(-1);
                }

                @Override
                public void onSuccess(Response response) {
                    downLoad(response);
                }
            });
        }
    }

    /**
     * Runs inside the download callback. It streams the body into the APK file in 256-byte chunks
     * and posts a progress message per chunk, then closes the progress dialog and tries to
     * install. Any exception falls back to the browser upgrade page.
     */
    private void downLoad(Response response) {
        InputStream is = null;
        byte[] buf = new byte[256];
        FileOutputStream fos = null;
        mTotal = response.body().contentLength();
        is = response.body().byteStream();
        final String version = mVersionBean.version;
        // The name carries the server version, e.g. version "2.1" gives "garnora2.1.apk".
        apk = SDCardUtil.Instance.creatFile("garnora" + version + ".apk", null);
        try {
            fos = new FileOutputStream(apk);
            long sum = 0;
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                if (mNumberFormat == null) {
                    mNumberFormat = NumberFormat.getNumberInstance();
                    mNumberFormat.setMaximumFractionDigits(2);
                }
                // Percentage of bytes received, e.g. 1 of 3 bytes gives 33.333… and is formatted
                // as 33.33.
                final String result = mNumberFormat.format((float) sum / (float) mTotal * 100);
                Message m = mHandler.obtainMessage();
                m.what = 2;
                m.obj = result;
                // Delayed by one second; case 2 then shows one value and drops the others still
                // queued.
                mHandler.sendMessageDelayed(m, 1000);
            }
            // Sent only after the whole body has been read, so the dialog closes before
            // installation starts.
            mHandler.sendEmptyMessage(3);
            installApp(apk);
        } catch (Exception e) {
            e.printStackTrace();
            //从网页下载并安装
            downLoadFromWeb(mVersionBean.upgradeUrl);
        } finally {
            // Both streams are closed here so they are released on success and on failure alike.
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //从网页安装
    private void downLoadFromWeb(String url) {
        // Does nothing when the activity is gone or no upgrade URL was sent.
        if (mActivity != null && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        }
    }


    //安装apk
    private void installApp(File file) {
        if (mActivity == null)
            return;
        // A file that fails the check is deleted so a later click cannot install it, and the user
        // is sent to the web page instead.
        if (!isSignedLikeThisApp(file)) {
            file.delete();
            //从网页下载并安装
            downLoadFromWeb(mVersionBean.upgradeUrl);
            return;
        }
        Intent intent = new Intent();
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
    }

    //校验apk包名与签名是否与当前应用一致
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = mActivity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects an archive that cannot be parsed, that carries no signatures or that belongs to
        // another package name.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mActivity.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order. A NameNotFoundException
            // for our own package also gives false.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Subscribe
    public void clickToUpdata(VersionBean content) {
        if (content == null)
            return;
        // A file whose size matches the last content length counts as complete and is installed
        // without downloading again.
        if (apk != null && apk.exists() && (apk.length() == mTotal)) {
            installApp(apk);
        } else if (PermissionCheckUtil.Instance.checkStoragePermission()) {
            DialogUtils.showProgressDialog();
            DialogUtils.updateProgress("0.00%");
            DialogUtils.setProgressMessage("正在下载新版本");
            downLoad();
        } else {
            //从网页下载并安装
            downLoadFromWeb(mVersionBean.upgradeUrl);
        }
    }

    public void onDestroy() {
        EventBusHelper.unregister(this);
        // Cleared so that late callbacks find null and skip the dialog, toast and install steps.
        if (mActivity != null)
            mActivity = null;
    }
}
