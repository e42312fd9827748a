/*
 * Holds an int type and the two strings mHStr and mMStr through plain accessors. Nothing checks
 * the type against TYPE_ON_TIME or TYPE_OFF_TIME, and an unset type is 0, matching neither.
 */
package com.zalvenix.photoframe.beans;

public class TimeMessage {
    public static final int TYPE_ON_TIME = 1;
    public static final int TYPE_OFF_TIME = 2;

    private int mType;

    private String mHStr;
    private String mMStr;

    public String getmHStr() {
        return mHStr;
    }

    public String getmMStr() {
        return mMStr;
    }

    public int getmType() {
        return mType;
    }

    public void setmHStr(String mHStr) {
        this.mHStr = mHStr;
    }

    public void setmMStr(String mMStr) {
        this.mMStr = mMStr;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
