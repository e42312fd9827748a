/*
 * Binds each PictureInfo in a grid to a thumbnail cell. convert does a full bind: it sets the play
 * overlay, the selection background and a square thumbnail sized to a quarter of the usable screen
 * width. convertPayloads handles a refresh with payload 1 by redrawing only the selection
 * background. The selection state is read from the item itself, so callers change it on the
 * PictureInfo and then notify the row.
 */
package com.zalvenix.photoframe.modules.devices.album;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.utils.glide.ImageLoader;

import java.util.List;

public class AlbumAdapter extends BaseQuickAdapter<PictureInfo, BaseViewHolder> {

    public interface OnAllSelectedListener {
    }

    protected AlbumAdapter() {
        super(0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PictureInfo item) {

        ImageView play = helper.getView(R.id.iv_video_play);
        // 判断是否是视频
        if (item.getType() == 1) {
            play.setVisibility(View.GONE);
        } else {
            play.setVisibility(View.VISIBLE);
        }

        // 是否已经选中
        if (item.ismIsSelected()) {
            helper.getView(R.id.fl_selected).setBackgroundResource(R.mipmap.iv_is_select);
        } else {
            helper.getView(R.id.fl_selected).setBackgroundResource(R.mipmap.iv_no_select);
        }

        // 屏幕宽度减去左右padding和4列的间距后平分为4列--->跟着设备走
        float width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(18.0F) * 2 - SizeUtils.dp2px(6.0F) * 4) / (float) 4;


        // 加载缩略图
        ImageLoader.getInstance().loadSized(mContext, item.getIconUri(), (ImageView) helper.getView(R.id.aiv_image), (int) width, (int) width, true);

    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, PictureInfo item, @NonNull List<Object> payload) {
        super.convertPayloads(helper, item, payload);
        if (payload.isEmpty()) {
            convert(helper, item); // Payloads为空时执行完整绑定
        } else {
            // The first payload must be an Integer or the cast throws. Payload 1 only swaps the
            // selection background, and any other value leaves the row as it is.
            if (((Integer) payload.get(0)) == 1) {
                if (item.ismIsSelected()) {
                    helper.getView(R.id.fl_selected).setBackgroundResource(R.mipmap.iv_is_select);
                } else {
                    helper.getView(R.id.fl_selected).setBackgroundResource(R.mipmap.iv_no_select);
                }
            }
        }
    }

    public void setOnAllSelectedListener(AlbumAdapter.OnAllSelectedListener allSelectedListener) {
    }


}
