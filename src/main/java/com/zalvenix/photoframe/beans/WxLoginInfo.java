package com.zalvenix.photoframe.beans;

/**
 * Whether a WeChat login has completed; once it has, the token and the WeChat user.
 */
public class WxLoginInfo {

    private boolean result;

    private String token;

    /**
     * It has the same shape as the user in a phone login's answer.
     */
    private UserDataBean.User user;

    public boolean isResult() {
        return result;
    }

    public String getToken() {
        return token;
    }

    public UserDataBean.User getUser() {
        return user;
    }
}
