/*
 * Typed lookup in the loosely typed extra maps.
 */
package com.lanbero.gamesdk.common.utils;

import java.util.Map;

public class SafeMap {

    /**
     * 取map中的值，没有时返回默认值；类型与默认值不同时(如JSON数字)按默认值的类型转换
     */
    @SuppressWarnings("unchecked")
    public static <T> T transformTo(Map<String, Object> map, String key, T defaultValue) {
        Object value = map == null ? null : map.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        // Gson stores JSON numbers in extras as Double. With a default of Integer 0, a stored 3.0
        // comes back as 3 through this round trip via a JSON tree.
        return (T) Utils.gson.fromJson(Utils.gson.toJsonTree(value), defaultValue.getClass());
    }
}
