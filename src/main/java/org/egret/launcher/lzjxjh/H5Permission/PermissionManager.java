/*
 * Requests Android runtime permissions for an Activity and routes the system's answer back to a
 * callback supplied by the caller. askForPermission first checks whether every permission is
 * already granted and, if so, calls permissionGranted at once; otherwise it records a
 * PermissionRequest in the static permissionRequests list and asks the system using that request's
 * code. The hosting Activity must forward its permission result to onRequestPermissionResult,
 * which looks up the pending record by code, reports granted only when every result is granted,
 * and then drops the record.
 */
package org.egret.launcher.lzjxjh.H5Permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 权限管理器，降低Activity复杂度，便于权限动态申请
 */
public class PermissionManager {
    private static final String TAG = "PermissionManager";

    /**
     * Pending requests waiting for a system result; entries are added only in askForPermission and
     * removed only in onRequestPermissionResult, once a result with a matching code is handled.
     */
    private static ArrayList<PermissionRequest> permissionRequests = new ArrayList<>();

    /**
     * 默认权限结果回调，供内部使用
     **/
    private static PermissionCallback mPermissionCallback = new PermissionCallback() {
        @Override
        public void permissionGranted() {
            Log.d(TAG, "权限申请成功");
        }

        @Override
        public void permissionRefused() {
            Log.d(TAG, "权限申请失败");
        }
    };

    /**
     * 权限申请
     *
     * @param activity           context
     * @param permission         一个权限
     * @param permissionCallback 回调方法
     */
    public static void askForPermission(Activity activity, String permission, PermissionCallback permissionCallback) {
        // Wraps the single permission in a one-element array so both overloads share one path.
        String[] permissions = new String[]{permission};
        askForPermission(activity, permissions, permissionCallback);
    }

    /**
     * 权限申请
     *
     * @param activity           context
     * @param permissions        权限数组
     * @param permissionCallback 回调方法
     */
    public static void askForPermission(Activity activity, String[] permissions, PermissionCallback permissionCallback) {
        // With a null callback nothing is checked or requested, so the call does nothing.
        if (permissionCallback == null)
            return;
        // Permissions that are already granted skip the system dialog and report success
        // synchronously on the caller's thread.
        if (hasPermission(activity, permissions)) {
            permissionCallback.permissionGranted();
            return;
        }
        // The record keeps a list copy of the permissions; its getRequestCode value is sent to the
        // system below and is later used to find this record and its callback.
        PermissionRequest permissionRequest = new PermissionRequest(new ArrayList<>(Arrays.asList(permissions)), permissionCallback);
        permissionRequests.add(permissionRequest);
        // The answer arrives later in the Activity's permission-result callback, which has to pass
        // this code on to onRequestPermissionResult.
        ActivityCompat.requestPermissions(activity, permissions, permissionRequest.getRequestCode());
    }

    /**
     * 检测基础权限（读取手机状态、读取外部存储）是否都已授权
     */
    public static boolean checkBasePermission(Activity activity) {
        if (null == activity)
            Log.e(TAG, "activity is null");
        // Both permissions must be granted; the second check runs only if the first passes.
        return checkPermission(activity, Manifest.permission.READ_PHONE_STATE)
                && checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 检测是否拥有指定的权限
     *
     * @param activity   context
     */
    public static boolean checkPermission(Activity activity, String permission) {
        // 1 检查权限状态
        if (activity == null)
            throw new RuntimeException("permission context is null");
        int checkPermission = ActivityCompat.checkSelfPermission(activity, permission);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            // 没有权限
            return false;
        } else {
            // 已经授权
            return true;
        }
    }

    /**
     * 检测是否拥有指定的所有权限
     *
     * @param context     context
     * @param permissions 权限数组
     * @return 目标权限由否全部授权
     */
    public static boolean hasPermission(Activity context, String[] permissions) {
        // An empty array passes the loop and returns true, so askForPermission then reports
        // success without asking.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 结果处理方法，需要在各个activity的系统回调中进行统一居中处理
     *
     * @param permissions  返回权限数据，目前看没有用
     * @param grantResults 授权结果
     */
    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // A PermissionRequest built from the code alone serves as the probe for contains and
        // indexOf, so the lookup relies on how PermissionRequest defines equality.
        PermissionRequest permissionRequest = new PermissionRequest(requestCode);
        // A result whose code has no pending record is ignored.
        if (permissionRequests.contains(permissionRequest)) {
            permissionRequest = permissionRequests.get(permissionRequests.indexOf(permissionRequest));
            if (permissionRequest.getPermissionCallback() != null) {
                // An empty grantResults array (an interrupted request) counts as refused.
                if (verifyPermissions(grantResults)) {

                    permissionRequest.getPermissionCallback()
                            .permissionGranted();
                } else {
                    permissionRequest.getPermissionCallback().permissionRefused();
                }
            }
            // The record is removed whether or not it had a callback, so a second result with the
            // same code finds nothing and is ignored.
            permissionRequests.remove(permissionRequest);
        }
    }

    /**
     * 校验权限申请结果是否全部通过
     *
     * @param grantResults 权限申请结果
     * @return 权限是否通过
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // Verify that each required permission has been granted, otherwise
        // return false. No results at all means the request was cancelled.
        if (grantResults.length < 1) {
            return false;
        }
        // One non-granted entry fails the whole request; for example {GRANTED, DENIED} returns
        // false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否需要向用户说明申请权限的理由
     *
     * @param context    活动
     * @param permission 指定权限
     */
    public static boolean shouldShowRequestPermissionRationale(Activity context, String permission) {
        // True generally means the user has refused this permission before without choosing not to
        // be asked again.
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
    }


    public static void requestPermission(Activity activity) {
        // Asks for both base permissions in one request, using the internal callback, which only
        // logs the outcome.
        PermissionManager.askForPermission(activity, new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                mPermissionCallback);
    }


    /**
     * The positive button is recolored only after show, because AlertDialog creates its buttons
     * when the dialog is shown.
     */
    private static void showMessageOKCancel(Activity context, String message, DialogInterface.OnClickListener okListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

}
