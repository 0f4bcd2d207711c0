/*
 * Stand-in for the platform sign-in modules (QQ, WeChat, carrier one-key, OPPO, vivo, Xiaomi,
 * Douyin, TapTap): no platform is asked. Each native request is answered with the reply that
 * UserActionResponse reads, carrying what it was sent and a code made from the request. The
 * carrier one-key login fails with 10029 when no SIM card is ready. Registered by whoever starts
 * the app, as a platform module registers itself in a real app.
 */
package com.lanbero.platform;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.utils.StrUtils;

import java.util.HashMap;
import java.util.Map;

public class PlatformSignIn extends ActionResponse {
    private static final String[] REQUESTS = {"native-req-action-qq-login-code", "native-wx-getcode",
            "native-start-onekey-auth", "native-oppo-getcode", "native-vivo-getcode", "native-xiaomi-getcode",
            "native-req-action-douyin-login-code", "native-req-action-tap-login-code", "sdk-get-oppo-info-try",
            "sdk-get-vivo-info-try", "sdk-get-xiaomi-info-try", "sdk-get-tap-info-try"};

    public PlatformSignIn() throws SingletonException {
    }

    public static PlatformSignIn getInstance() {
        try {
            return getInstance(PlatformSignIn.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onAction(Action action) {
    }

    @Override
    public void onNativeAction(Action request) {
        String reply = request.action.endsWith("-try") ? request.action + "-reply"
                : request.action.replaceFirst("^native-(req-)?", "native-reply-");
        Map<String, Object> extra = request.extra == null ? new HashMap<>() : new HashMap<>(request.extra);
        TelephonyManager telephony = (TelephonyManager) AppSDK.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        if (request.action.equals("native-start-onekey-auth") && telephony.getSimState() != TelephonyManager.SIM_STATE_READY) {
            Action error = new Action(reply, request.getTag(), extra);
            error.meta = new Action.ActionMeta(10029, StrUtils.getString(10029));
            ActionCenter.getInstance().dispatchActionToNatvieResponses(error);
            return;
        }
        extra.put("code", "code-" + request.action);
        replyActionToNative(reply, request.getTag(), extra);
    }

    @Override
    public void registerAction() {
        for (String request : REQUESTS) {
            ActionCenter.getInstance().addAction(request, this);
        }
    }
}
