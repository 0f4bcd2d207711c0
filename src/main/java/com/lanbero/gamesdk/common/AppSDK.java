/*
 * Holds the SDK's process-wide state and runs its start-up from the Application. It stores the
 * Application, loads AppSDKConfig from the bundled JSON asset, and registers the user and ad
 * action handlers. It records the game Activity when that Activity is created, then posts an init
 * request. The init reply supplies the code table and sends "native-game-init" to the native
 * handlers. Other classes reach the application, config, code table and game Activity through the
 * getters on the single instance, so applicationOnCreator has to run before any of them.
 */
package com.lanbero.gamesdk.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lanbero.bidad.AdActionResponse;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.config.AppSDKConfig;
import com.lanbero.gamesdk.common.config.CodeConfig;
import com.lanbero.gamesdk.common.config.LoginConfig;
import com.lanbero.gamesdk.common.config.SDKConfig;
import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.utils.Utils;
import com.lanbero.user.UserActionResponse;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK入口：读取配置、注册各模块、记录游戏窗口、向服务器初始化
 */
public class AppSDK {
    private static final String TAG = "AppSDK";
    private static final AppSDK instance = new AppSDK();
    /**
     * 游戏窗口(SDKConfig.activityClass)
     */
    public Activity actContext;
    private Application application;
    private AppSDKConfig appSDKConfig = new AppSDKConfig();
    private CodeConfig codeConfig = new CodeConfig();

    public static AppSDK getInstance() {
        return instance;
    }

    public void applicationOnCreator(Application application) {
        this.application = application;
        // If the asset is missing or cannot be parsed, the exception is only logged and the
        // default AppSDKConfig from field initialisation is kept.
        try (Reader in = new InputStreamReader(application.getAssets().open("sdk_config.json"), StandardCharsets.UTF_8)) {
            appSDKConfig = Utils.gson.fromJson(in, AppSDKConfig.class);
        } catch (Exception e) {
            Log.i(TAG, "sdk_config.json: " + e);
        }
        // GameID always comes from SDKConfig.gameId and replaces any value read from the asset, so
        // the game must set it before this call.
        appSDKConfig.GameID = SDKConfig.gameId;
        // A fresh CodeConfig leaves CodeBook as "" until the init reply arrives. Until then,
        // StrUtils.getString returns "".
        codeConfig = new CodeConfig();
        UserActionResponse.getInstance().registerAction();
        AdActionResponse.getInstance().registerAction();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The match is on the exact class, so a subclass of activityClass is not recorded.
                // The reference is kept until another matching Activity is created.
                if (activity.getClass() == SDKConfig.activityClass) {
                    actContext = activity;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        Map<String, Object> body = new HashMap<>();
        body.put("gameId", appSDKConfig.GameID);
        body.put("channel", appSDKConfig.Channel);
        // The reply lambda writes into this captured instance, not into whatever codeConfig holds
        // when the reply arrives.
        CodeConfig config = codeConfig;
        Utils.postToServer("/sdk/init", body, reply -> {
            // A network failure arrives as code -1 from postToServer. It is logged here like a
            // server rejection, and no game-init action is sent.
            if (reply.get("code").getAsInt() != 0) {
                Log.i(TAG, "init failed: " + reply);
                return;
            }
            // The codeBook JSON object is stored as text and parsed again on each
            // StrUtils.getString lookup.
            config.CodeBook = reply.getAsJsonObject("data").get("codeBook").toString();
            ActionCenter.getInstance().dispatchActionToNatvieResponses(new Action("native-game-init", 0, new HashMap<>()));
        });
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActContext() {
        return actContext;
    }

    public AppSDKConfig getAppSDKConfig() {
        return appSDKConfig;
    }

    public CodeConfig getCodeConfig() {
        return codeConfig;
    }

    public LoginConfig getLoginConfig() {
        return appSDKConfig.Login;
    }

    public void fullScreenForActivityOnCreate(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
