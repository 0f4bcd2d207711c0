/*
 * Application entry point that gives each non-main process its own WebView data directory, sets
 * the SDK game id and launch activity class, and starts AppSDK. onTerminate notifies
 * MobclickAgent.
 */
package com.lanbero.gamesdk;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.config.SDKConfig;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.javascript.AppActivity;

public class GameApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // getProcessName and setDataDirectorySuffix exist only from API 28, where WebView also
        // refuses to share one data directory between processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            //非主进程使用单独的 WebView 数据目录
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        SDKConfig.gameId = "fejsfmerge_mix";
        //appsdk初始化
        AppSDK.getInstance().applicationOnCreator(this);
        //活动名
        SDKConfig.activityClass = AppActivity.class;
    }


    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        MobclickAgent.onKillProcess(this);
    }
}
