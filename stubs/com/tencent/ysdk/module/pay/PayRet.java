// Stand-in for the YSDK platform: a pay result.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public int payState;
    public String msg = "";

    @Override
    public String toString() {
        return "ret:" + ret + " flag:" + flag + " payState:" + payState + " msg:" + msg;
    }
}
