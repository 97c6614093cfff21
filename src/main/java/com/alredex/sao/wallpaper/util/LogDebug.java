/*
 * Provides logging-style methods whose bodies are empty, so every call discards its tag and
 * message.
 */
package com.alredex.sao.wallpaper.util;

public class LogDebug {

    private static final String TAG = "LogDebug@";

    public static void v(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }
}
