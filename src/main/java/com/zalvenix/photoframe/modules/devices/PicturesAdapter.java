/*
 * Binds album pictures to the strip's cells. The adapter calls convert for each shown row, which
 * loads the thumbnail from the icon uri and shows the video badge only for type 2.
 */
package com.zalvenix.photoframe.modules.devices;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.utils.glide.ImageLoader;

import java.util.List;

/**
 * The devices tab's album strip: each picture's thumbnail, a video marked as such.
 */
public class PicturesAdapter extends BaseQuickAdapter<PictureInfo, BaseViewHolder> {

    public PicturesAdapter(List<PictureInfo> data) {
        super(R.layout.list_item_picture, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PictureInfo item) {
        ImageView thumbnail = helper.getView(R.id.iv_picture);
        ImageLoader.getInstance().loadBitmap(mContext, item.getIconUri(), thumbnail);
        // Both branches set visibility because a recycled cell may still carry the badge from a
        // video bound earlier.
        helper.getView(R.id.iv_video_mark).setVisibility(item.getType() == 2 ? View.VISIBLE : View.GONE);
    }
}
