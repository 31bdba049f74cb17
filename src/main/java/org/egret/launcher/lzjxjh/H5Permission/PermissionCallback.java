package org.egret.launcher.lzjxjh.H5Permission;

/**
 * Outcome of a permission request.
 */
public interface PermissionCallback {
    /**
     * Results reach PermissionManager through MLJsActivity.onRequestPermissionsResult.
     */
    void permissionGranted();

    void permissionRefused();
}
