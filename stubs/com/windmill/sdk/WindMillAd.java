/*
 * Stand-in for the WindMill (ToBid) ad SDK's entry: started once it is given an app id.
 */
package com.windmill.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class WindMillAd {
    private static final WindMillAd instance = new WindMillAd();
    private String appId;

    public static WindMillAd sharedAds() {
        return instance;
    }

    public boolean startWithAppId(Context context, String appId) {
        Log.i("WindMillAd", "start " + appId);
        this.appId = appId;
        return isInit();
    }

    public boolean isInit() {
        return !TextUtils.isEmpty(appId);
    }
}
