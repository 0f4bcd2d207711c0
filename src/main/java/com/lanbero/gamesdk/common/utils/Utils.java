/*
 * Shared plumbing for the SDK: one Gson instance for all JSON work, JSON-string storage in the
 * "lanbero_sdk" SharedPreferences file, main-thread toasts, and asynchronous JSON POSTs to the
 * configured server. Preferences and toasts use the Application held by AppSDK, and postToServer
 * reads ServerUrl from its config. All of these therefore need AppSDK.applicationOnCreator to have
 * run.
 */
package com.lanbero.gamesdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.logs.Log;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Utils {
    private static final String TAG = "Utils";
    /**
     * Gson instances are thread-safe, so this one is shared by the UI thread and worker threads.
     */
    public static final Gson gson = new Gson();
    private static final int NETWORK_ERROR = -1;

    public interface ServerCallback {
        /**
         * @param reply {"code":0,"msg":"...","data":{...}}，网络失败时code为NETWORK_ERROR
         */
        void onResult(JsonObject reply);
    }

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    public static Map<String, Object> objectToMap(Object object) {
        // The round trip yields Gson's default map types, so numeric fields come back as Double.
        return gson.fromJson(gson.toJsonTree(object), new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    private static SharedPreferences preferences() {
        return AppSDK.getInstance().getApplication().getSharedPreferences("lanbero_sdk", Context.MODE_PRIVATE);
    }

    public static <T> T getObjectByKey(String key, Class<T> cls) {
        String json = preferences().getString(key, null);
        // Values are stored as JSON text. A missing key gives null rather than a default.
        return json == null ? null : gson.fromJson(json, cls);
    }

    public static void saveObjectByKey(String key, Object object) {
        // apply() writes asynchronously, but the in-memory preferences already reflect the change
        // for the next read.
        preferences().edit().putString(key, gson.toJson(object)).apply();
    }

    public static void removeObjectByKey(String key) {
        preferences().edit().remove(key).apply();
    }

    public static void showToast(String msg) {
        // Posting to the main looper lets callers on any thread show a toast.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(AppSDK.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * 向SDK服务器POST JSON，结果在主线程回调
     */
    public static void postToServer(String path, Map<String, Object> body, ServerCallback callback) {
        // The URL is ServerUrl plus path, for example ServerUrl + "/user/login/visitor". Each call
        // starts its own thread for the blocking I/O.
        String url = AppSDK.getInstance().getAppSDKConfig().ServerUrl + path;
        new Thread(() -> {
            JsonObject reply;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
                // HttpURLConnection throws here on HTTP error statuses, and a body that is not a
                // JSON object also throws. Both cases end in the catch below.
                try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    reply = JsonParser.parseReader(in).getAsJsonObject();
                }
                connection.disconnect();
            } catch (Exception e) {
                Log.i(TAG, "postToServer " + url + " failed: " + e);
                reply = new JsonObject();
                reply.addProperty("code", NETWORK_ERROR);
                reply.addProperty("msg", "网络连接失败,请检测网络");
            }
            JsonObject result = reply;
            // The callback runs exactly once, on the main thread, whether the request succeeded or
            // failed.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }).start();
    }
}
