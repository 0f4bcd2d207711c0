/*
 * Dispatches actions by name to the ActionResponse handlers registered for that name. JSON from
 * the game enters through callNativeAction and goes to onAction, while module-to-module actions go
 * to onNativeAction. Replies go back by evaluating a window.onNativeAction call in the Cocos2d-x
 * JavaScript engine.
 */
package com.lanbero.gamesdk.common.action;

import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.utils.Utils;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件中心：按名称把事件分发给注册的ActionResponse，并把回复交给游戏脚本
 */
public class ActionCenter {
    private static final String TAG = "ActionCenter";
    private static final ActionCenter instance = new ActionCenter();
    private final Map<String, List<ActionResponse>> responses = new HashMap<>();

    public static ActionCenter getInstance() {
        return instance;
    }

    /**
     * 游戏入口：引擎的反射桥以JSON文本调用
     */
    public static void callNativeAction(String actionJson) {
        Log.d(TAG, "callNativeAction: " + actionJson);
        getInstance().dispatchActionToResponses(Utils.gson.fromJson(actionJson, Action.class));
    }

    public synchronized void addAction(String action, ActionResponse response) {
        // Handlers keep their registration order, and registering the same handler twice under one
        // name is ignored.
        List<ActionResponse> list = responses.computeIfAbsent(action, k -> new ArrayList<>());
        if (!list.contains(response)) {
            list.add(response);
        }
    }

    private synchronized List<ActionResponse> responsesOf(String action) {
        List<ActionResponse> list = responses.get(action);
        // Returns a copy, so dispatch runs outside the lock and a handler may register further
        // handlers mid-loop. An unknown name yields an empty list, so that action is simply
        // dropped.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * 游戏发来的事件
     */
    public void dispatchActionToResponses(Action action) {
        for (ActionResponse response : responsesOf(action.action)) {
            response.onAction(action);
        }
    }

    /**
     * SDK各模块之间的事件
     */
    public void dispatchActionToNatvieResponses(Action action) {
        for (ActionResponse response : responsesOf(action.action)) {
            response.onNativeAction(action);
        }
    }

    /**
     * 回复游戏
     */
    public void responseActionToCaller(Action action) {
        // The whole Action, including tag and meta, is serialised so the script can match the
        // reply to its request.
        Cocos2dxJavascriptJavaBridge.evalString("window.onNativeAction(" + Utils.objectToJson(action) + ")");
    }
}
