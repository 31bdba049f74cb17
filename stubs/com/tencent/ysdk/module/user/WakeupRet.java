// Stand-in for the YSDK platform: a wakeup result.
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
}
