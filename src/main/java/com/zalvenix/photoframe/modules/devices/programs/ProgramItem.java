/*
 * Wraps a ProgramInfo as an entry for the multi-type adapter, whose view type comes from the
 * program's type.
 */
package com.zalvenix.photoframe.modules.devices.programs;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalvenix.photoframe.beans.ProgramInfo;

public class ProgramItem implements MultiItemEntity {
    private ProgramInfo programInfo;

    public ProgramInfo getProgramInfo() {
        return programInfo;
    }

    /**
     * Type 0 is treated as 1 (image) and other values pass through, e.g. 2 stays 2 (video);
     * programInfo must be set first.
     */
    @Override
    public int getItemType() {
        return programInfo.getType() == 0 ? 1 : programInfo.getType();

    }

    public void setProgramInfo(ProgramInfo programInfo) {
        this.programInfo = programInfo;
    }
}
