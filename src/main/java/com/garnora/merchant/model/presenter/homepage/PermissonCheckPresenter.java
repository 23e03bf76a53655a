/*
 * Checks and requests one runtime permission at a time for the activity it was given.
 * checkPermisson returns true below API 23 or when the permission is already granted. When the
 * permission is denied, it returns false and, if the system advises a rationale, opens a dialog
 * whose confirm button calls applyPermission. The constructor's request code goes with every
 * request, so the activity's permission-result callback can match the answer.
 */
package com.garnora.merchant.model.presenter.homepage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

public class PermissonCheckPresenter {
    private int REQUESE_PERMISSION;
    private Activity mActivity;

    public PermissonCheckPresenter(Activity activity,int requesetCode){
        mActivity=activity;
        REQUESE_PERMISSION=requesetCode;
    }

    /**
     * 请求权限的对话框
     */
    public void applyPermission(String permission){
        // requestPermissions takes an array, so the single permission is wrapped in a one-element
        // array.
        String[] needCheck=new String[1];
        needCheck[0]=permission;
        ActivityCompat.requestPermissions(mActivity,needCheck, REQUESE_PERMISSION);
    }
    public boolean checkPermisson(String permission){
        boolean hasPermission=true;
        if(Build.VERSION.SDK_INT>=23){
            int permissionState=ActivityCompat.checkSelfPermission(mActivity,permission);
            //用户未曾授权之前，permissionState==PackageManager.PERMISSION_DENIED(-1),
            // 此时应去申请权限并保存本次请求在用户点击后记录在系统中的值:判断为false
            //弹出权限申请对话框并执行applyPermission方法，
            // 在用户选择结合Activiy onRequestPermissionResult方法中的grantResults[]数组内容-------if-------》true/false
            // 已曾授权PackageManager.PERMISSION_GRANTED(0),直接进行业务--->true
            if(permissionState==PackageManager.PERMISSION_DENIED){
                //若返回true，表示权限被拒绝过，该方法返回true时会弹窗提示用户，此时也应发起权限申请
                boolean shouldRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
                if(shouldRationale){
                    showDiaglog(permission);
                }
                // When permission is denied and no rationale is advised, this class makes no
                // request. The caller decides whether to call applyPermission after receiving
                // false.
                hasPermission=false;
            }
        }
        return hasPermission;
    }
    public void showDiaglog(final String needCheck){
        AlertDialog.Builder builder=new AlertDialog.Builder(mActivity);
        builder.setTitle("设置权限");
        // This text stays the same whatever permission is passed in.
        builder.setMessage("请允许打开摄像机权限，否则无法完成扫描功能");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                applyPermission(needCheck);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
