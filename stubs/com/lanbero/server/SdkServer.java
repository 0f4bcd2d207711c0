/*
 * Stand-in for the SDK's server: a small HTTP server on this machine (the JDK's HttpServer) at the
 * ServerUrl of src/main/assets/sdk_config.json, started by the GameLauncher and the tests. It keeps
 * its users in memory. Every answer is {"code":0,"msg":"...","data":{...}}, code non-zero on an error.
 */
package com.lanbero.server;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer {
    private static final Gson gson = new Gson();
    private static final Type MAP = new TypeToken<Map<String, Object>>() {
    }.getType();
    /**
     * The error-code book that init hands to the SDK
     */
    private static final Map<String, String> CODE_BOOK = new LinkedHashMap<>();
    /**
     * credential -> user
     */
    private static final Map<String, Map<String, Object>> users = new HashMap<>();
    private static final Map<String, Map<String, Object>> tokens = new HashMap<>();
    /**
     * phone -> the verify code sent to it
     */
    public static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    public static final List<Map<String, Object>> adLogs = new CopyOnWriteArrayList<>();
    private static final SecureRandom random = new SecureRandom();
    private static HttpServer server;

    static {
        CODE_BOOK.put("0", "成功");
        CODE_BOOK.put("10001", "参数错误");
        CODE_BOOK.put("10010", "验证码错误");
        CODE_BOOK.put("10011", "登录已失效,请重新登录");
        CODE_BOOK.put("10026", "一键登录失败,请使用其他方式登录");
        CODE_BOOK.put("10029", "未检测到SIM卡,请使用其他方式登录");
        CODE_BOOK.put("10030", "手机号格式错误");
        CODE_BOOK.put("10048", "用户未登录");
        CODE_BOOK.put("10050", "用户取消登录");
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try (FileReader settings = new FileReader("src/main/assets/sdk_config.json", StandardCharsets.UTF_8)) {
            URI uri = URI.create(JsonParser.parseReader(settings).getAsJsonObject().get("ServerUrl").getAsString());
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        }
        server.createContext("/", SdkServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), MAP);
        String path = exchange.getRequestURI().getPath();
        System.out.println("[server] " + path + " " + body);
        Map<String, Object> reply;
        synchronized (SdkServer.class) {
            reply = answer(path, body == null ? new HashMap<>() : body);
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> answer(String path, Map<String, Object> body) {
        switch (path) {
            case "/sdk/init":
                return ok(Map.of("codeBook", CODE_BOOK));
            case "/user/sendCode":
                String phone = text(body, "phone");
                if (!phone.matches("1\\d{10}")) {
                    return error(10030);
                }
                String code = String.format("%06d", random.nextInt(1000000));
                sentCodes.put(phone, code);
                System.out.println("[sms] " + phone + ": " + code);
                return ok(Map.of("phone", phone));
            case "/user/wechatInfo":
                String wxCode = text(body, "code");
                if (wxCode.isEmpty()) {
                    return error(10001);
                }
                Map<String, Object> user = userOf("wechat:" + wxCode);
                return ok(Map.of("openid", "wx_" + user.get("userId"), "nickname", user.get("nickName")));
            case "/ad/log":
                adLogs.add(body);
                return ok(Map.of());
            default:
                if (path.startsWith("/user/login/")) {
                    return login(path.substring("/user/login/".length()), body);
                }
                return error(10001);
        }
    }

    /**
     * A token login needs a token issued here, a code login the code sent to that phone; any other
     * kind finds or makes the user of its credential. Each login issues a new token.
     */
    private static Map<String, Object> login(String kind, Map<String, Object> body) {
        String credential = text(body, "credential");
        if (credential.isEmpty()) {
            return error(10001);
        }
        Map<String, Object> user;
        if (kind.equals("token")) {
            user = tokens.get(credential);
            if (user == null) {
                return error(10011);
            }
        } else {
            if (kind.equals("code")) {
                if (!text(body, "code").equals(sentCodes.get(credential))) {
                    return error(10010);
                }
                sentCodes.remove(credential);
            }
            user = userOf(kind + ":" + credential);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        user.put("token", token);
        user.put("loginType", kind);
        return ok(new HashMap<>(user));
    }

    private static Map<String, Object> userOf(String credential) {
        return users.computeIfAbsent(credential, key -> {
            Map<String, Object> user = new HashMap<>();
            user.put("userId", String.valueOf(100000 + users.size()));
            user.put("nickName", "玩家" + (users.size() + 1));
            user.put("uniqueId", UUID.randomUUID().toString());
            user.put("realName", false);
            return user;
        });
    }

    private static String text(Map<String, Object> body, String key) {
        Object value = body.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static Map<String, Object> ok(Map<String, ?> data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", 0);
        reply.put("msg", CODE_BOOK.get("0"));
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> error(int code) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", code);
        reply.put("msg", CODE_BOOK.get(String.valueOf(code)));
        return reply;
    }
}
