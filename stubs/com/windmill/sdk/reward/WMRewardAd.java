/*
 * Stand-in for the WindMill (ToBid) ad SDK's rewarded video: no ad network is asked and nothing
 * is shown. A load succeeds once the SDK is started; showing a loaded ad runs its callbacks as a
 * watched ad would, and the ad is then used up.
 */
package com.windmill.sdk.reward;

import android.app.Activity;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;

public class WMRewardAd {
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (!WindMillAd.sharedAds().isInit()) {
            listener.onVideoAdLoadError(new WindMillError(600100, "WindMill SDK is not started"), request.getPlacementId());
            return;
        }
        ready = true;
        listener.onVideoAdLoadSuccess(request.getPlacementId());
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, Map<String, String> options) {
        if (!ready) {
            listener.onVideoAdPlayError(new WindMillError(600200, "ad is not ready"), request.getPlacementId());
            return;
        }
        ready = false;
        AdInfo info = new AdInfo("0", "WindMill", request.getPlacementId());
        listener.onVideoAdPlayStart(info);
        listener.onVideoRewarded(info, new WMRewardInfo());
        listener.onVideoAdPlayEnd(info);
        listener.onVideoAdClosed(info);
    }
}
