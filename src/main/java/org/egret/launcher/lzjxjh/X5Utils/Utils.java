/*
 * Static helpers that probe the screen layout: whether a navigation bar exists, whether vendor
 * notch APIs report a notch and what size it is, and the status bar height. Most probes reach
 * hidden framework or vendor-only classes through reflection and catch failures. On devices
 * without those classes they fall back to false or {0, 0} instead of throwing.
 */
package org.egret.launcher.lzjxjh.X5Utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.lang.reflect.Method;

public class Utils {
    /**
     * Bit flags passed to isFeatureSupport; hasNotchAtVivo passes VIVO_NOTCH.
     */
    public static final int VIVO_FILLET = 0x00000008;
    public static final int VIVO_NOTCH = 0x00000020;

    /**
     * 是否有NavigationBar
     */
    public static boolean deviceHasNavigationBar() {
        boolean hasNavigationBar = false;
        try {
            // WindowManagerGlobal and its window manager service are hidden framework APIs, so
            // they are looked up by name; any failure leaves the result false.
            Class windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerService = windowManagerGlobal.getDeclaredMethod("getWindowManagerService");
            getWindowManagerService.setAccessible(true);
            // getWindowManagerService is static, so invoke takes null as the receiver.
            Object iWindowManager = getWindowManagerService.invoke(null);
            Method hasNavigationBarMethod = iWindowManager.getClass().getDeclaredMethod("hasNavigationBar");
            hasNavigationBarMethod.setAccessible(true);
            hasNavigationBar = (boolean) hasNavigationBarMethod.invoke(iWindowManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }


    /**
     * 华为是否有刘海屏
     *
     * @return 是否有刘海屏
     */
    public static boolean hasNotchAtHuawei(Context ctx) {
        boolean ret = false;
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is invoked as a static method; reflection ignores the receiver
            // argument for static methods, so passing the Class object is harmless.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        } finally {
            // Returning from finally yields ret in every case, false if any step above failed.
            return ret;
        }
    }

    /**
     * 华为获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSizeAtHuawei(Context ctx) {
        // Starts as {0, 0}, so callers get zero width and height whenever the lookup fails.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "getNotchSizeAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "getNotchSizeAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 判断是否为OPPO的刘海屏
     */
    public static boolean hasNotchAtOPPO(Context ctx) {
        // A plain system-feature query with no reflection; a device that does not declare the
        // feature gives false.
        return ctx.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * vivo 是否有刘海屏
     */
    public static boolean hasNotchAtVivo(Context ctx) {
        boolean ret = false;
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, Utils.VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 小米判断
     */
    private boolean hasNotchAtXiaoMi(Context ctx) {
        boolean ret = false;
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;
            Method get = SystemProperties.getMethod("getInt", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            // Reads the integer system property with default 0; only the value 1 counts as a
            // notch, so a missing property or any other value gives false.
            valueArgs[0] = "ro.miui.notch";
            valueArgs[1] = 0;
            ret = ((int) get.invoke(SystemProperties, valueArgs) == 1);
        } catch (Exception e) {
        } finally {
            return ret;
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is not found, which yields a height of 0.
        int resId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

}
