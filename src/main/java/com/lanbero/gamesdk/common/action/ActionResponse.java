/*
 * Base for action handlers that keeps one instance per concrete subclass. The constructor
 * registers the new object and refuses a second one. getInstance returns the registered object or
 * builds one through the no-argument constructor. Subclasses register their action names in
 * registerAction and answer either the game script or other native handlers.
 */
package com.lanbero.gamesdk.common.action;

import com.lanbero.gamesdk.common.utils.StrUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件的处理者，每个子类只有一个实例
 */
public abstract class ActionResponse {
    private static final Map<Class<?>, ActionResponse> instances = new HashMap<>();

    public ActionResponse() throws SingletonException {
        synchronized (instances) {
            if (instances.containsKey(getClass())) {
                throw new SingletonException(getClass().getName() + " already has an instance");
            }
            instances.put(getClass(), this);
        }
    }

    public static <T extends ActionResponse> T getInstance(Class<T> cls) throws Exception {
        synchronized (instances) {
            ActionResponse response = instances.get(cls);
            // Building the instance runs the constructor, which re-enters this same monitor and
            // stores itself, so later calls return the cached object.
            return cls.cast(response != null ? response : cls.getDeclaredConstructor().newInstance());
        }
    }

    public abstract void onAction(Action action);

    public abstract void onNativeAction(Action action);

    public abstract void registerAction();

    public void replyActionSuccess(String action, int tag, Map<String, Object> extra) {
        Action reply = new Action(action, tag, extra);
        // The success message is the code-table entry for 0, or "" before the init reply has
        // loaded the table.
        reply.meta = new Action.ActionMeta(0, StrUtils.getString(0));
        ActionCenter.getInstance().responseActionToCaller(reply);
    }

    public void replyActionError(String action, int tag, int errCode, String errMsg) {
        Action reply = new Action(action, tag, new HashMap<>());
        reply.meta = new Action.ActionMeta(errCode, errMsg);
        ActionCenter.getInstance().responseActionToCaller(reply);
    }

    public void replyActionToNative(String action, int tag, Map<String, Object> extra) {
        ActionCenter.getInstance().dispatchActionToNatvieResponses(new Action(action, tag, extra));
    }

    public static class SingletonException extends Exception {
        public SingletonException(String message) {
            super(message);
        }
    }
}
