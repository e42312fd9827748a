/*
 * Holds a login response: the session token and a nested User with the account's id, WeChat name,
 * union id, phone and avatar uri, all read through getters.
 */
package com.zalvenix.photoframe.beans;

/**
 * A login's result: the token and the signed-in user.
 */
public class UserDataBean {

    private String token;

    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    /**
     * Static, so it stands on its own without an outer instance, and WxLoginInfo reuses it for the
     * WeChat user.
     */
    public static class User {
        private String id;
        private String wxName;
        private String unionId;
        private String phone;
        private String iconUri;

        public String getId() {
            return id;
        }

        public String getWxName() {
            return wxName;
        }

        public String getUnionId() {
            return unionId;
        }

        public String getPhone() {
            return phone;
        }

        public String getIconUri() {
            return iconUri;
        }
    }
}
