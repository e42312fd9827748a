package com.zalvenix.photoframe.beans;

/**
 * The app's WeChat keys, as the server gives them.
 */
public class WxAppKeys {

    /**
     * The WeChat app id, which is the only key this class keeps.
     */
    private String appId;

    public String getAppId() {
        return appId;
    }
}
