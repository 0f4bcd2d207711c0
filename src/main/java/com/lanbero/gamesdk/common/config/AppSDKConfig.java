/*
 * Gson fills these public fields by their exact names. Keys absent from the JSON leave OAID as "",
 * Login as a default LoginConfig, and the other fields null.
 */
package com.lanbero.gamesdk.common.config;

import java.util.Map;

/**
 * assets/sdk_config.json 中的配置，GameID 取自 SDKConfig.gameId
 */
public class AppSDKConfig {
    public String GameID;
    public String Channel;
    public String OAID = "";
    public String ServerUrl;
    public String ToBidAppId;
    /**
     * 游戏广告位 -> ToBid广告位
     */
    public Map<String, String> ToBidPlacements;
    public LoginConfig Login = new LoginConfig();
}
