/*
 * JSON object text keyed by code strings. StrUtils.getString parses it on each lookup.
 */
package com.lanbero.gamesdk.common.config;

/**
 * 服务器下发的错误码表(JSON文本)，未下发时为空
 */
public class CodeConfig {
    public String CodeBook = "";
}
