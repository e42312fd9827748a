package com.zalvenix.photoframe.beans;

/**
 * A user a frame is shared with.
 */
public class SharedUserInfo {

    private long id;

    private String name;

    private String iconUri;

    /**
     * There are only getters, so the fields hold whatever the instance was filled with.
     */
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUri() {
        return iconUri;
    }
}
