package com.zalvenix.photoframe.beans;

/**
 * A frame's firmware state: status 1 is online, isNeedUpgrade 1 means a newer version is out.
 */
public class UpgradeFrameBean {

    private String sn;

    private String name;

    /**
     * The value 1 means the frame is online.
     */
    private int status;

    /**
     * This is an int, not a boolean, so compare it with 1 rather than testing it for truth.
     */
    private int isNeedUpgrade;

    private String version;

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getIsNeedUpgrade() {
        return isNeedUpgrade;
    }

    public String getVersion() {
        return version;
    }
}
