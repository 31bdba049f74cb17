// Stand-in for the YSDK platform: a login result.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public String msg = "";
    public int platform;
    public String open_id = "";
    public String accessToken = "";
}
