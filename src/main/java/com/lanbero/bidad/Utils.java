/*
 * Helpers for the ad module: map a game placement to its ToBid placement through the loaded
 * config, report ad events to the SDK server, and forward analytics events to MobclickAgent. All
 * three read from the AppSDK singleton, so its application setup must have run first.
 */
package com.lanbero.bidad;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.config.AppSDKConfig;
import com.lanbero.gamesdk.common.logs.Log;
import com.umeng.analytics.MobclickAgent;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * 游戏广告位对应的ToBid广告位，未配置时为空
     */
    public static String getAdvId(String placementId) {
        Map<String, String> placements = AppSDK.getInstance().getAppSDKConfig().ToBidPlacements;
        // A null map, a null id or an id with no entry all end as "". For example, "reward_1"
        // absent from ToBidPlacements returns "".
        String advId = placements == null || placementId == null ? null : placements.get(placementId);
        return advId == null ? "" : advId;
    }

    /**
     * 广告事件上报到服务器的广告日志
     */
    public static void reportADLog(String type, WindMillError error, AdInfo info) {
        AppSDKConfig config = AppSDK.getInstance().getAppSDKConfig();
        Map<String, Object> log = new HashMap<>();
        log.put("type", type);
        log.put("gameId", config.GameID);
        log.put("channel", config.Channel);
        // Error and ad-info fields are added only when those objects are passed, so a plain event
        // log carries just type, gameId and channel.
        if (error != null) {
            log.put("errorCode", error.getErrorCode());
            log.put("errorMsg", error.getMessage());
        }
        if (info != null) {
            log.put("ecpm", info.geteCPM());
            log.put("adChannel", info.getNetworkName());
            log.put("slotId", info.getNetworkPlacementId());
        }
        com.lanbero.gamesdk.common.utils.Utils.postToServer("/ad/log", log,
                reply -> Log.d("adlog", type + ": " + reply));
    }

    public static void logEvent(String event, String value) {
        MobclickAgent.onEvent(AppSDK.getInstance().getApplication(), event, value);
    }
}
