package com.zalvenix.photoframe.beans;

/**
 * A day of the power timer's week, and whether the timer runs on it.
 */
public class PeriodSettingBean {

    private String mName;

    /**
     * Starts false, so a new day is off until set.
     */
    private boolean selected;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
