// Stand-in for xUtils 3's HttpManager: sends the request with HttpURLConnection on a background
// thread and answers on the main thread: onSuccess (or onError) and then onFinished.
package org.xutils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpManager {

    private static final int READ_TIMEOUT = 15 * 1000;

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "xutils-http");
        thread.setDaemon(true);
        return thread;
    });

    /** The parameters go into the query string. */
    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return send("GET", params, callback);
    }

    /** Form-encoded body, or multipart when asked for or when a File is among the parameters. */
    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return send("POST", params, callback);
    }

    private <T> Callback.Cancelable send(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        executor.execute(() -> {
            String result = null;
            Throwable error = null;
            try {
                result = request(method, params);
            } catch (Throwable e) {
                error = e;
            }
            String answer = result;
            Throwable failure = error;
            new Handler(Looper.getMainLooper()).post(() -> deliver(callback, answer, failure));
        });
        // The returned handle cancels nothing, unlike xUtils 3, where cancelling stops the request
        // and answers onCancelled.
        return new Callback.Cancelable() {
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Callback.CommonCallback<T> callback, String result, Throwable error) {
        try {
            if (error != null) {
                callback.onError(error, false);
            } else {
                try {
                    // The body is passed on as a String with no conversion, unlike xUtils 3, which
                    // turns the response into the callback's type. A callback typed otherwise
                    // fails at this cast and gets onError with isOnCallback true.
                    callback.onSuccess((T) result);
                } catch (Throwable e) {
                    Log.e("xutils-http", "onSuccess failed", e);
                    callback.onError(e, true);
                }
            }
        } finally {
            callback.onFinished();
        }
    }

    private static String request(String method, RequestParams params) throws IOException, HttpException {
        boolean hasFile = false;
        for (Object[] param : params.getBodyParams()) {
            hasFile |= param[1] instanceof File;
        }
        String url = params.getUri();
        if ("GET".equals(method) && !params.getBodyParams().isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + formEncode(params);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(params.getConnectTimeout());
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod(method);
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                byte[] body;
                if (params.isMultipart() || hasFile) {
                    String boundary = "----xutils" + System.nanoTime();
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = multipart(params, boundary);
                } else {
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded;charset=UTF-8");
                    body = formEncode(params).getBytes(StandardCharsets.UTF_8);
                }
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code, "HTTP " + code + " " + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String formEncode(RequestParams params) throws IOException {
        StringBuilder text = new StringBuilder();
        for (Object[] param : params.getBodyParams()) {
            if (text.length() > 0) {
                text.append('&');
            }
            Object value = param[1] == null ? "" : param[1];
            text.append(URLEncoder.encode((String) param[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return text.toString();
    }

    private static byte[] multipart(RequestParams params, String boundary) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Object[] param : params.getBodyParams()) {
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(param[0]).append('"');
            if (param[1] instanceof File) {
                File file = (File) param[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                head.append("; filename=\"").append(file.getName()).append("\"\r\nContent-Type: ")
                        .append(type == null ? "application/octet-stream" : type).append("\r\n\r\n");
                body.write(head.toString().getBytes(StandardCharsets.UTF_8));
                try (InputStream in = new FileInputStream(file)) {
                    body.write(readAll(in));
                }
            } else {
                head.append("\r\n\r\n").append(param[1] == null ? "" : param[1]);
                body.write(head.toString().getBytes(StandardCharsets.UTF_8));
            }
            body.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return body.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
