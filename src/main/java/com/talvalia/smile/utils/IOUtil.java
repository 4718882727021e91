/*
 * Closes any Closeable, doing nothing for null and ignoring an IOException thrown while closing.
 */
package com.talvalia.smile.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
