/*
 * Groups programs, resource entries, a run mode, an int type and a list of target terminals, and
 * derives lists and group checks from the terminals. getCommonGroupId and isSameGroupId call
 * get(0), so setTerminals must first receive a non-empty list. A null list throws
 * NullPointerException in every derived getter, and an empty one makes get(0) throw
 * IndexOutOfBoundsException.
 */
package com.zalvenix.photoframe.beans;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ReleaseProgramInfo {

    /**
     * type is a plain int and nothing here checks it against these two constants; unset it is 0,
     * matching neither.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_DISCOVER = 2;

    private List<PictureInfo> programs;
    private List<ResourceInfoBean> resourceInfo;
    private String runMode;
    private List<OnlineFrameInfo> terminals;
    private int type;

    public String getCommonGroupId() {
        return terminals.get(0).getGroupId();
    }

    public List<PictureInfo> getPrograms() {
        return programs;
    }

    public List<ResourceInfoBean> getResourceInfo() {
        return resourceInfo;
    }

    public String getRunMode() {
        return runMode;
    }

    public List<String> getSnList() {
        List<String> snList = new ArrayList<>(terminals.size());
        for (int i = 0; i < terminals.size(); i++) {
            snList.add(terminals.get(i).getSn());
        }
        return snList;
    }

    /**
     * Walks terminals in the same order as getSnList, so index i in both lists describes the same
     * terminal.
     */
    public List<Long> getTerminalIds() {
        List<Long> terminalIds = new ArrayList<>(terminals.size());
        for (int i = 0; i < terminals.size(); i++) {
            terminalIds.add(Long.valueOf(terminals.get(i).getId()));
        }
        return terminalIds;
    }

    public List<OnlineFrameInfo> getTerminals() {
        return terminals;
    }

    public int getType() {
        return type;
    }

    /**
     * False when the first group id is null or empty; otherwise every later terminal must match it
     * by equals. Example: "a", "a" gives true, "a", "b" gives false, and a single terminal with
     * "a" gives true because the loop starts at index 1.
     */
    public boolean isSameGroupId() {
        String groupId = terminals.get(0).getGroupId();
        if (TextUtils.isEmpty(groupId)) return false;

        for (int i = 1; i < terminals.size(); i++) {
            if (!groupId.equals(terminals.get(i).getGroupId())) {
                return false;
            }
        }
        return true;
    }

    public void setPrograms(List<PictureInfo> programs) {
        this.programs = programs;
    }

    public void setResourceInfo(List<ResourceInfoBean> resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public void setRunMode(String runMode) {
        this.runMode = runMode;
    }

    public void setTerminals(List<OnlineFrameInfo> terminals) {
        this.terminals = terminals;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Delegates to Object.toString, so the text is the class name and hash code, not the field
     * contents.
     */
    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    public static class ResourceInfoBean {
        private String storeId;
        private int type;

        public String getStoreId() {
            return storeId;
        }

        public int getType() {
            return type;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
