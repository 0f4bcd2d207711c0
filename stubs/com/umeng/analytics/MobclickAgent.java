/*
 * Stand-in for the Umeng analytics SDK: logs what it is given.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + ": " + label);
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "onKillProcess " + context.getPackageName());
    }
}
