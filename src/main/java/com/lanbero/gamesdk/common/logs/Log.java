/*
 * A thin pass-through to android.util.Log for the debug and info levels, keeping the caller's tag.
 */
package com.lanbero.gamesdk.common.logs;

/**
 * SDK日志
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
