// Stand-in for the YSDK platform: the sign-in platforms.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None, QQ, WX
}
