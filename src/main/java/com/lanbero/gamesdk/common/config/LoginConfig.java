/*
 * Filled by Gson from the config's Login object. Absent keys leave showBack true and the other two
 * flags false. Both dialog pages read these flags, and action extras can override some of them.
 */
package com.lanbero.gamesdk.common.config;

/**
 * 登录窗口的配置
 */
public class LoginConfig {
    private boolean showOtherLoginView;
    private boolean dialogHiddenClose;
    private boolean showBack = true;

    public boolean isShowOtherLoginView() {
        return showOtherLoginView;
    }

    public boolean isDialogHiddenClose() {
        return dialogHiddenClose;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }
}
