/*
 * Wraps one WindMill rewarded-video ad for a single game placement and reports each stage of its
 * life back to the caller. The constructor resolves the placement to an ad id through
 * Utils.getAdvId, builds the WMRewardAd only when an id is found, and prepares one reusable
 * returnAction. preloadRewardVideo, showRewardVideo and every listener callback rewrite that
 * action's name and its callbackName entry, then pass it to ActionCenter.responseActionToCaller. A
 * successful load stores this object in AdvBridge.cacheAdvView under placementId, and a show
 * removes it. A granted reward also dispatches two upload actions to native responders.
 */
package com.lanbero.bidad;

import android.text.TextUtils;
import android.util.Log;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.beans.EnvCombSdkInfo;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.lanbero.gamesdk.common.utils.StrUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.Map;

public class RewardVideo {
    /**
     * Stays null when no ad id was resolved, and both public methods check for that before using
     * it.
     */
    public WMRewardAd mRewardVideoAd;
    public String placementId;
    /**
     * One Action object is reused for every response. Its extra map keeps errCode and placementId,
     * while callbackName is overwritten by each report.
     */
    public Action returnAction;

    public RewardVideo(Action returnAction) {
        // Read from the incoming action's extra under "placementId", with null given as the
        // fallback.
        this.placementId = SafeMap.transformTo(returnAction.extra, "placementId", null);
        String currentId = Utils.getAdvId(placementId);
        if (!TextUtils.isEmpty(currentId)){
            WMRewardAdRequest request = new WMRewardAdRequest(currentId, null, null);
            mRewardVideoAd = new WMRewardAd(AppSDK.getInstance().getActContext(), request);
            // Field initializers run before this constructor body, so mRewardVideoListener is
            // already set here and is attached before any loadAd call.
            mRewardVideoAd.setRewardedAdListener(mRewardVideoListener);
        }
        HashMap<String, Object> returnExtra = new HashMap<>();
        // The reply starts with the incoming action name, but every method below sets "preload_ad"
        // or "show_ad" before sending. Callers therefore only ever see those two names, whatever
        // name they requested.
        this.returnAction = new Action(returnAction.action, 2, returnExtra);
        this.returnAction.meta = new Action.ActionMeta(0, StrUtils.getString(0));
        returnExtra.put("errCode", 0);
        returnExtra.put("placementId", this.placementId);
    }

    public void preloadRewardVideo() {
        returnAction.action = "preload_ad";
        String currentId = Utils.getAdvId(placementId);
        // The id is resolved again here. When it or the ad object is missing, the failure is
        // reported at once; otherwise the result arrives later through onVideoAdLoadSuccess or
        // onVideoAdLoadError.
        if (TextUtils.isEmpty(currentId)|| mRewardVideoAd == null) {
            returnAction.extra.put("callbackName", "onAdFailed");
            ActionCenter.getInstance().responseActionToCaller(returnAction);
        } else {
            mRewardVideoAd.loadAd();
        }

    }


    public void showRewardVideo() {
        returnAction.action = "show_ad";
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            Map<String,String> notifyParams = new HashMap<String,String>();

            mRewardVideoAd.show(AppSDK.getInstance().getActContext(), notifyParams);
            // Drops the entry that onVideoAdLoadSuccess cached, so the cache holds this object
            // only between a successful load and its show.
            AdvBridge.cacheAdvView.remove(placementId);
            Utils.reportADLog("call",null,null);
        } else {
            // When the ad is not ready, the caller gets onRewardedVideoAdPlayFailed immediately. A
            // new load is then started if the ad object exists, and its outcome is reported later
            // under "preload_ad".
            returnAction.extra.put("callbackName", "onRewardedVideoAdPlayFailed");
            ActionCenter.getInstance().responseActionToCaller(returnAction);
            if (mRewardVideoAd != null) {
                mRewardVideoAd.loadAd();
            }
            Utils.logEvent("show_fail", "广告没有ready");
        }
    }


    private WMRewardAdListener mRewardVideoListener = new WMRewardAdListener() {

        // The placementId parameter shadows the field, hence RewardVideo.this.placementId for the
        // cache key. The key is therefore the game-facing placement rather than the value the SDK
        // passes in.
        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            returnAction.action = "preload_ad";
            returnAction.extra.put("callbackName", "onAdLoaded");
            ActionCenter.getInstance().responseActionToCaller(returnAction);
            AdvBridge.cacheAdvView.put(RewardVideo.this.placementId, RewardVideo.this);
            Log.i("adlog","onVideoAdLoadSuccess: ");
        }

        @Override
        public void onVideoAdPlayStart(AdInfo info) {
            returnAction.action = "show_ad";
            returnAction.extra.put("callbackName", "onRewardedVideoAdPlayStart");
            ActionCenter.getInstance().responseActionToCaller(returnAction);
            Utils.reportADLog("actvity",null,info);
        }

        @Override
        public void onVideoRewarded(final AdInfo info, final WMRewardInfo rewardInfo) {
            returnAction.action = "show_ad";
            returnAction.extra.put("callbackName", "onReward");
            ActionCenter.getInstance().responseActionToCaller(returnAction);
            Utils.reportADLog("success",null,info);
            try {
                Map<String,Object> infoMap = new HashMap<>();
                infoMap.put("adTp", "tobid");
                infoMap.put("adGameId",AppSDK.getInstance().getAppSDKConfig().GameID);
                // No parameter shadows placementId in this method, so this is the field, the same
                // value later stored as adUnitId.
                infoMap.put("gameId",placementId);
                infoMap.put("logType", 17);
                infoMap.put("ecpm", info.geteCPM());
                infoMap.put("slotId", info.getNetworkPlacementId());
                infoMap.put("adChannel", info.getNetworkName());
                infoMap.put("SdkName", info.getNetworkName());
                infoMap.put("channel", AppSDK.getInstance().getAppSDKConfig().Channel);
                infoMap.put("packageName",AppSDK.getInstance().getActContext().getPackageName());
                infoMap.put("sysInfo", "{\"system\":\"Android\"}");
                infoMap.put("state", true);
                infoMap.put("adFrom", "tobid");
                // uniqueId comes from the stored "sdk_last_info" object and is added to both maps
                // only when non-empty. With no stored object it stays empty and the key is left
                // out.
                EnvCombSdkInfo sdkInfo = com.lanbero.gamesdk.common.utils.Utils.getObjectByKey("sdk_last_info", EnvCombSdkInfo.class);
                String uniqueId = "";
                if (sdkInfo != null) {
                    uniqueId = sdkInfo.getUniqueId();
                }
                if (!TextUtils.isEmpty(uniqueId)){
                    infoMap.put("uniqueId", uniqueId);
                }
                infoMap.put("adUnitId", placementId);
                infoMap.put("oaId", AppSDK.getInstance().getAppSDKConfig().OAID);
                infoMap.put("callbackName", "onReward");
                Action nativeAction = new Action("native-action-upload-info", 1, infoMap);
                ActionCenter.getInstance().dispatchActionToNatvieResponses(nativeAction);

                // Carries the same fields as infoMap except adFrom, and is sent under
                // "native-action-upload-info-reward" instead.
                Map<String,Object> chuanMap = new HashMap<>();
                chuanMap.put("adTp", "tobid");
                chuanMap.put("adGameId",AppSDK.getInstance().getAppSDKConfig().GameID);
                chuanMap.put("gameId",placementId);
                chuanMap.put("logType", 17);
                chuanMap.put("ecpm", info.geteCPM());
                chuanMap.put("slotId", info.getNetworkPlacementId());
                chuanMap.put("adChannel", info.getNetworkName());
                chuanMap.put("SdkName", info.getNetworkName());
                chuanMap.put("channel", AppSDK.getInstance().getAppSDKConfig().Channel);
                chuanMap.put("packageName",AppSDK.getInstance().getActContext().getPackageName());
                chuanMap.put("sysInfo", "{\"system\":\"Android\"}");
                chuanMap.put("state", true);
                chuanMap.put("adFrom", "chuanshanjia");
                if (!TextUtils.isEmpty(uniqueId)){
                    chuanMap.put("uniqueId", uniqueId);
                }
                chuanMap.put("adUnitId", placementId);
                chuanMap.put("oaId", AppSDK.getInstance().getAppSDKConfig().OAID);
                chuanMap.put("callbackName", "onReward");
                Action nativeAction1 = new Action("native-action-upload-info-reward", 1, chuanMap);
                ActionCenter.getInstance().dispatchActionToNatvieResponses(nativeAction1);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
            // A failed load reports onAdFailed and leaves AdvBridge.cacheAdvView untouched, so no
            // entry is added for this placement here.
            returnAction.action = "preload_ad";
            returnAction.extra.put("callbackName", "onAdFailed");
            ActionCenter.getInstance().responseActionToCaller(returnAction);
            Utils.reportADLog("fail",windMillError,null);
            Log.i("adlog","onVideoAdLoadError: "+windMillError.getMessage());
        }


        @Override
        public void onVideoAdPlayError(WindMillError windMillError, String placementId) {
            // Both fields are set before sending, so their order here does not matter.
            returnAction.extra.put("callbackName", "onRewardedVideoAdPlayFailed");
            returnAction.action = "show_ad";
            ActionCenter.getInstance().responseActionToCaller(returnAction);
            Utils.reportADLog("show_fail",windMillError,null);
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo info) {
            returnAction.action = "show_ad";
            returnAction.extra.put("callbackName", "onRewardedVideoAdPlayEnd");
            ActionCenter.getInstance().responseActionToCaller(returnAction);
        }

        @Override
        public void onVideoAdClicked(AdInfo info) {
            returnAction.action = "show_ad";
            returnAction.extra.put("callbackName", "onRewardedVideoAdPlayClicked");
            ActionCenter.getInstance().responseActionToCaller(returnAction);
        }

        @Override
        public void onVideoAdClosed(AdInfo info) {
            // Closing reports to the caller and logs "close"; the cache entry was already removed
            // when show was called.
            returnAction.action = "show_ad";
            returnAction.extra.put("callbackName", "onRewardedVideoAdClosed");
            ActionCenter.getInstance().responseActionToCaller(returnAction);
            Utils.reportADLog("close",null,info);
        }


    };
}
