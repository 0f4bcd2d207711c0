/*
 * Routes the game's rewarded-video actions to the ToBid SDK. initAdvToBid starts the SDK. A
 * preload call creates a RewardVideo and starts loading it. A show call plays the cached
 * RewardVideo for the action's placementId, or builds a new one when none is cached.
 * preloadRewardVideo and showRewardVideo only forward to preloadAd and showAd.
 */
package com.lanbero.bidad;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.windmill.sdk.WindMillAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏广告事件与ToBid激励视频之间的桥
 */
public class AdvBridge {
    /**
     * 游戏广告位 -> 已加载好的激励视频
     */
    public static Map<String, RewardVideo> cacheAdvView = new HashMap<>();

    public static void initAdvToBid() {
        // Reads the Application and ToBidAppId from AppSDK, so applicationOnCreator must have run
        // first.
        WindMillAd.sharedAds().startWithAppId(AppSDK.getInstance().getApplication(), AppSDK.getInstance().getAppSDKConfig().ToBidAppId);
    }

    public static void preloadAd(Action action) {
        new RewardVideo(action).preloadRewardVideo();
    }

    public static void preloadRewardVideo(Action action) {
        preloadAd(action);
    }

    /**
     * 播放已加载的广告；没有时由新的RewardVideo回复播放失败并开始加载
     */
    public static void showAd(Action action) {
        RewardVideo rewardVideo = cacheAdvView.get(SafeMap.transformTo(action.extra, "placementId", ""));
        if (rewardVideo == null) {
            rewardVideo = new RewardVideo(action);
        }
        rewardVideo.showRewardVideo();
    }

    public static void showRewardVideo(Action action) {
        showAd(action);
    }
}
