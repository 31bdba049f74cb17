package com.melredor.sdk.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signed form posts to the SDK server.
 */
public class MLHttpUtils {
    /**
     * One client for all calls, so OkHttp pools connections and threads across them.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** Lower-case hex MD5 of "k1=v1&k2=v2..." over both maps sorted by key, followed by the app key. */
    public static String Sign(Map<String, String> params, Map<String, String> header, String appKey) throws NoSuchAlgorithmException {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        // Header pairs join the params. A header key equal to a param key replaces that value in
        // the signed text.
        sorted.putAll(header);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            // Example: params {b=2, a=1} with header {X-App-Time=5} give "X-App-Time=5&a=1&b=2".
            // Upper case sorts before lower.
            text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        // The app key follows the last pair with no separator between them.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.append(appKey).toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Two hex digits per digest byte, 32 characters in all.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Posts params as a form with the headers; returns the answer's body, throws on a network failure. */
    public static String sendPost(String url, Map<String, String> params, Map<String, String> header) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        Headers.Builder headers = new Headers.Builder();
        for (Map.Entry<String, String> e : header.entrySet()) {
            // addUnsafeNonAscii lets header values carry non-ASCII text that the checked add would
            // reject.
            headers.addUnsafeNonAscii(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(url).headers(headers.build()).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            // The body comes back whatever the HTTP status; only network errors throw. Closing the
            // response frees the connection.
            return response.body().string();
        }
    }

    /** Like sendPost, but a network failure gives null. */
    public static String httpPost(String url, Map<String, String> headers, Map<String, String> params) {
        try {
            // Headers come before params in this method's arguments, but after them in sendPost.
            return sendPost(url, params, headers);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
