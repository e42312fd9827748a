/*
 * Shows each PopupItemBean's name in an item_popup_left row; RVQuickAdapter does the inflating and
 * click handling.
 */
package com.zalvenix.photoframe.adpaters;

import android.content.Context;
import android.widget.TextView;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.RVQuickAdapter;
import com.zalvenix.photoframe.beans.PopupItemBean;

import java.util.List;

/**
 * The picture types popup: each type's name.
 */
public class PopupLeftListAdapter extends RVQuickAdapter<PopupItemBean> {

    public PopupLeftListAdapter(Context context, List<PopupItemBean> items) {
        super(items, R.layout.item_popup_left);
    }

    /**
     * Replaces the list only; the RecyclerView shows the new items after a notify call such as
     * notifyDataSetChanged.
     */
    public void setItems(List<PopupItemBean> items) {
        mData = items;
    }

    /**
     * Called for each bound row, with the item at that position.
     */
    @Override
    protected void convert(ViewHolder holder, PopupItemBean item, int position) {
        ((TextView) holder.getView(R.id.tv_popup_name)).setText(item.getName());
    }
}
