package org.egret.launcher.lzjxjh.H5Permission;

import java.util.ArrayList;

/**
 * A pending permission request; two are equal when their request codes are.
 */
public class PermissionRequest {
    /**
     * Shared counter. The first real request gets 1, so codes never reach 0, which
     * YSDK.askPermission uses.
     */
    private static int lastRequestCode;
    private final int requestCode;
    private ArrayList<String> permissions;
    private PermissionCallback permissionCallback;

    /** A probe to find the stored request with this code. */
    public PermissionRequest(int requestCode) {
        // Permissions and callback stay null. Use this only to look up a stored request.
        this.requestCode = requestCode;
    }

    public PermissionRequest(ArrayList<String> permissions, PermissionCallback permissionCallback) {
        // Not synchronised, so requests should be created on one thread to keep codes unique.
        this.requestCode = ++lastRequestCode;
        this.permissions = permissions;
        this.permissionCallback = permissionCallback;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PermissionCallback getPermissionCallback() {
        return permissionCallback;
    }

    @Override
    public boolean equals(Object o) {
        // Only the code is compared, so a probe built from a result's code finds the stored
        // request.
        return o instanceof PermissionRequest && ((PermissionRequest) o).requestCode == requestCode;
    }

    @Override
    public int hashCode() {
        // Matches equals, so hash lookups by probe work.
        return requestCode;
    }
}
