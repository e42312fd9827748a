/*
 * Shows each PopupItemBean as an item_popup_right row with an icon and a name, through
 * RVQuickAdapter.
 */
package com.zalvenix.photoframe.adpaters;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.RVQuickAdapter;
import com.zalvenix.photoframe.beans.PopupItemBean;

import java.util.ArrayList;

/**
 * The more-functions popup: each action's icon (its id) and name.
 */
public class PopupRightAdapter extends RVQuickAdapter<PopupItemBean> {

    public PopupRightAdapter(ArrayList<PopupItemBean> items) {
        super(items, R.layout.item_popup_right);
    }

    /**
     * The item's id is used as a drawable resource id, so each item here must carry a valid
     * drawable resource.
     */
    @Override
    protected void convert(ViewHolder holder, PopupItemBean item, int position) {
        ((ImageView) holder.getView(R.id.iv_popup_icon)).setImageResource(item.getId());
        ((TextView) holder.getView(R.id.tv_popup_name)).setText(item.getName());
    }
}
