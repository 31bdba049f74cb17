/*
 * Decides which page resource requests are served through HttpManage's resource handler. A URL
 * qualifies when its extension is non-empty and listed in extensionConfig and its file name is not
 * version.json; any other URL gets null.
 */
package org.egret.launcher.lzjxjh;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class RequestIntercept {
    private static volatile RequestIntercept instance;
    /**
     * isContains compares with equals, which is exact and case-sensitive, so an extension written
     * as "PNG" does not match "png".
     */
    private static String extensionConfig[] = new String[]{"js", "css", "png", "jpg", "gif", "bin", "ttf","json","atlas","ani","xml","txt"};

    private RequestIntercept() {
    }

    /**
     * Double-checked locking; the volatile field makes sure other threads see the instance only
     * after it is fully built.
     */
    public static RequestIntercept getInstance() {
        if (instance == null) {
            synchronized (RequestIntercept.class) {
                if (instance == null) {
                    instance = new RequestIntercept();
                }
            }
        }
        return instance;
    }

    private boolean isContains(String fileExtension) {
        for (String extension : extensionConfig) {
            if (extension.equals(fileExtension)) {
                return true;
            }
        }
        return false;
    }


    WebResourceResponse interceptRequest(String url) {
        String extension = FileUtils.getFileExtensionFromUrl(url);
        String fileName =  FileUtils.getFileNameFromUrl(url);
        // version.json is excluded by name even though json is a listed extension.
        Boolean isNotVersion = !fileName.equals("version.json");

        //version.json 不走缓存，其余配置内的资源交给缓存处理
        if (!extension.equals("") && isNotVersion && isContains(extension) ){
            return HttpManage.getInstance().resRequest(url);
        }
        return null;
    }

}
