/*
 * Carries one request or reply between the game script and the native handlers. It is parsed from
 * and serialised to JSON by Gson, and a reply reuses its request's name and tag.
 */
package com.lanbero.gamesdk.common.action;

import java.util.Map;

/**
 * 游戏与SDK之间传递的事件：名称、标识、参数，回复时附带结果(meta)
 */
public class Action {
    public String action;
    private int tag;
    public Map<String, Object> extra;
    public ActionMeta meta;

    public Action(String action, int tag, Map<String, Object> extra) {
        this.action = action;
        this.tag = tag;
        this.extra = extra;
    }

    public int getTag() {
        return tag;
    }

    public static class ActionMeta {
        /**
         * 0 means success, as sent by replyActionSuccess.
         */
        public int errCode;
        public String errMsg;

        public ActionMeta(int errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }
}
