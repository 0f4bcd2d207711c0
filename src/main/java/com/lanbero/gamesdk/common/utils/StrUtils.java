/*
 * Looks up user-facing messages in the server's code table held by AppSDK's CodeConfig.
 */
package com.lanbero.gamesdk.common.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanbero.gamesdk.common.AppSDK;

public class StrUtils {

    /**
     * 错误码对应的提示，取自服务器下发的错误码表
     */
    public static String getString(int code) {
        String codeBook = AppSDK.getInstance().getCodeConfig().CodeBook;
        if (TextUtils.isEmpty(codeBook)) {
            return "";
        }
        // Keys are code strings: code 10050 looks up "10050", and a missing key gives "".
        JsonElement msg = JsonParser.parseString(codeBook).getAsJsonObject().get(String.valueOf(code));
        return msg == null ? "" : msg.getAsString();
    }
}
