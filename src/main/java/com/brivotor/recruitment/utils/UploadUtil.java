/*
 * Builds one multipart POST by hand. It opens the connection, streams the parameter parts, then
 * the file part, then the closing boundary, and finally reads the whole reply as UTF-8 text. Any
 * I/O failure, including an HTTP error status, yields null, and the connection is always released.
 */
package com.brivotor.recruitment.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Sends a file to the upload server. Synchronous: callers run it on a worker thread.
 */
public class UploadUtil {
    private static final String LINE_END = "\r\n";
    private static final int TIMEOUT = 15000;

    /**
     * Posts the params and the file as multipart/form-data (the file in the part "file") and
     * answers the server's text ({"status":1,"url":…} on success), or null when it can't be sent.
     */
    public static String uploadFile(File file, String requestUrl, Map<String, String> params) {
        // A random boundary for each call, so it is very unlikely to appear inside the file's
        // bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            // Connect and read each wait at most fifteen seconds, so a slow server turns into a
            // null answer rather than a hang.
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Needed to write a request body; without it getOutputStream throws.
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                // params must not be null, because a NullPointerException is not caught here. An
                // empty map sends only the file part.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    out.write(("--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + LINE_END + LINE_END
                            + param.getValue() + LINE_END).getBytes(StandardCharsets.UTF_8));
                }
                // The file part follows every parameter part, and its bytes are copied raw after
                // the blank line.
                out.write(("--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
                        + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes(StandardCharsets.UTF_8));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                // The leading line break ends the file's bytes, and the trailing "--" closes the
                // multipart body.
                out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // getInputStream throws for an HTTP error status, which the catch turns into null.
            try (InputStream in = connection.getInputStream()) {
                copy(in, answer);
            }
            return new String(answer.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both success and failure to free the connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1 at end of stream.
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }
}
