/*
 * Collects the string values that name SDK actions and events, one public static field per action,
 * with no methods or instance state. The values follow no single format: most are lowercase words
 * joined by hyphens, some use underscores, and a few share one string under two names. Every field
 * except REQ_ACTION_APP_BACK is a final String initialized with a literal, so each is a
 * compile-time constant that the compiler copies into every class that reads it. Code compiled
 * against an old value keeps that value until it is recompiled.
 */
package com.lanbero.gamesdk.common.action;

/**
 * Holds no instance state; every member is a static field read through the class name.
 */
public class ActionConst {

    /**
     * Not final, unlike every other field here, so any code can reassign it at runtime. It is
     * therefore not a compile-time constant and cannot serve as a switch case label.
     */
    public static String REQ_ACTION_APP_BACK="sdk-app-back";
    /**
     * 上传登录状态
     */
    public static final String REQ_ACTION_UPLOAD_LOGIN_INFO = "sdk-upload-login-state";
    /***
     * 获取游戏信息
     */
    public static final String REQ_ACTION_UPLOAD_GAME_INFO = "sdk-get-game-info";
    /**
     * 游戏进程监测
     */
    public static final String REQ_ACTION_CHECK_PROCESS = "sdk-check-running-process";
    /**
     * 获取secret
     */
    public static final String REQ_ACTION_GET_SECRET = "sdk-get-secret";
    /**
     * sdk弹窗
     */
    public static final String REQ_ACTION_SDK_ALERT = "sdk-alert";
    /**
     * sdk FB/MSG userInfo
     */
    public static final String REQ_ACTION_FACEBOOK_CODE = "sdk-sync-fb-userinfo";
    /**
     * sdk WX userInfo
     */
    public static final String REQ_ACTION_WX_USER_INFO = "sdk-sync-wx-userinfo";
    /**
     * 由game那发起拷贝到剪贴板的事件
     */
    public static final String REQ_ACTION_COPY_TO_CLIP = "sdk-sync-passbord";
    /**
     * 从剪贴板获取字符串，这个事件是game的发起
     */
    public static final String REQ_ACTION_GET_FROM_CLIP = "sdk-get-passbord";
    /**
     * 获取手机网络的类型
     */
    public static final String REQ_ACTION_GET_NETWORK = "sdk-get-network";
    /**
     * These keys use the ACTION_ prefix rather than REQ_ACTION_; the prefix is only part of the
     * field name and has no effect on the value.
     */
    public static final String ACTION_TAPTAP_CALLBACK = "taptap-callback-action";
    public static final String ACTION_TAPTAP_REVIEW = "taptap-review-action";
    public static final String ACTION_TAPTAP_DYNAMIC = "taptap-dynamic-action";
    public static final String ACTION_TAPTAP_ACHIEVEMENT_TOAST = "taptap-achievement-toast";
    /**
     * Unlike the four values above, this value does not begin with the word that starts the
     * others, so a prefix match that catches those would miss it.
     */
    public static final String ACTION_TAPTAP_SHOW_ACHIEVEMENT = "show-taptap-achievement-page";
    /**
     * 同步Umeng事件
     */
    public static final String REQ_ACTION_UMENG_EVENT = "umeng-event";
    /**
     * 把notification消息存入游戏那边
     */
    public final static String ACTION_NOTIFICATION_MESSAGE_ARRIVED = "on-notification-message-arrived";
    /**
     * 把notification消息存入游戏那边
     */
    public final static String ACTION_NOTIFICATION_MESSAGE_CLICKED = "on-notification-message-clicked";
    /**
     * 把notification消息存入游戏那边
     */
    public final static String ACTION_NOTIFICATION_MESSAGE_DELETED = "on-notification-message-deleted";

    /**
     * Unlike the arrived, clicked and deleted values above, this one has no "on-" prefix.
     */
    public final static String ACTION_NOTIFICATION_MESSAGE_CLEAR = "notification-message-clear";

    /**
     * Follows the same "on-...-arrived" pattern as the notification arrival value with a different
     * middle word, so the two are distinct keys.
     */
    public final static String ACTION_TRANSPARENT_MESSAGE_ARRIVED = "on-transparent-message-arrived";

    /**
     * Uses an underscore where most keys here use hyphens; REQ_ACTION_DOWNLOAD_FILE below is a
     * different download-related string.
     */
    public final static String ACTION_DOWNLOAD_END = "download_end";

    public final static String ACTION_QUERY_ORDER_STATUS = "query-pay-order-status";

    /**
     * Pause and resume keys form a pair that differs only in the last word.
     */
    public final static String REQ_ACTION_ACTIVITY_PAUSE = "app-activity-pause";

    public final static String REQ_ACTION_ACTIVITY_RESUME = "app-activity-resume";

    /**
     * 推送跳转到TapTap
     */
    public final static String ACTION_SKIP_TAPTAP = "skip-taptap";
    /**
     * 分享到TapTap
     */
    public final static String ACTION_SHARE_TAPTAP = "share-to-taptap";
    /***
     * TapTap业务分发actions字段
     */
    public final static String ACTION_TAPTAP_ACHIEVEMENT="taptap-achievement";
    /**
     * 游戏注册pushtoken
     */
    public final static String REQ_ACTION_REGISTER_TOKEN = "register-token";
    /**
     * 游戏注销pushtoken
     */
    public final static String REQ_ACTION_UNREGISTER_TOKEN = "unregister-token";
    /**
     * 检测版本更新
     */
    public final static String REQ_ACTION_CHECK_VERSION = "sdk-check-app-update";
    /**
     * 请求分享
     */
    public final static String REQ_ACTION_WX_SHARE_URL="wx-share-url-by-path";
    /**
     * The doc comment above REQ_ACTION_WX_SHARE_URL belongs to that field only; javadoc does not
     * carry it to the share keys that follow.
     */
    public final static String REQ_ACTION_WX_SHARE_IMGPATH="wx-share-imgpath";
    public final static String REQ_ACTION_WX_SHARE_IMG="wx-share-img";
    public final static String REQ_ACTION_QQ_SHARE_BY_PATH="qq-image-share-by-path";
    public final static String REQ_ACTION_QQ_SHARE_URL="qq-share-url-by-path";
    public final static String REQ_ACTION_QQ_SHARE_MINI_PROGRAM="qq-share-miniprogram";
    public final static String REQ_ACTION_WECHAT_SHARE_MINI_PROGRAM="wx-share-miniprogram";
    public final static String REQ_ACTION_GET_WECHAT_SHARE_DATA="wx-share-get-data";
    /**
     * 请求充值
     */
    public final static String REQ_ACTION_WECHAT_PAY="wx-pay";
    /**
     * Likewise, the doc comment above REQ_ACTION_WECHAT_PAY applies only to that field, not to
     * these payment and install-check keys.
     */
    public final static String REQ_ACTION_ALI_PAY="ali-pay";
    public final static String REQ_ACTION_PAYPAL_PAY="paypal-pay";
    public final static String REQ_ACTION_WECHAT_IS_INSTALLED="wx-isinstalled";
    public final static String REQ_ACTION_QQ_IS_INSTALLED="qq-isinstalled";
    public final static String REQ_ACTION_CUSTOMER_SERVICE="sdk-custom-service";

    /**
     * Holds the same string as REQ_ACTION_CUSTOMER_SERVICE, so a string comparison cannot tell the
     * two names apart; both resolve to one action.
     */
    public final static String REQ_ACTION_GOOGLE_CUSTOMER_SERVICE="sdk-custom-service";
    /**
     * 发送验证码
     */
    public final static String REQ_SEND_VERIFY_CODE="send_verify_code";
    /**
     * Holds the same string as REQ_ACTION_SKIP_TO_WX_MIN declared below, while
     * REQ_ACTION_WECHAT_JUMP_MINI_PROGRAM_GENERAL is a separate value.
     */
    public final static String REQ_ACTION_WECHAT_JUMP_MINI_PROGRAM="wx-jump-miniprogram";
    public final static String REQ_ACTION_WX_MIN_GAME_INFO="wx-get-jump-info";
    /**
     * 游戏发拉起小游戏请求
     */
    public final static String REQ_ACTION_SKIP_TO_WX_MIN="wx-jump-miniprogram";
    public final static String REQ_ACTION_WECHAT_JUMP_MINI_PROGRAM_GENERAL="wx-jump-mini-general";
    /**
     * Each value in this run ends in "-getcode" and differs from the others only in its first
     * word.
     */
    public final static String REQ_ACTION_WECHAT_GET_CODE="wx-getcode";
    public final static String REQ_ACTION_GOOGLE_GET_CODE="google-getcode";
    public final static String REQ_ACTION_TAPTAP_GET_CODE="taptap-getcode";
    public final static String REQ_ACTION_OPPO_GET_CODE="oppo-getcode";
    public final static String REQ_ACTION_VIVO_GET_CODE="vivo-getcode";
    public final static String REQ_ACTION_XIAOMI_GET_CODE="xiaomi-getcode";
    public final static String REQ_ACTION_DOUYIN_GET_CODE="douyin-getcode";
    public final static String REQ_ACTION_SHARE_DIALOG_SHOW="user-share-by-view";
    /**
     * Hyphenated, while REQ_ACTION_LOGIN_SHOW further down holds a different, underscore-joined
     * string, so the two never match each other.
     */
    public final static String REQ_ACTION_MOBILE_DIALOG_SHOW="user-mobile-login-dialog-show";
    public final static String REQ_ACTION_MOBILE_LOGIN="user-mobile-login";

    public final static String REQ_ACTION_WECHAT_SHARE_TEXT = "wx-share-text";//微信分享文本
    /**
     * 设置屏幕背光
     */
    public final static String REQ_ACTION_SET_SCREEN_BRIGHTNESS="sdk-set-brightness";
    /**
     * 获取开关状态
     */
    public final static String REQ_ACTION_CHECK_SWITCHES="get-check-switchs";
    /**
     * The value "user_account_id" leaves out the set wording of the field name, so search by value
     * when tracing where it is used.
     */
    public final static String REQ_ACTION_SET_USER_ACCOUNT_ID="user_account_id";
    /**
     * 设置SDK唯一标识
     */
    public final static String REQ_ACTION_SET_DEVICEID="set_deviceid";
    /**
     * Counterpart of REQ_ACTION_SET_DEVICEID; the two values differ only in the set_/get_ prefix.
     */
    public final static String REQ_ACTION_GET_DEVICEID="get_deviceid";
    public final static String REQ_ACTION_REAL_NAME_INFO="get_real_name_info";
    /**
     * Not the same string as ACTION_DOWNLOAD_END, though both use underscores.
     */
    public final static String REQ_ACTION_DOWNLOAD_FILE="download_file";
    public final static String REQ_ACTION_SHOW_COMMENT="show-inapp-comment";
    /**
     * 渠道支付
     */
    public final static String REQ_ACTION_VIVO_PAY="vivo-pay";
    /**
     * The doc comment above REQ_ACTION_VIVO_PAY attaches only to that field; these two follow the
     * same "-pay" suffix.
     */
    public final static String REQ_ACTION_OPPO_PAY="oppo-pay";
    public final static String REQ_ACTION_XIAOMI_PAY="xiaomi-pay";
    /**
     * google 登录
     */
    public final static String REQ_ACTION_GOOGLE_LOGIN="google-login";

    /**
     * Shares its first word with REQ_ACTION_GOOGLE_LOGIN and REQ_ACTION_GOOGLE_GET_CODE but is a
     * separate string.
     */
    public final static String REQ_ACTION_GOOGLE_PAY="google-pay";
    /**
     * 上传日志
     */
    public final static String REQ_ACTION_HTLOG_REPORT="htlog-report";
    /**
     * 上报AppsFlyer日志
     */
    public final static String REQ_ACTION_HTLOG_APPSFLYER_REPORT="htlog-report-appsflyer";
    public final static String REQ_ACTION_GET_USERID="sdk-get-userId";

    /**
     * These two keys use underscores, unlike the hyphenated user- keys that follow.
     */
    public final static String REQ_ACTION_INIT_ONEKEY_SDK="pre_init_sdk";

    public final static String REQ_ACTION_START_ONEKEY_AUTH="start_onekey_auth";

    public final static String REQ_ACTION_RECORD_REAL_NAME_SHOW="real_name_show_auth";

    public final static String REQ_ACTION_USER_LOGOUT="user-logout";
    public final static String REQ_ACTION_USER_CODE_LOGIN = "user-codelogin";

    public final static String REQ_ACTION_USER_GETUSERINFO = "user-getuserinfo";

    public final static String REQ_ACTION_USER_TOKEN_LOGIN = "user-tokenlogin";

    public final static String REQ_ACTION_SHOW_PAY_DLG = "show-pay-dialog";

    /**
     * Uses an underscore although the nearby login keys use hyphens.
     */
    public final static String REQ_ACTION_QQ_LOGIN = "qq_login";

    public final static String REQ_ACTION_GAME_INIT = "game-init";

    public final static String REQ_ACTION_VISITOR_LOGIN = "user-visitorlogin";

    public final static String REQ_ACTION_WECHAT_INIT = "wx-init";

    /**
     * The show and hide loading keys form a pair that differs only in the first word.
     */
    public final static String REQ_ACTION_SHOW_LOADING = "show_loading";

    public final static String REQ_ACTION_HIDE_LOADING = "hide_loading";

    /**
     * Preload and show keys come in pairs, and the same pairing recurs in the banner, reward video
     * and interstitial keys further down.
     */
    public final static String REQ_ACTION_PRELOAD_AD = "preload_ad";

    public final static String REQ_ACTION_SHOW_AD = "show_ad";

    public final static String REQ_ACTION_GET_QR_CODE = "sdk_get_qr_code";

    /**
     * Add, delete and clear keys for push accounts. The same grouping repeats for tags, and for
     * attributes with an added update key.
     */
    public final static String REQ_ACTION_ADD_USER_PUSH_ACCOUNT = "add-user-push-account";

    public final static String REQ_ACTION_DELETE_USER_PUSH_ACCOUNT = "delete-user-push-account";

    public final static String REQ_ACTION_CLEAR_USER_PUSH_ACCOUNT = "clear-user-push-account";

    public final static String REQ_ACTION_ADD_PUSH_PHONE = "add-user-push-phone";

    public final static String REQ_ACTION_GET_PUSH_TOKEN = "get-push-token";

    public final static String REQ_ACTION_PUSH_SET_TAGS = "push-set-tags";

    public final static String REQ_ACTION_PUSH_DELETE_TAGS = "push-delete-tags";

    public final static String REQ_ACTION_PUSH_CLEAR_TAGS = "push-clear-tags";

    /**
     * The only query key among the tag keys; the other three change tags.
     */
    public final static String REQ_ACTION_PUSH_QUERY_TAGS = "push-query-tags";

    public final static String REQ_ACTION_ADD_ATTRIBUTES = "add-push-user-attributes";

    public final static String REQ_ACTION_UPDATE_ATTRIBUTES = "update-push-user-attributes";

    public final static String REQ_ACTION_DELETE_ATTRIBUTES = "delete-push-user-attributes";

    public final static String REQ_ACTION_CLEAR_ATTRIBUTES = "clear-push-user-attributes";

    public final static String REQ_ACTION_WEIBO_PROFILE_INFO_PAGE = "weibo-user-profile-page";


    /**
     * The access id and access key values share the "set-push-access-" prefix and differ only in
     * the last word.
     */
    public final static String REQ_ACTION_PUSH_ACCESS_ID = "set-push-access-id";

    public final static String REQ_ACTION_PUSH_ACCESS_KEY = "set-push-access-key";

    public final static String REQ_ACTION_OPEN_WEB = "sdk_open_webview";

    public final static String REQ_ACTION_SEND_URL_PARAM = "send-url-param";

    public final static String REQ_ACTION_GET_OLD_SDK_UDID = "get_old_sdk_udid";

    public final static String REQ_ACTION_OLD_SDK_UDID_LOGIN = "old_sdk_udid_login";

    public final static String REQ_ACTION_FACEBOOK_LOGIN = "user-facebook-login";

    public final static String REQ_ACTION_COPY_SHARE_IMG_TO_SDCARD = "cp_share_img_sdcard";

    /**
     * The value mixes in an uppercase letter, and Java string equality is case-sensitive, so
     * matching must keep that exact case.
     */
    public final static String REQ_ACTION_EXIT_APP = "sdk-exitApplication";

    public final static String REQ_ACTION_SELECT_PHOTO = "sdk-read-image";

    public final static String REQ_ACTION_PHOTO_ALBUM = "save-image";

    public final static String REQ_ACTION_TRANSLATION = "sdk-translation";

    public final static String REQ_ACTION_SET_VIBRATE = "sdk-vibrate";

    public final static String REQ_ACTION_ADDICTION_QUIT = "game_addiction_quit";

    public final static String REQ_ACTION_SWITCH_ACCOUNT = "game_addiction_switch_account";

    /**
     * Same string as REQ_ACTION_SET_SCREEN_ON two fields below; either name yields the identical
     * key.
     */
    public final static String REQ_ACTION_SET_SCREEN = "set-keep-screen-on";

    public final static String REQ_ACTION_UMENG_GET_DEVICE = "umeng-get-device";

    public final static String REQ_ACTION_SET_SCREEN_ON = "set-keep-screen-on";

    public final static String REQ_ACTION_LOGIN_SHOW = "user_login_show_dialog";

    public final static String REQ_ACTION_PERMISSIONS = "request_permissions";

    /**
     * Show, preload and hide keys for banners; among these ad values, only the banner has a hide
     * key.
     */
    public final static String REQ_ACTION_SHOW_TOPON_AD_BANNER = "show_topon_banner";

    public final static String REQ_ACTION_PRE_LOAD_TOPON_BANNER_AD = "preload_topon_banner_ad";

    public final static String REQ_ACTION_HIDE_TOPON_AD_BANNER = "hide_topon_banner";

    public final static String REQ_ACTION_SHOW_TOPON_REWARD_VIDEO_AD = "show_topon_reward_video_ad";

    public final static String REQ_ACTION_PRE_LOAD_TOPON_REWARD_VIDEO_AD = "preload_topon_reward_video_ad";

    public final static String REQ_ACTION_SHOW_TOPON_INTERSTITIAL_AD = "show_topon_interstitial_ad";
    /**
     * The interstitial preload value contains "video" while its show counterpart does not, so the
     * two names are not mirror images.
     */
    public final static String REQ_ACTION_PRE_LOAD_TOPON_INTERSTITIAL_VIDEO_AD = "preload_topon_interstitial_video_ad";

    /**
     * Read counterpart of REQ_ACTION_SET_SCREEN_BRIGHTNESS; both values share the "sdk-" prefix
     * and differ only in get/set.
     */
    public final static String REQ_ACTION_GET_SCREEN_BRIGHTNESS = "sdk-get-brightness";

    public final static String REQ_ACTION_REPORT_LOG_POST = "report_log_post";
    /**
     * Hyphenated with the "sdk-" prefix, while REQ_ACTION_REPORT_LOG_POST just above uses
     * underscores.
     */
    public final static String REQ_ACTION_GET_PAY_CURRENCY = "sdk-get-pay-currency";

    /**
     * 开始录制游戏视频
     */

    public final static String REQ_ACTION_START_RECORDER = "start_recorder";

    /**
     * 停止录制游戏视频
     */
    public final static String REQ_ACTION_STOP_RECORDER = "stop_recorder";

    /**
     * 获取公告内容
     */
    public final static String REQ_ACTION_NOTICE_INFO = "get-notice-info";

    /**
     * 获取电池电量
     */
    public final static String REQ_ACTION_GET_BATTERY = "sdk-get-battery";

    /**
     * 获取设备信息
     */
    public final static String REQ_ACTION_GET_DEVICE_INFO = "sdk-get-device-info";

    /**
     * 检查设备记录
     */
    public final static String REQ_ACTION_CHECK_DEVICE_RECORDS = "check_device_records";

}
