/*
 * Runs form-encoded HTTP requests for the app. Post and Get build the full URL and body; request
 * then calls onStart, sends on a pooled background thread, logs the answer, parses it with Gson
 * and posts the result back through a main-looper Handler. Any failure along the way, from
 * connecting to HTTP status to parsing, ends in onError instead of an exception to the caller, and
 * onFinished follows either way.
 */
package com.talvalia.smile.internet.user_method;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvalia.smile.internet.user_interface.xCallback;
import com.talvalia.smile.xlog.XLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a request to the backend and hands the answer, parsed with Gson into the given class, to
 * the callback on the main thread. The request URL is String.format(BASE_URL, url); every field of
 * the param object, its superclasses' included, goes as a form field.
 */
public class CallServer {
    /**
     * Used as a format string with the request path as its one argument; it must be set before the
     * first request, because String.format throws on a null format.
     */
    public static String BASE_URL;
    public static String BASE_Second_URL;

    private static final Gson GSON = new Gson();
    /**
     * A cached pool makes a thread for each concurrent request and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void Post(String url, Object param, Class bean, xCallback callback) {
        // The path doubles as the tag.
        Post(url, url, param, bean, callback);
    }

    public static void Post(String tag, String url, Object param, Class bean, xCallback callback) {
        request(tag, "POST", String.format(BASE_URL, url), formOf(param), bean, callback);
    }

    public static void Get(String tag, String url, Class bean, xCallback callback) {
        request(tag, "GET", String.format(BASE_URL, url), null, bean, callback);
    }

    static String formOf(Object param) {
        StringBuilder form = new StringBuilder();
        if (param == null) {
            return "";
        }
        // The param must serialize to a JSON object; a string or number here throws
        // IllegalStateException.
        JsonObject fields = GSON.toJsonTree(param).getAsJsonObject();
        try {
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                JsonElement value = field.getValue();
                // Fields that Gson left null are skipped rather than sent empty.
                if (value.isJsonNull()) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                // Primitives go as their bare text and nested objects and arrays as JSON text,
                // both URL-encoded in Gson's field order: name "a b" and age 3 give
                // "name=a+b&age=3".
                form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value.isJsonPrimitive() ? value.getAsString() : value.toString(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    private static void request(final String tag, final String method, final String url, final String form,
                                final Class bean, final xCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Runs on the caller's thread, before the request is queued.
        callback.onStart(tag);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object answer = null;
                try {
                    String body = send(method, url, form);
                    XLog.i(tag + " <-- " + body);
                    // Gson gives null for an empty body, and that null then counts as an error.
                    answer = GSON.fromJson(body, bean);
                } catch (Exception e) {
                    XLog.e(tag + " failed: " + e);
                }
                final Object result = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (result != null) {
                                callback.onSuccess(tag, result);
                            } else {
                                callback.onError(tag);
                            }
                        } finally {
                            // Inside finally, so onFinished still runs when onSuccess or onError
                            // throws.
                            callback.onFinished(tag);
                        }
                    }
                });
            }
        });
    }

    private static String send(String method, String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each time out after 15 seconds.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            // Post always has a form, "" for a null param, so it always writes a body; Get passes
            // null and writes none.
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(form.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            // Only status 200 counts as success; any other status, 204 included, becomes an error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // Disconnect runs whether sending or reading failed.
            connection.disconnect();
        }
    }
}
