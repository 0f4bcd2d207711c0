/*
 * Both fields must be set before AppSDK.applicationOnCreator, which copies gameId and compares
 * activityClass by exact class.
 */
package com.lanbero.gamesdk.common.config;

/**
 * 游戏在Application中设置的SDK参数
 */
public class SDKConfig {
    public static String gameId;
    /**
     * 游戏窗口的Activity
     */
    public static Class<?> activityClass;
}
