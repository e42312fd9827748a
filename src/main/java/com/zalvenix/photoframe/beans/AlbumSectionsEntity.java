/*
 * Wraps either a section header string or a PictureInfo item for a sectioned list built on
 * SectionEntity, and derives display text by splitting the header, or the item's creation time, on
 * dashes. The title, content list and header-selection fields are only stored and returned here.
 */
package com.zalvenix.photoframe.beans;

import android.content.Context;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.zalvenix.photoframe.R;

import java.util.List;

public class AlbumSectionsEntity extends SectionEntity<PictureInfo> {

    private String headTitle;
    private List<PictureInfo> mSectionContent;
    private boolean isHeaderSelect;

    public AlbumSectionsEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }


    public AlbumSectionsEntity(PictureInfo t) {
        super(t);
    }

    public String getCNTimeStamp(Context context) {
        // Item rows use PictureInfo.getCreateTime, which already drops the text after the first
        // space, so "x-y-z 1" splits into "x", "y", "z"; fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String time = isHeader ? header : t.getCreateTime();
        String[] strings = time.split("-");

        return context.getString(R.string.full_time, strings[0].trim(), strings[1].trim(), strings[2].trim());
    }

    public String getCNYears() {
        String time = isHeader ? header : t.getCreateTime();
        String[] strings = time.split("-");

        // Returned without the trim that getCNTimeStamp applies.
        return strings[0];
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public List<PictureInfo> getmSectionContent() {
        return mSectionContent;
    }

    public void setmSectionContent(List<PictureInfo> mSectionContent) {
        this.mSectionContent = mSectionContent;
    }

    public void setHeaderSelect(boolean isHeaderSelect){
        this.isHeaderSelect = isHeaderSelect;
    }

    public boolean isHeaderSelect(){
        return isHeaderSelect;
    }



}
