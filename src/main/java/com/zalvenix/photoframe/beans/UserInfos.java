/*
 * A read-only account record with a numeric id, phone and WeChat name, exposed only through
 * getters.
 */
package com.zalvenix.photoframe.beans;

/**
 * The signed-in user's account details.
 */
public class UserInfos {

    private long id;

    private String phone;

    private String wxName;

    public long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getWxName() {
        return wxName;
    }
}
