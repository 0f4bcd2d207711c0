/*
 * Runs every login path against the SDK server and drives the login dialog. Each handler turns an
 * action into a POST. On code 0, login stores the user in preferences, closes the dialog and
 * replies success to the game. On failure, the game gets the server's code and message, or only a
 * toast while the dialog is open. The dialog shows either the main page or the phone page, and its
 * buttons call these handlers or send native actions to other modules. Channel builds first send a
 * precheck native action and show the dialog later through checkLoginForDialog.
 */
package com.lanbero.user;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.R;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionConst;
import com.lanbero.gamesdk.common.beans.EnvCombSdkInfo;
import com.lanbero.gamesdk.common.beans.UserInfo;
import com.lanbero.gamesdk.common.config.LoginConfig;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.lanbero.gamesdk.common.utils.StrUtils;
import com.lanbero.gamesdk.common.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 登录：各种方式统一向SDK服务器登录；登录窗口与手机号登录页
 */
public class UserLogin {
    /**
     * Error code replied when the close button cancels login. Its text comes from the code table.
     */
    private static final int CANCEL_LOGIN = 10050;
    /**
     * 登录窗口显示中：结果回复到 user_login_show_dialog，失败只提示
     */
    public static boolean isLoginDialogShow;
    /**
     * 打开登录窗口的事件，取消实名后用它重新打开
     */
    public static Action remLoginAction;
    /**
     * 渠道登录预检期间暂存的登录窗口事件
     */
    public static Action mPlatformCheckAction;
    /**
     * One Dialog is reused across page switches. closeLoginDialog nulls it, so the next show
     * builds a new one on the current game Activity.
     */
    private static Dialog loginDialog;
    /**
     * 渠道, 预检事件, 登录请求, 平台名
     */
    private static final String[][] PLATFORMS = {
            {"oppo", "sdk-get-oppo-info-try", "native-oppo-getcode", "OPPO"},
            {"vivo", "sdk-get-vivo-info-try", "native-vivo-getcode", "vivo"},
            {"xiaomi", "sdk-get-xiaomi-info-try", "native-xiaomi-getcode", "小米"},
            {"taptap", "sdk-get-tap-info-try", "native-req-action-tap-login-code", "TapTap"}};

    private static UserActionResponse response() {
        return UserActionResponse.getInstance();
    }

    /**
     * 登录成功保存用户并回复游戏，失败回复错误(登录窗口显示中则提示)
     */
    private static void login(String kind, String credential, Action act) {
        // The copied extra goes up with the request, but credential, gameId and channel overwrite
        // any keys of the same name.
        Map<String, Object> body = copyExtra(act);
        body.put("credential", credential);
        body.put("gameId", AppSDK.getInstance().getAppSDKConfig().GameID);
        body.put("channel", AppSDK.getInstance().getAppSDKConfig().Channel);
        post("/user/login/" + kind, body, act, reply -> {
            JsonObject data = reply.getAsJsonObject("data");
            // The same data object is read both as UserInfo and as EnvCombSdkInfo, each taking
            // only its own fields.
            UserInfo userInfo = Utils.gson.fromJson(data, UserInfo.class);
            EnvCombSdkInfo sdkInfo = Utils.gson.fromJson(data, EnvCombSdkInfo.class);
            Utils.saveObjectByKey("userinfo", userInfo);
            Utils.saveObjectByKey("sdk_info", sdkInfo);
            // handleLogout does not remove sdk_last_info, so it outlives the session that sdk_info
            // tracks.
            Utils.saveObjectByKey("sdk_last_info", sdkInfo);
            // Closing also resets isLoginDialogShow, so later failures go back to the game as
            // error replies.
            closeLoginDialog();
            response().replyActionSuccess(act.action, act.getTag(), Utils.objectToMap(userInfo));
        });
    }

    /**
     * 请求服务器，成功时交给onSuccess，失败回复错误(登录窗口显示中则提示)
     */
    private static void post(String path, Map<String, Object> body, Action act, Utils.ServerCallback onSuccess) {
        Utils.postToServer(path, body, reply -> {
            int code = reply.get("code").getAsInt();
            if (code == 0) {
                onSuccess.onResult(reply);
                return;
            }
            String msg = reply.get("msg").getAsString();
            // While the dialog is open, the error becomes only a toast and the game gets no reply,
            // which leaves the dialog up for another try.
            if (isLoginDialogShow) {
                Utils.showToast(msg);
            } else {
                response().replyActionError(act.action, act.getTag(), code, msg);
            }
        });
    }

    private static Map<String, Object> copyExtra(Action act) {
        // Copying keeps added keys out of the caller's extra. A null extra gives an empty map.
        return act.extra == null ? new HashMap<>() : new HashMap<>(act.extra);
    }

    private static String extra(Action act, String key) {
        return SafeMap.transformTo(act.extra, key, "");
    }

    public static void handleVisitorLogin(Action act) {
        // The device id is created once and kept under "device_id". handleLogout leaves it in
        // place, so the same device keeps one visitor credential.
        String deviceId = Utils.getObjectByKey("device_id", String.class);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            Utils.saveObjectByKey("device_id", deviceId);
        }
        login("visitor", deviceId, act);
    }

    /**
     * 登录窗口的游客登录
     */
    public static void visitorLogin(Action act) {
        // While the dialog is open the reply goes out as REQ_ACTION_LOGIN_SHOW, otherwise as
        // REQ_ACTION_VISITOR_LOGIN. The tag and extra are kept.
        handleVisitorLogin(new Action(isLoginDialogShow ? ActionConst.REQ_ACTION_LOGIN_SHOW
                : ActionConst.REQ_ACTION_VISITOR_LOGIN, act.getTag(), act.extra));
    }

    /**
     * 游戏未给token时用保存的用户的token
     */
    public static void handleTokenLogin(Action act) {
        UserInfo saved = Utils.getObjectByKey("userinfo", UserInfo.class);
        // A token in extra wins, otherwise the saved user's token is used. With neither, an empty
        // credential is sent.
        login("token", SafeMap.transformTo(act.extra, "token", saved == null ? "" : saved.token), act);
    }

    public static void handleSendVerifyCode(Action act) {
        // Only the phone is sent, and on success the game receives this same body back.
        Map<String, Object> body = new HashMap<>();
        body.put("phone", extra(act, "phone"));
        post("/user/sendCode", body, act, reply -> {
            if (isLoginDialogShow) {
                Utils.showToast(AppSDK.getInstance().getApplication().getString(R.string.code_sent));
            }
            response().replyActionSuccess(act.action, act.getTag(), body);
        });
    }

    /**
     * 手机号+验证码登录，tp等参数随事件一并上传
     */
    public static void handleCodeLogin(Action act) {
        // The phone is the credential, while code, tp and any other extra keys travel in the
        // copied body.
        login("code", extra(act, "phone"), act);
    }

    public static void handleLogout(Action act) {
        Utils.removeObjectByKey("userinfo");
        Utils.removeObjectByKey("sdk_info");
        response().replyActionSuccess(act.action, act.getTag(), new HashMap<>());
    }

    public static void oldUdidLogin(Action act) {
        login("udid", extra(act, "udid"), act);
    }

    public static void qqLogin(Action act) {
        login("qq", extra(act, "code"), act);
    }

    public static void wechatLogin(Action act) {
        login("wechat", extra(act, "code"), act);
    }

    /**
     * 仅取微信用户信息，不登录
     */
    public static void weChatToGetUserInfo(Action act) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", extra(act, "code"));
        // Replies with the server's data object as a map. No user is saved and the dialog is left
        // as it is.
        post("/user/wechatInfo", body, act, reply ->
                response().replyActionSuccess(act.action, act.getTag(), Utils.objectToMap(reply.getAsJsonObject("data"))));
    }

    public static void handleOneKeyLogin(Action act) {
        login("onekey", extra(act, "code"), act);
    }

    /**
     * 渠道平台登录，loginType 如 app_oppo
     */
    public static void uniLoginMethod(String fromAction, String loginType, Action act) {
        // fromAction goes into a copy, so the caller's extra is untouched. loginType becomes the
        // path segment: for example, "app_oppo" posts to /user/login/app_oppo.
        Action withFrom = new Action(act.action, act.getTag(), copyExtra(act));
        withFrom.extra.put("fromAction", fromAction);
        login(loginType, extra(act, "code"), withFrom);
    }

    public static void handleRealNameSuccess(Action act) {
        UserInfo userInfo = Utils.getObjectByKey("userinfo", UserInfo.class);
        // Only the local copy changes. With no saved user nothing happens, and no reply is sent
        // either way.
        if (userInfo != null) {
            userInfo.realName = true;
            Utils.saveObjectByKey("userinfo", userInfo);
        }
    }

    public static void handleRealNameAuth(Action act) {
        Map<String, Object> result = copyExtra(act);
        UserInfo userInfo = Utils.getObjectByKey("userinfo", UserInfo.class);
        // This is false when no user is saved. The game's extra is echoed back with this flag
        // added.
        result.put("realName", userInfo != null && userInfo.realName);
        response().replyActionSuccess(act.action, act.getTag(), result);
    }

    private static String[] platformOfChannel() {
        // A null or unknown Channel matches no row and gives null, so such builds skip the
        // precheck and the platform button.
        for (String[] platform : PLATFORMS) {
            if (platform[0].equals(AppSDK.getInstance().getAppSDKConfig().Channel)) {
                return platform;
            }
        }
        return null;
    }

    /**
     * 渠道包先向渠道预检，回执到达后由 checkLoginForDialog 继续
     */
    public static void handleShowLoginDialog(Action act) {
        remLoginAction = act;
        String[] platform = platformOfChannel();
        if (platform != null) {
            mPlatformCheckAction = act;
            // The precheck native action carries this action's tag and extra unchanged.
            response().replyActionToNative(platform[1], act.getTag(), act.extra);
        } else {
            checkLoginForDialog(act);
        }
    }

    public static void checkLoginForDialog(Action act) {
        // Only dialogType "app-one-key-mobile" opens the phone page. Any other or missing value
        // opens the main page.
        showDialog(act, "app-one-key-mobile".equals(extra(act, "dialogType")));
    }

    /**
     * 手机号登录页
     */
    public static void handleShowMobileDialog(Action act) {
        showDialog(act, true);
    }

    private static void showDialog(Action act, boolean mobilePage) {
        // Needs the game Activity recorded by AppSDK. All dialog work is posted to that Activity's
        // UI thread.
        Activity activity = AppSDK.getInstance().getActContext();
        activity.runOnUiThread(() -> {
            if (loginDialog == null) {
                loginDialog = new Dialog(activity);
                loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog is not cancelable, so back and outside taps do nothing. Only the
                // close button or a successful login dismisses it.
                loginDialog.setCancelable(false);
            }
            // Set before the page is built, so server replies handled from now on toast instead of
            // replying to the game.
            isLoginDialogShow = true;
            if (mobilePage) {
                showMobilePage(act);
            } else {
                showLoginPage(act);
            }
            loginDialog.show();
        });
    }

    private static void closeLoginDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        isLoginDialogShow = false;
    }

    private static View onClick(int id, View.OnClickListener listener) {
        // Looks up the view in the current content view, so it must follow setContentView for the
        // page being built.
        View view = loginDialog.findViewById(id);
        view.setOnClickListener(listener);
        return view;
    }

    private static void setUpClose(Action act) {
        // The extra "isHiddenClose" overrides the config default for this showing only.
        boolean hiddenClose = SafeMap.transformTo(act.extra, "isHiddenClose",
                AppSDK.getInstance().getLoginConfig().isDialogHiddenClose());
        onClick(R.id.closeBtn, v -> {
            closeLoginDialog();
            // The cancel reply uses the opening action's name and tag so the game can match it to
            // its request.
            response().replyActionError(act.action, act.getTag(), CANCEL_LOGIN, StrUtils.getString(CANCEL_LOGIN));
        }).setVisibility(hiddenClose ? View.GONE : View.VISIBLE);
    }

    private static void showLoginPage(Action act) {
        loginDialog.setContentView(R.layout.login_dialog);
        setUpClose(act);
        // Each button forwards the opening action's tag and extra, so its result can be tied back
        // to the dialog request.
        onClick(R.id.visitorBtn, v -> ActionCenter.getInstance().dispatchActionToNatvieResponses(
                new Action("native-user-visitorlogin", act.getTag(), act.extra)));
        onClick(R.id.mobileBtn, v -> showMobilePage(act));
        onClick(R.id.oneKeyBtn, v -> response().replyActionToNative("native-start-onekey-auth", act.getTag(), act.extra));
        onClick(R.id.qqBtn, v -> response().replyActionToNative("native-req-action-qq-login-code", act.getTag(), act.extra));
        onClick(R.id.wechatBtn, v -> response().replyActionToNative("native-wx-getcode", act.getTag(), act.extra));
        String[] platform = platformOfChannel();
        // The listener reads platform[2] only when clicked. Text and visibility are set here only
        // for a matching channel.
        Button platformButton = (Button) onClick(R.id.platformBtn, v -> response().replyActionToNative(platform[2], act.getTag(), act.extra));
        if (platform != null) {
            platformButton.setText(AppSDK.getInstance().getApplication().getString(R.string.platform_login, platform[3]));
            platformButton.setVisibility(View.VISIBLE);
        }
    }

    private static void showMobilePage(Action act) {
        loginDialog.setContentView(R.layout.mobile_login);
        setUpClose(act);
        LoginConfig config = AppSDK.getInstance().getLoginConfig();
        // Back visibility follows only the config, while the other-login link below can be
        // overridden by the extra "showOtherLogin".
        onClick(R.id.backBtn, v -> showLoginPage(act)).setVisibility(config.isShowBack() ? View.VISIBLE : View.GONE);
        boolean showOther = SafeMap.transformTo(act.extra, "showOtherLogin", config.isShowOtherLoginView());
        onClick(R.id.otherLoginBtn, v -> showLoginPage(act)).setVisibility(showOther ? View.VISIBLE : View.GONE);
        EditText phone = loginDialog.findViewById(R.id.phoneEdit);
        EditText code = loginDialog.findViewById(R.id.codeEdit);
        onClick(R.id.sendCodeBtn, v -> {
            Map<String, Object> extra = new HashMap<>();
            extra.put("phone", phone.getText().toString());
            // This is a new action named REQ_SEND_VERIFY_CODE, so its reply goes out under that
            // name rather than the dialog's.
            handleSendVerifyCode(new Action(ActionConst.REQ_SEND_VERIFY_CODE, act.getTag(), extra));
        });
        onClick(R.id.loginBtn, v -> {
            Map<String, Object> extra = new HashMap<>();
            extra.put("phone", phone.getText().toString());
            extra.put("code", code.getText().toString());
            extra.put("tp", "app-mobile");
            // Keeps the dialog's action name and tag but replaces its extra with phone, code and
            // tp "app-mobile". The extras the dialog was opened with are therefore not sent with
            // the login.
            handleCodeLogin(new Action(act.action, act.getTag(), extra));
        });
    }
}
