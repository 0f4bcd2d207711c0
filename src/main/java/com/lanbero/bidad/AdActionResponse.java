/*
 * Routes ad requests that arrive through ActionCenter to the static AdvBridge methods.
 * registerAction subscribes the shared instance for five action names. onAction forwards the four
 * game-facing preload and show names, and onNativeAction turns "native-game-init" into
 * AdvBridge.initAdvToBid. Names that no switch matches are ignored.
 */
package com.lanbero.bidad;

import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;

public class AdActionResponse extends ActionResponse {

    private static final String TAG = "AdActionResponse";

    public AdActionResponse() throws SingletonException {
    }

    /**
     * Looks up the shared instance through ActionResponse.getInstance for this class. Any
     * exception there is swallowed, and the caller gets null.
     */
    public static AdActionResponse getInstance() {
        try {
            return ActionResponse.getInstance(AdActionResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onAction(Action action) {
        // A null action is dropped silently rather than reaching the switch.
        if (action != null) {
            switch (action.action) {
                case "preload_ad":
                    AdvBridge.preloadAd(action);
                    break;
                case "show_ad":
                    AdvBridge.showAd(action);
                    break;
                case "show_topon_reward_video_ad":
                    AdvBridge.showRewardVideo(action);
                    break;
                case "preload_topon_reward_video_ad":
                    AdvBridge.preloadRewardVideo(action);
                    break;
            }
        }
    }

    @Override
    public void onNativeAction(Action action) {
            switch (action.action) {
                case "native-game-init":
                    AdvBridge.initAdvToBid();
                    break;

            }

    }

    @Override
    public void registerAction() {
        // Registers the instance from getInstance rather than this, so all five names point at the
        // same shared object.
        AdActionResponse adActionResponse = AdActionResponse.getInstance();
        ActionCenter.getInstance().addAction("preload_ad", adActionResponse);
        ActionCenter.getInstance().addAction("show_ad", adActionResponse);
        ActionCenter.getInstance().addAction("show_topon_reward_video_ad", adActionResponse);
        ActionCenter.getInstance().addAction("preload_topon_reward_video_ad", adActionResponse);
        ActionCenter.getInstance().addAction("native-game-init", adActionResponse);

    }
}
