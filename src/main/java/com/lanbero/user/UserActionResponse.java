/*
 * Routes the user module's login actions. registerAction subscribes the singleton to action names
 * at ActionCenter. onAction handles requests, either by delegating to UserLogin or by forwarding a
 * native-prefixed request, and onNativeAction handles the replies that come back. The static
 * UserLogin.isLoginDialogShow flag is shared state that decides where a result goes: while it is
 * set, errors become toasts and successes continue under "user_login_show_dialog"; otherwise
 * results are replied under the action that started the request. handleLoginReturnInfo maps each
 * third-party platform reply back to its request action and login type.
 */
package com.lanbero.user;

import android.text.TextUtils;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.gamesdk.common.beans.UserInfo;
import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.utils.SafeMap;
import com.lanbero.gamesdk.common.utils.StrUtils;
import com.lanbero.gamesdk.common.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class UserActionResponse extends ActionResponse
{

    public UserActionResponse() throws SingletonException
    {
    }

    /**
     * Obtains the shared instance through the base class's getInstance(Class). Any exception is
     * swallowed and yields null, so the chained calls in onAction rely on that lookup succeeding.
     */
    public static UserActionResponse getInstance()
    {
        try
        {
            return getInstance(UserActionResponse.class);
        }
        catch (Exception e)
        {
            return null;
        }
    }
    /**
     * 平台登录
     *
     * @param fromAction
     * @param act
     */
    private void handleLoginReturnInfo( String fromAction,Action act) {
        // Both stay empty if fromAction matches no case. Every caller in onNativeAction passes one
        // of the five listed tags.
        String loginType="";
        String action="";

        // Maps the platform tag to two values: the request action under which an error is replied,
        // and the loginType handed to UserLogin.uniLoginMethod. The last case is the only one
        // whose loginType is not simply the tag with its hyphen turned into an underscore.
        switch (fromAction){
            case "app-oppo":
                action = "oppo-getcode";
                loginType="app_oppo";
                break;
            case "app-xiaomi":
                action = "xiaomi-getcode";
                loginType="app_xiaomi";
                break;
            case "app-vivo":
                action = "vivo-getcode";
                loginType="app_vivo";
                break;
            case "app-douyin":
                action = "douyin-getcode";
                loginType="app_douyin";
                break;
            case "app-taptap":
                action = "taptap-getcode";
                loginType="app_tap";
                break;
        }

        // A non-zero errCode means the native step failed. A null meta takes the success branch.
        if (act.meta != null && act.meta.errCode != 0) {
            // With the dialog open, the error is only shown as a toast. Otherwise the caller gets
            // replyActionError under the mapped request action.
            if (UserLogin.isLoginDialogShow) {
                Utils.showToast(act.meta.errMsg);
            } else {
                replyActionError(action, act.getTag(), act.meta.errCode, act.meta.errMsg);
            }
        } else {
            // On success, fromAction and loginType go to uniLoginMethod. The action is tagged with
            // the dialog name while the dialog is open, so the result returns to it; otherwise it
            // carries the request action.
            if (UserLogin.isLoginDialogShow) {
                UserLogin.uniLoginMethod(fromAction,loginType, new Action("user_login_show_dialog",act.getTag(), act.extra));
            } else {
                UserLogin.uniLoginMethod(fromAction,loginType,new Action(action, act.getTag(), act.extra));
            }
        }
    }

    /**
     * 判断是否需要登录
     * 未配置noLogin字段或者noLogin不为1时 进行登录
     * noLogin=1时 不进行登录
     * @return
     */
    private boolean isLogin(Action act){
        // Example: noLogin "0", "2" or absent all give true; only "1" gives false. The
        // "sdk-sync-wx-userinfo" request writes "1" into extra before forwarding, and that value
        // is what steers its reply away from login.
        String noLogin =  SafeMap.transformTo(act.extra,"noLogin","2");
        return !"1".equals(noLogin);
    }

    @Override
    public void onAction(Action act)
    {

        // Requests from the game side. Cases that only forward to native first clear
        // isLoginDialogShow, so that their replies in onNativeAction are sent back to the caller
        // instead of feeding the dialog.
        switch (act.action)
        {
            case "qq_login":
                UserLogin.isLoginDialogShow = false;
                UserActionResponse.getInstance().replyActionToNative("native-req-action-qq-login-code", act.getTag(), act.extra);
                break;
            case "user_login_show_dialog":
                // An empty CodeBook in the code config blocks the dialog. Instead, a toast is
                // posted through runOnUiThread on the SDK activity context.
                if (TextUtils.isEmpty(AppSDK.getInstance().getCodeConfig().CodeBook)){
                    AppSDK.getInstance().actContext.runOnUiThread(() -> Utils.showToast("游戏初始化失败,请检测网络"));
                }else {
                    UserLogin.handleShowLoginDialog(act);
                }
                break;
            case "wx-getcode":
                UserLogin.isLoginDialogShow = false;
                UserActionResponse.getInstance().replyActionToNative("native-wx-getcode", act.getTag(), act.extra);
                break;
            case "sdk-sync-wx-userinfo":
                UserLogin.isLoginDialogShow = false;
                // extra may be null here, so a map is created before noLogin is set to "1". That
                // value is what makes isLogin return false when the native reply arrives.
                if( act.extra==null){
                    act.extra = new HashMap<>();
                }
                act.extra.put("noLogin","1");
                // Sends the same native request as "wx-getcode". Only the noLogin marker in extra
                // tells the two flows apart on the reply.
                UserActionResponse.getInstance().replyActionToNative("native-wx-getcode", act.getTag(), act.extra);
                break;
            case "start_onekey_auth":
                UserLogin.isLoginDialogShow = false;
                UserActionResponse.getInstance().replyActionToNative("native-start-onekey-auth", act.getTag(), act.extra);
                break;
            case "user-visitorlogin":
                UserLogin.handleVisitorLogin(act);
                break;
            case "user-tokenlogin":
                UserLogin.handleTokenLogin(act);
                break;
            case "send_verify_code":
                UserLogin.handleSendVerifyCode(act);
                break;
            case "user-codelogin":
                UserLogin.handleCodeLogin(act);
                break;
            case "user-logout":  // 退出登录
                UserLogin.handleLogout(act);
                break;
            case "user-getuserinfo":
                // Reads the cached user record stored under "userinfo" and replies with its fields
                // as a map. A missing record is reported as code 10048, with the text StrUtils
                // supplies for it.
                UserInfo ui = Utils.getObjectByKey("userinfo", UserInfo.class);
                if (ui != null)
                {
                    Map<String, Object> result = Utils.objectToMap(ui);
                    replyActionSuccess("user-getuserinfo", act.getTag(), result);
                }
                else
                {
                    replyActionError("user-getuserinfo", act.getTag(), 10048, StrUtils.getString(10048));
                }
                break;
            case "old_sdk_udid_login":
                UserLogin.oldUdidLogin(act);
                break;
            case "user-mobile-login":
                // Tags the request with tp "app-mobile" and reuses the code-login handler. A null
                // extra is passed on without the tag.
                if (act.extra != null){
                    act.extra.put("tp", "app-mobile");
                }
                UserLogin.handleCodeLogin(act);
                break;
            case "user-facebook-login":
                UserActionResponse.getInstance().replyActionToNative("native-user-facebook-login-req", act.getTag(), act.extra);
                break;
            case "user-mobile-login-dialog-show":    //激活手机号码登录页面
                UserLogin.handleShowMobileDialog(act);
                break;
            // The platform code requests below share one pattern: clear the dialog flag, then
            // forward under their own native name. Replies return through onNativeAction and, for
            // most platforms, handleLoginReturnInfo.
            case "oppo-getcode":
                UserLogin.isLoginDialogShow = false;
                UserActionResponse.getInstance().replyActionToNative("native-oppo-getcode", act.getTag(), act.extra);
                break;
            case "vivo-getcode":
                UserLogin.isLoginDialogShow = false;
                UserActionResponse.getInstance().replyActionToNative("native-vivo-getcode", act.getTag(), act.extra);
                break;
            case "xiaomi-getcode":
                UserLogin.isLoginDialogShow = false;
                UserActionResponse.getInstance().replyActionToNative("native-xiaomi-getcode", act.getTag(), act.extra);
                break;
            case "douyin-getcode":
                UserLogin.isLoginDialogShow = false;
                UserActionResponse.getInstance().replyActionToNative("native-req-action-douyin-login-code", act.getTag(), act.extra);

                break;
        }
    }

    @Override
    public void onNativeAction(Action act)
    {
        // Replies from the native side. The login replies share one rule. A non-zero errCode
        // becomes a toast while the dialog is shown, or else a replyActionError under the
        // originating request. Success continues under the dialog action or the request action.
        switch (act.action)
        {
            case "native-reply-action-qq-login-code":
                if (act.meta!= null && act.meta.errCode != 0){
                    if (UserLogin.isLoginDialogShow) {
                        Utils.showToast(act.meta.errMsg);
                    } else {
                        replyActionError("qq_login", act.getTag(), act.meta.errCode, act.meta.errMsg);
                    }
                }else {
                    if (UserLogin.isLoginDialogShow) {
                        UserLogin.qqLogin(new Action("user_login_show_dialog", act.getTag(), act.extra));
                    } else {
                        UserLogin.qqLogin(new Action("qq_login", act.getTag(), act.extra));
                    }
                }
                break;
            case "native-user-visitorlogin":
                UserLogin.visitorLogin(act);
                break;
            case "native-set-login-dialog-show":
                // Only a Boolean value changes the shared flag. Any other value leaves it as it
                // was.
                Object dialogShow = act.extra.get("dialogShow");
                if (dialogShow instanceof Boolean){
                    UserLogin.isLoginDialogShow = (boolean)dialogShow;
                }
                break;
            case "native-reply-start-onekey-auth":
                if (act.meta!= null && act.meta.errCode != 0) {
                    if (UserLogin.isLoginDialogShow) {

                        Log.d("TAG","act.meta.errCode="+act.meta.errCode);
                        // While the dialog is open, only errCodes 10029 and 10026 lead anywhere:
                        // both reopen the dialog as the one-key mobile form. Every other code is
                        // only logged.
                        switch (act.meta.errCode) {
                            case 10029:
                            case 10026:
                                Map<String, Object> map = new HashMap<>();
                                map.put("dialogType", "app-one-key-mobile");
                                map.put("fromOnekey",true);
                                // showOtherLogin and isHiddenClose are copied from the shared
                                // login config at the time of dispatch.
                                map.put("showOtherLogin",AppSDK.getInstance().getLoginConfig().isShowOtherLoginView());
                                map.put("isHiddenClose",AppSDK.getInstance().getLoginConfig().isDialogHiddenClose());
                                // Set before dispatching, so the dialog built from the new action
                                // already sees showBack as false.
                                AppSDK.getInstance().getLoginConfig().setShowBack(false);//强制去掉返回
                                Action newAction = new Action("user_login_show_dialog", act.getTag(), map);
                                // Dispatched through ActionCenter as a fresh
                                // "user_login_show_dialog" action. It carries the built map as
                                // extra in place of the reply's extra.
                                ActionCenter.getInstance().dispatchActionToResponses(newAction);
                                break;
                        }
                    } else {
                        replyActionError("start_onekey_auth", act.getTag(), act.meta.errCode, act.meta.errMsg);
                    }
                }else {
                    if (UserLogin.isLoginDialogShow) {
                        UserLogin.handleOneKeyLogin(new Action("user_login_show_dialog", act.getTag(), act.extra));
                    } else {
                        UserLogin.handleOneKeyLogin(new Action("start_onekey_auth", act.getTag(), act.extra));
                    }
                }
                break;
            case "native-reply-wx-getcode":
                // Read from the reply's extra. The sync branch is therefore taken only if the
                // noLogin marker set by "sdk-sync-wx-userinfo" comes back with the reply.
                boolean isLogins = isLogin(act);
                if (act.meta != null)
                {
                    // A present meta with errCode 0 ends the case with no further work. The login
                    // branch below runs only when meta is null.
                    if (act.meta.errCode == 0)
                    {
                        break;
                    }
                    if (UserLogin.isLoginDialogShow)
                    {
                        Utils.showToast(act.meta.errMsg);
                    }
                    else
                    {
                        // The error goes back under whichever request started the flow, picked by
                        // the noLogin marker.
                        if (isLogins)
                        {
                            replyActionError("wx-getcode", act.getTag(), act.meta.errCode, act.meta.errMsg);
                        }
                        else
                        {
                            replyActionError("sdk-sync-wx-userinfo", act.getTag(), act.meta.errCode, act.meta.errMsg);
                        }
                    }
                }
                else
                {
                    Action newAction;
                    if (UserLogin.isLoginDialogShow)
                    {
                        newAction = new Action("user_login_show_dialog", act.getTag(), act.extra);
                    }
                    else
                    {
                        newAction = new Action("wx-getcode", act.getTag(), act.extra);
                    }
                    // newAction is used only for a login. The sync branch ignores the dialog flag
                    // and always uses "sdk-sync-wx-userinfo".
                    if (isLogins)
                    {
                        UserLogin.wechatLogin(newAction);
                    }
                    else
                    {//仅同步用户信息，不走登录
                        UserLogin.weChatToGetUserInfo(new Action("sdk-sync-wx-userinfo", act.getTag(), act.extra));
                    }
                }
                break;
            case "cancel-real-name":
                // Acts only when UserLogin has kept a login action. The three cached records are
                // removed before the dialog is shown again with that kept action.
                if (UserLogin.remLoginAction != null){
                    Utils.removeObjectByKey("userinfo");
                    Utils.removeObjectByKey("sdk_info");
                    Utils.removeObjectByKey("sdk_last_info");
                    UserLogin.handleShowLoginDialog(UserLogin.remLoginAction);
                }
                break;
            case "real-name-success":
                UserLogin.handleRealNameSuccess(act);
            case "native-addiction-config":
                UserLogin.handleRealNameAuth(act);
                break;
            case "native-reply-oppo-getcode":
                // Each platform code reply passes handleLoginReturnInfo the tag that names its
                // platform. Error and success routing then follow the shared rule.
                handleLoginReturnInfo("app-oppo",act);
                break;
                //三方平台登录try回执回流
            case "sdk-get-oppo-info-try-reply":
            case "sdk-get-vivo-info-try-reply":
            case "sdk-get-xiaomi-info-try-reply":
            case "sdk-get-tap-info-try-reply":
                // All four try-replies re-run the dialog check with the action kept in
                // UserLogin.mPlatformCheckAction, not with the incoming reply.
                UserLogin.checkLoginForDialog(UserLogin.mPlatformCheckAction);
                break;
            case "native-reply-vivo-getcode":
                handleLoginReturnInfo("app-vivo",act);
                break;
            case "native-reply-xiaomi-getcode":
                handleLoginReturnInfo("app-xiaomi",act);
                break;
            case "native-reply-action-douyin-login-code":
                handleLoginReturnInfo("app-douyin",act);
                break;
            case "native-reply-action-tap-login-code":
                handleLoginReturnInfo("app-taptap",act);
                break;

        }
    }

    @Override
    public void registerAction()
    {
        // Binds every name to the instance returned by getInstance rather than to this. The first
        // block lists requests for onAction; the later blocks list replies and events for
        // onNativeAction.
        UserActionResponse self = UserActionResponse.getInstance();
        ActionCenter.getInstance().addAction("user-visitorlogin", self); // 游客登录
        ActionCenter.getInstance().addAction("user-tokenlogin", self); // user token登录
        ActionCenter.getInstance().addAction("user-codelogin", self); // 手机+验证码登录
        ActionCenter.getInstance().addAction("send_verify_code", self); // 发送验证码
        ActionCenter.getInstance().addAction("user-logout", self); // 退出登录
        ActionCenter.getInstance().addAction("user_login_show_dialog", self); // 显示登录窗口
        ActionCenter.getInstance().addAction("qq_login", self); // QQ登录
        ActionCenter.getInstance().addAction("wx-getcode", self); // 获取微信code
        ActionCenter.getInstance().addAction("start_onekey_auth", self); // 一键登录
        ActionCenter.getInstance().addAction("user-getuserinfo", self); // 获取用户信息
        ActionCenter.getInstance().addAction("user-mobile-login", self);    //手机号码登录
        ActionCenter.getInstance().addAction("old_sdk_udid_login", self);    //老SDK udid登录
        ActionCenter.getInstance().addAction("user-facebook-login", self);//facebook登录
        ActionCenter.getInstance().addAction("user-mobile-login-dialog-show", self);    //激活手机号码登录页面
        ActionCenter.getInstance().addAction("oppo-getcode", self);
        ActionCenter.getInstance().addAction("vivo-getcode", self);
        ActionCenter.getInstance().addAction("xiaomi-getcode", self);
        ActionCenter.getInstance().addAction("google-getcode", self);
        ActionCenter.getInstance().addAction("sdk-sync-wx-userinfo", self);
        ActionCenter.getInstance().addAction("douyin-getcode", self);

        // Native reply names for the one-key, code and dialog-flag flows. The platform replies
        // further down are paired with their try-reply names.
        ActionCenter.getInstance().addAction("native-reply-action-qq-login-code", self);
        ActionCenter.getInstance().addAction("native-reply-wx-getcode", self);
        ActionCenter.getInstance().addAction("native-reply-start-onekey-auth", self);
        ActionCenter.getInstance().addAction("native-set-login-dialog-show", self);

        ActionCenter.getInstance().addAction("native-user-visitorlogin", self);

        ActionCenter.getInstance().addAction("native-addiction-config", self);
        ActionCenter.getInstance().addAction("native-user-facebook-login-reply", self);
        ActionCenter.getInstance().addAction("real-name-success", self);
        ActionCenter.getInstance().addAction("native-reply-oppo-getcode", self); //回执
        ActionCenter.getInstance().addAction("sdk-get-oppo-info-try-reply", self);

        ActionCenter.getInstance().addAction("native-reply-vivo-getcode", self); //回执
        ActionCenter.getInstance().addAction("sdk-get-vivo-info-try-reply", self);

        ActionCenter.getInstance().addAction("native-reply-xiaomi-getcode", self); //回执
        ActionCenter.getInstance().addAction("sdk-get-xiaomi-info-try-reply", self);

        ActionCenter.getInstance().addAction("native-reply-action-douyin-login-code", self); //回执
        ActionCenter.getInstance().addAction("sdk-get-tap-info-try-reply", self);

        ActionCenter.getInstance().addAction("native-reply-action-tap-login-code", self); //回执
        // The kept login action consumed by "cancel-real-name" lives in UserLogin, so this
        // registration only lets the reset reach onNativeAction.
        ActionCenter.getInstance().addAction("cancel-real-name", self);

    }
}
