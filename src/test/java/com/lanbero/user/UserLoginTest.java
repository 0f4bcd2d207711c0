/*
 * Exercises the login actions end to end against SdkServer and the PlatformSignIn handler. Each
 * test sends action JSON, waits for the reply under the expected action name, and checks
 * meta.errCode or a field of extra. Dialog tests click views of the latest dialog. Error codes
 * follow the server's code book: 10048 not logged in, 10011 unknown token, 10010 wrong verify
 * code, 10030 bad phone, 10029 no SIM, 10050 login cancelled.
 */
package com.lanbero.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanbero.GameHarness;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.R;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.server.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class UserLoginTest extends GameHarness {

    @Before
    public void noDialog() {
        // The flag is static; resetting it keeps a dialog left open by an earlier test from ending
        // this test's waitFor early.
        UserLogin.isLoginDialogShow = false;
    }

    /**
     * extra goes in unquoted, so it must be JSON text: action("user-logout", 5, "{}") gives
     * {"action":"user-logout","tag":5,"extra":{}}.
     */
    private static String action(String name, int tag, String extra) {
        return "{\"action\":\"" + name + "\",\"tag\":" + tag + ",\"extra\":" + extra + "}";
    }

    private static int errCode(JsonObject reply) {
        return reply.getAsJsonObject("meta").get("errCode").getAsInt();
    }

    /**
     * Asserts success first, with the whole reply as the failure message, before reading the
     * field.
     */
    private static String user(JsonObject reply, String key) {
        assertEquals(reply.toString(), 0, errCode(reply));
        return reply.getAsJsonObject("extra").get(key).getAsString();
    }

    /**
     * Returns null while the latest dialog lacks that view, which the waitFor on the phone page
     * relies on.
     */
    private static View view(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * The server drops a code once it is used, so every call sends a fresh one and reads it from
     * sentCodes.
     */
    private String loginByCode(String name, String phone, int tag) {
        send(action("send_verify_code", tag, "{\"phone\":\"" + phone + "\"}"));
        assertEquals(0, errCode(reply("send_verify_code")));
        send(action(name, tag, "{\"phone\":\"" + phone + "\",\"code\":\"" + SdkServer.sentCodes.get(phone) + "\"}"));
        return user(reply(name), "userId");
    }

    @Test
    public void getUserInfoFollowsVisitorLoginAndLogout() {
        send(action("user-getuserinfo", 1, "{}"));
        assertEquals(10048, errCode(reply("user-getuserinfo")));
        send(action("user-visitorlogin", 2, "{}"));
        String userId = user(reply("user-visitorlogin"), "userId");
        // A second visitor login must return the same user.
        send(action("user-visitorlogin", 3, "{}"));
        assertEquals(userId, user(reply("user-visitorlogin"), "userId"));
        send(action("user-getuserinfo", 4, "{}"));
        assertEquals(userId, user(reply("user-getuserinfo"), "userId"));
        // After logout the info request fails again with 10048.
        send(action("user-logout", 5, "{}"));
        assertEquals(0, errCode(reply("user-logout")));
        send(action("user-getuserinfo", 6, "{}"));
        assertEquals(10048, errCode(reply("user-getuserinfo")));
    }

    @Test
    public void tokenLoginNeedsAnIssuedToken() {
        send(action("old_sdk_udid_login", 1, "{\"udid\":\"udid-7\"}"));
        String userId = user(reply("old_sdk_udid_login"), "userId");
        // With no token in extra, the SDK must use the token kept from the udid login.
        send(action("user-tokenlogin", 2, "{}"));
        assertEquals(userId, user(reply("user-tokenlogin"), "userId"));
        // The server only accepts tokens it issued, so a made-up one gives 10011.
        send(action("user-tokenlogin", 3, "{\"token\":\"forged\"}"));
        assertEquals(10011, errCode(reply("user-tokenlogin")));
    }

    @Test
    public void codeLoginNeedsTheCodeSentToThatPhone() {
        send(action("send_verify_code", 1, "{\"phone\":\"13800000001\"}"));
        // This reply is consumed so that later reply calls match later requests.
        reply("send_verify_code");
        send(action("user-codelogin", 2, "{\"phone\":\"13800000001\",\"code\":\"x\"}"));
        assertEquals(10010, errCode(reply("user-codelogin")));
        // The server wants a 1 followed by ten digits: 13800000001 passes, while 12 does not.
        send(action("send_verify_code", 3, "{\"phone\":\"12\"}"));
        assertEquals(10030, errCode(reply("send_verify_code")));
        String userId = loginByCode("user-codelogin", "13800000001", 4);
        // Code login and mobile login for one phone must reach the same server user.
        assertEquals(userId, loginByCode("user-mobile-login", "13800000001", 5));
    }

    @Test
    public void platformLoginsReplyUnderTheirActions() {
        // Each action name is paired with the loginType its reply must carry; PlatformSignIn
        // answers each platform request locally.
        String[][] logins = {{"qq_login", "qq"}, {"wx-getcode", "wechat"}, {"start_onekey_auth", "onekey"},
                {"oppo-getcode", "app_oppo"}, {"vivo-getcode", "app_vivo"}, {"xiaomi-getcode", "app_xiaomi"},
                {"douyin-getcode", "app_douyin"}};
        for (String[] login : logins) {
            send(action(login[0], 1, "{}"));
            assertEquals(login[1], user(reply(login[0]), "loginType"));
        }
        send(action("sdk-sync-wx-userinfo", 2, "{}"));
        // The server builds the openid as wx_ plus the user id.
        assertTrue(user(reply("sdk-sync-wx-userinfo"), "openid").startsWith("wx_"));
        // With no SIM, PlatformSignIn answers the one-key request with 10029.
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        send(action("start_onekey_auth", 3, "{}"));
        assertEquals(10029, errCode(reply("start_onekey_auth")));
    }

    @Test
    public void loginFromTheDialogRepliesUnderTheDialogAndClosesIt() {
        send(action("user_login_show_dialog", 1, "{}"));
        // The dialog opens asynchronously, and the static flag shows when it is up.
        waitFor(() -> UserLogin.isLoginDialogShow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        view(R.id.qqBtn).performClick();
        // A login made from the dialog replies under the dialog's action, not under qq_login, and
        // closes the dialog.
        assertEquals("qq", user(reply("user_login_show_dialog"), "loginType"));
        assertFalse(dialog.isShowing());
        assertFalse(UserLogin.isLoginDialogShow);
    }

    @Test
    public void closingTheDialogTellsTheGame() {
        send(action("user_login_show_dialog", 1, "{}"));
        waitFor(() -> UserLogin.isLoginDialogShow);
        view(R.id.closeBtn).performClick();
        // Closing without logging in is reported as 10050.
        assertEquals(10050, errCode(reply("user_login_show_dialog")));
        assertFalse(UserLogin.isLoginDialogShow);
    }

    @Test
    public void oneKeyFailureInTheDialogOpensThePhonePage() {
        // With no SIM, one-key login in the dialog fails and the dialog switches to its phone
        // page.
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        send(action("user_login_show_dialog", 1, "{}"));
        waitFor(() -> UserLogin.isLoginDialogShow);
        view(R.id.oneKeyBtn).performClick();
        waitFor(() -> view(R.id.phoneEdit) != null);
        // Reached this way, the phone page has no back button but keeps the other-login and close
        // buttons.
        assertEquals(View.GONE, view(R.id.backBtn).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.otherLoginBtn).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.closeBtn).getVisibility());
        ((TextView) view(R.id.phoneEdit)).setText("13800000002");
        ((TextView) view(R.id.codeEdit)).setText("000000x");
        // No code has been sent to this phone yet, so any code is wrong and the dialog toasts the
        // 10010 text.
        view(R.id.loginBtn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        view(R.id.sendCodeBtn).performClick();
        assertEquals(0, errCode(reply("send_verify_code")));
        ((TextView) view(R.id.codeEdit)).setText(SdkServer.sentCodes.get("13800000002"));
        view(R.id.loginBtn).performClick();
        assertEquals("code", user(reply("user_login_show_dialog"), "loginType"));
    }

    @Test
    public void mobileDialogLogsInUnderItsAction() {
        send(action("user-mobile-login-dialog-show", 1, "{}"));
        waitFor(() -> UserLogin.isLoginDialogShow);
        ((TextView) view(R.id.phoneEdit)).setText("13800000003");
        view(R.id.sendCodeBtn).performClick();
        reply("send_verify_code");
        ((TextView) view(R.id.codeEdit)).setText(SdkServer.sentCodes.get("13800000003"));
        view(R.id.loginBtn).performClick();
        assertEquals("code", user(reply("user-mobile-login-dialog-show"), "loginType"));
    }

    @Test
    public void platformChannelChecksFirstThenOffersItsLogin() {
        // Channel is changed on the shared SDK config; the dialog first runs a platform check,
        // which must keep the dialog request's tag 1.
        AppSDK.getInstance().getAppSDKConfig().Channel = "oppo";
        send(action("user_login_show_dialog", 1, "{}"));
        waitFor(() -> UserLogin.isLoginDialogShow);
        assertEquals(1, UserLogin.mPlatformCheckAction.getTag());
        TextView platform = (TextView) view(R.id.platformBtn);
        assertEquals("OPPO账号登录", platform.getText().toString());
        platform.performClick();
        assertEquals("app_oppo", user(reply("user_login_show_dialog"), "loginType"));
    }

    @Test
    public void realNameIsKeptAndCancellingItReopensTheDialog() {
        send(action("user-visitorlogin", 1, "{}"));
        reply("user-visitorlogin");
        // Native actions are dispatched directly, as a platform module would send them; a new
        // visitor is not real-name verified.
        ActionCenter.getInstance().dispatchActionToNatvieResponses(new Action("native-addiction-config", 2, new HashMap<>()));
        assertFalse(reply("native-addiction-config").getAsJsonObject("extra").get("realName").getAsBoolean());
        ActionCenter.getInstance().dispatchActionToNatvieResponses(new Action("real-name-success", 3, new HashMap<>()));
        assertTrue(reply("real-name-success").getAsJsonObject("extra").get("realName").getAsBoolean());

        send(action("user_login_show_dialog", 4, "{}"));
        waitFor(() -> UserLogin.isLoginDialogShow);
        view(R.id.visitorBtn).performClick();
        reply("user_login_show_dialog");
        // Cancelling real-name after a dialog login logs the user out and reopens the dialog, so
        // the user info request fails with 10048.
        ActionCenter.getInstance().dispatchActionToNatvieResponses(new Action("cancel-real-name", 5, new HashMap<>()));
        waitFor(() -> UserLogin.isLoginDialogShow);
        send(action("user-getuserinfo", 6, "{}"));
        assertEquals(10048, errCode(reply("user-getuserinfo")));
    }
}
