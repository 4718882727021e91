package com.brivotor.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * `java -cp <test class path> com.brivotor.dev.RunApp`: boots the app under Robolectric, the
 * host here, with the backend stand-in running (see LaunchApp).
 */
public final class RunApp {
    public static void main(String[] args) {
        long t0 = System.nanoTime();
        System.setProperty("robolectric.usePreinstrumentedJars",
                System.getProperty("robolectric.usePreinstrumentedJars", "false"));
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.out.printf("RunApp: %s in %.1f s%n",
                result.wasSuccessful() ? "started" : "FAILED", (System.nanoTime() - t0) / 1e9);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
