// Stand-in for the YSDK platform (a sign-in and billing service, not rebuilt): it keeps the
// listeners so a run can call them as the platform would. Login signs the user in at once;
// recharge answers unpaid unless a test's own call to setPaid says paid.
package com.tencent.ysdk.api;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class YSDKApi {
    public static UserListener userListener;
    public static BuglyListener buglyListener;
    public static String lastZoneId;
    private static UserLoginRet record;
    private static boolean paid;

    public static void setUserListener(UserListener listener) { userListener = listener; }

    public static void setBuglyListener(BuglyListener listener) { buglyListener = listener; }

    public static void setPaid(boolean isPaid) { paid = isPaid; }

    public static void login(ePlatform platform) {
        record = new UserLoginRet();
        record.platform = platform.ordinal();
        record.open_id = platform + "-" + System.nanoTime();
        record.accessToken = Long.toHexString(System.nanoTime());
        userListener.OnLoginNotify(record);
    }

    public static void logout() { record = null; }

    public static int getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.flag = 3100;
            return ret.flag;
        }
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.accessToken = record.accessToken;
        return ret.flag = 0;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ysdkExt, PayListener listener) {
        lastZoneId = zoneId;
        PayRet ret = new PayRet();
        ret.payState = paid ? 0 : 2;
        ret.msg = paid ? "paid" : "unpaid";
        listener.OnPayNotify(ret);
    }
}
