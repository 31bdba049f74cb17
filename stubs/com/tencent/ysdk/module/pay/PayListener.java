// Stand-in for the YSDK platform: pay result hook.
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
