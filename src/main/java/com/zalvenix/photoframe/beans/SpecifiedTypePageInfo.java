package com.zalvenix.photoframe.beans;

import java.util.List;

/**
 * One page of a discover category's items; pages are numbered from 1.
 */
public class SpecifiedTypePageInfo {

    private List<SpecifiedTypePicInfo> records;

    /**
     * The total number of pages. The last page is reached when current equals it.
     */
    private int pages;

    /**
     * The number of this page, starting at 1.
     */
    private int current;

    public List<SpecifiedTypePicInfo> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    public int getCurrent() {
        return current;
    }
}
