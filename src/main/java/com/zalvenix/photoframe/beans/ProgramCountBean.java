/*
 * Holds a list of per-frame program counts plus an int MaxNum through plain getters and setters
 * with no checks; data stays null until setData is called.
 */
package com.zalvenix.photoframe.beans;

import java.util.List;

public class ProgramCountBean {
    /**
     * The parameter in setMaxNum differs from this field only by case, so its assignment reaches
     * the field without this.
     */
    private int MaxNum;

    private List<FrameProgramCount> data;

    public List<FrameProgramCount> getData() {
        return data;
    }

    public int getMaxNum() {
        return MaxNum;
    }

    public void setData(List<FrameProgramCount> data) {
        this.data = data;
    }

    public void setMaxNum(int maxNum) {
        MaxNum = maxNum;
    }

    public static class FrameProgramCount {
        private int count;
        /**
         * Kept as a raw int with no formatting, unlike the free-space getter in PollingDeviceBean.
         */
        private int freeSpace;
        private String sn;
        private String terminalId;

        public int getCount() {
            return count;
        }

        public int getFreeSpace() {
            return freeSpace;
        }

        public String getSn() {
            return sn;
        }

        public String getTerminalId() {
            return terminalId;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setFreeSpace(int freeSpace) {
            this.freeSpace = freeSpace;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setTerminalId(String terminalId) {
            this.terminalId = terminalId;
        }
    }
}
