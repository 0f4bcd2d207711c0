/*
 * Saved as "userinfo" after login. realName can also be set locally by handleRealNameSuccess.
 */
package com.lanbero.gamesdk.common.beans;

/**
 * 登录成功后服务器返回的用户
 */
public class UserInfo {
    public String userId;
    public String nickName;
    public String token;
    public String loginType;
    public boolean realName;
}
