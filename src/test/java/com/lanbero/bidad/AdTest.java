/*
 * Plays the ad actions through the native bridge and checks four things: the callbacks the game
 * gets back, the native upload actions and server ad log that a rewarded play produces, a show
 * with nothing loaded, and an unknown placement.
 */
package com.lanbero.bidad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lanbero.GameHarness;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.server.SdkServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdTest extends GameHarness {

    /**
     * Each call consumes one reply, so consecutive calls read the callbacks in the order the game
     * received them.
     */
    private String callback(String action) {
        JsonObject reply = reply(action);
        return reply.getAsJsonObject("extra").get("callbackName").getAsString();
    }

    private void playsTheLoadedAd(String preload, String show) {
        send("{\"action\":\"" + preload + "\",\"tag\":1,\"extra\":{\"placementId\":\"reward_revive\"}}");
        assertEquals("onAdLoaded", callback("preload_ad"));
        send("{\"action\":\"" + show + "\",\"tag\":2,\"extra\":{\"placementId\":\"reward_revive\"}}");
        // A shown reward ad must report start, reward, end and close, in this order.
        assertEquals("onRewardedVideoAdPlayStart", callback("show_ad"));
        assertEquals("onReward", callback("show_ad"));
        assertEquals("onRewardedVideoAdPlayEnd", callback("show_ad"));
        assertEquals("onRewardedVideoAdClosed", callback("show_ad"));
    }

    @Test
    public void gameInitStartsTheAdSdkAndALoadedAdPlaysAndRewards() {
        assertTrue(ShadowLog.getLogsForTag("WindMillAd").get(0).msg.endsWith("tobid_app_fejsfmerge"));
        playsTheLoadedAd("preload_ad", "show_ad");
        // Index 0 holds native-game-init, so the played ad's upload and reward actions follow at 1
        // and 2.
        Action upload = natives.get(1);
        Action reward = natives.get(2);
        assertEquals("native-action-upload-info", upload.action);
        assertEquals("tobid", upload.extra.get("adFrom"));
        assertEquals("tobid_reward_1001", upload.extra.get("slotId"));
        assertEquals("fejsfmerge_mix", upload.extra.get("adGameId"));
        assertEquals("native-action-upload-info-reward", reward.action);
        assertEquals("chuanshanjia", reward.extra.get("adFrom"));
        assertEquals("reward_revive", reward.extra.get("adUnitId"));
        // The ad log reaches the server asynchronously, hence the wait for a success entry with
        // ecpm 0.
        waitFor(() -> SdkServer.adLogs.stream().anyMatch(log -> "success".equals(log.get("type")) && "0".equals(log.get("ecpm"))));
    }

    @Test
    public void toponActionsDoTheSameAsTheirPair() {
        playsTheLoadedAd("preload_topon_reward_video_ad", "show_topon_reward_video_ad");
    }

    @Test
    public void showWithNothingLoadedFailsAndLoads() {
        send("{\"action\":\"show_ad\",\"tag\":3,\"extra\":{\"placementId\":\"reward_double\"}}");
        // The failed show must still load the placement: a preload_ad reply follows and the bridge
        // caches the placement.
        assertEquals("onRewardedVideoAdPlayFailed", callback("show_ad"));
        assertEquals("onAdLoaded", callback("preload_ad"));
        assertTrue(AdvBridge.cacheAdvView.containsKey("reward_double"));
    }

    @Test
    public void unknownPlacementFails() {
        send("{\"action\":\"preload_ad\",\"tag\":4,\"extra\":{\"placementId\":\"no_such_ad\"}}");
        assertEquals("onAdFailed", callback("preload_ad"));
    }
}
