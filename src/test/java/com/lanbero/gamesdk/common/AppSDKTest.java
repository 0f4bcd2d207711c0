/*
 * Checks SDK start-up as GameHarness leaves it, and a restart with the server down, where the code
 * book stays empty, no game init is sent and the login dialog toasts.
 */
package com.lanbero.gamesdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanbero.GameHarness;
import com.lanbero.gamesdk.common.utils.StrUtils;
import com.lanbero.server.SdkServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AppSDKTest extends GameHarness {

    @Test
    public void startReadsSettingsFetchesCodeBookAndInitsModules() {
        AppSDK sdk = AppSDK.getInstance();
        assertEquals("fejsfmerge_mix", sdk.getAppSDKConfig().GameID);
        assertEquals("official", sdk.getAppSDKConfig().Channel);
        assertTrue(sdk.getLoginConfig().isShowOtherLoginView());
        assertSame(game, sdk.getActContext());
        // The text comes from the code book the server returned, so this proves the fetch worked.
        assertEquals("用户未登录", StrUtils.getString(10048));
        assertEquals("native-game-init", natives.get(0).action);
    }

    @Test
    public void startWithoutServerLeavesCodeBookEmptyAndLoginDialogToasts() throws Exception {
        // The server is static and shared, so the finally block restarts it for later tests.
        SdkServer.stop();
        try {
            // Cleared again so that an empty list shows the failed start sent no game init.
            natives.clear();
            AppSDK.getInstance().applicationOnCreator(RuntimeEnvironment.getApplication());
            waitFor(() -> ShadowLog.getLogsForTag("AppSDK").stream().anyMatch(log -> log.msg.startsWith("init failed")));
            assertEquals("", AppSDK.getInstance().getCodeConfig().CodeBook);
            assertTrue(natives.isEmpty());
            send("{\"action\":\"user_login_show_dialog\",\"tag\":1}");
            waitFor(() -> "游戏初始化失败,请检测网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            SdkServer.start();
        }
    }
}
