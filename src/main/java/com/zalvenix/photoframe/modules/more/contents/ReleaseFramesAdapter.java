package com.zalvenix.photoframe.modules.more.contents;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.greendao.DatabaseManager;

import java.util.List;

/**
 * The frames to publish to, each with its check mark; a frame's choice is kept in the frame table, where the
 * release reads it.
 */
public class ReleaseFramesAdapter extends BaseQuickAdapter<OnlineFrameInfo, BaseViewHolder> {

    public ReleaseFramesAdapter(List<OnlineFrameInfo> data) {
        super(R.layout.item_release_frame, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OnlineFrameInfo item) {
        helper.setText(R.id.tv_frame_name, item.getName());
        helper.setBackgroundRes(R.id.iv_frame_check, item.getIsSelect() ? R.drawable.device_select : R.drawable.device_unselect);
    }

    /**
     * Flips the frame's check mark and saves it to the frame table at once, so the release reads
     * the new choice even if this list is left right after. The row is then redrawn.
     */
    public void toggleSelection(int position) {
        OnlineFrameInfo frame = mData.get(position);
        frame.setIsSelect(!frame.getIsSelect());
        DatabaseManager.getInstance().saveFrame(frame);
        notifyItemChanged(position);
    }
}
