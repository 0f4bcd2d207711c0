/*
 * Filled by Gson from the login reply's data, then saved as sdk_info and sdk_last_info.
 */
package com.lanbero.gamesdk.common.beans;

/**
 * 登录环境信息，uniqueId 为用户在本游戏中的唯一标识
 */
public class EnvCombSdkInfo {
    private String uniqueId;

    public String getUniqueId() {
        return uniqueId;
    }
}
