/*
 * Keeps one lazily created HTTP client with a 500 MiB disk cache in the app's cache directory.
 * resRequest fetches a URL synchronously through it and wraps the body stream as a web view
 * resource response.
 */
package org.egret.launcher.lzjxjh;

import android.webkit.MimeTypeMap;

import com.melredor.sdk.MLSDK;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManage {
    private volatile static HttpManage instance;
    private OkHttpClient okHttpClient;

    public static HttpManage getInstance() {
        if(instance == null) {
            // The volatile field makes the double-checked creation publish a fully built instance.
            synchronized(HttpManage.class) {
                if(instance == null) {
                    instance = new HttpManage();
                }
            }
        }
        return instance;
    }

    private HttpManage() {
        File file = new File(MLSDK.getInstance().getContext().getCacheDir(), "okhttp_cache");
        this.okHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(file, 500L * 1024 * 1024))
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request())
                                .newBuilder()
                                .removeHeader("pragma")
                                .header("Cache-Control", "public, max-age=" + (12 * 30 * 24 * 60 * 60))
                                .build();
                    }
                }).build();
    }


    /**
     * Blocks the calling thread. Returns null on a 404, a missing body or an IOException.
     */
    WebResourceResponse resRequest(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response.code() != 404 && response.body() != null) {
                // MimeTypeMap returns null for an unknown extension, and the charset is always
                // "utf-8".
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtensionFromUrl(url));
                InputStream inputStream = response.body().byteStream();
                // The response is not closed here because its body stream now belongs to the
                // returned object.
                return new WebResourceResponse(mimeType, "utf-8", inputStream);
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


}
