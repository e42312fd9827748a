package com.zalvenix.photoframe.beans;

import java.util.List;

/**
 * One page of album pictures; pages are numbered from 1.
 */
public class PagePictureInfos {

    private List<PictureInfo> records;

    /**
     * The number of pages. The last page is reached when current equals pages.
     */
    private int pages;

    private int current;

    public List<PictureInfo> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }

    public int getCurrent() {
        return current;
    }
}
