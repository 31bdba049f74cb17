/*
 * Single-method callback for a string passed in from page script.
 */
package org.egret.launcher.lzjxjh.X5Utils;

public interface WebViewJavaScriptFunction {

    // 暴露给前端使用的方法
    void onJsFunctionCalled(String str);

}
