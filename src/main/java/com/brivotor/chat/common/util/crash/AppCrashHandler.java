/*
 * A process-wide crash logger. getInstance installs it once as the default uncaught-exception
 * handler and keeps the handler it replaced. On a crash it writes the stack trace to a file named
 * with the current milliseconds, then passes the exception on.
 */
package com.brivotor.chat.common.util.crash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes the stack trace of an uncaught exception to files/crash/ before the default handler ends
 * the process.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    private static AppCrashHandler instance;
    private final File dir;
    private final Thread.UncaughtExceptionHandler next;

    private AppCrashHandler(Context context) {
        dir = new File(context.getFilesDir(), "crash");
        // The previous handler is saved before being replaced, so each crash still reaches it
        // afterwards.
        next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        // Creating the folder fails quietly if it cannot be made, and any write error below is
        // swallowed, so the exception is still passed on.
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".txt")))) {
            error.printStackTrace(out);
        } catch (Exception ignored) {
        }
        if (next != null) {
            next.uncaughtException(thread, error);
        }
    }
}
