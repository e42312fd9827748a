/*
 * Renders each SharedUserInfo as a row of item_shared_list. Each row shows the name, a circular
 * icon loaded from the icon URI, and a cancel button. Cancel clicks go to the adapter's item-child
 * click listener, which SharedManagerFragment sets to confirm a delete.
 */
package com.zalvenix.photoframe.modules.settings.details.shared;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.SharedUserInfo;
import com.zalvenix.photoframe.utils.glide.ImageLoader;

import java.util.List;

public class ShareUsersdAdapter extends BaseQuickAdapter<SharedUserInfo, BaseViewHolder> {
    public ShareUsersdAdapter(@Nullable List<SharedUserInfo> data) {
        super(R.layout.item_shared_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SharedUserInfo item) {
        helper.setText(R.id.id_name, item.getName());
        ImageView iconView = helper.getView(R.id.id_icon);
        ImageLoader.getInstance().loadCircle(mContext, item.getIconUri(), iconView);
        // Registering this child id is what makes the item-child click listener fire for taps on
        // the cancel button.
        helper.addOnClickListener(R.id.id_cancel);
    }
}
