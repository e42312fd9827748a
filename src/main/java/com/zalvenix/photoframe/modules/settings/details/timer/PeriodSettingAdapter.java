/*
 * Shows one row per PeriodSettingBean, with its name and a background that marks whether the bean
 * is selected. toggleSelection flips the bean's flag, updates selectedPositions and asks for a
 * partial redraw with a payload. Because a payload is present, convertPayloads repaints only the
 * background instead of re-binding the whole row.
 */
package com.zalvenix.photoframe.modules.settings.details.timer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.PeriodSettingBean;

import java.util.ArrayList;
import java.util.List;

public class PeriodSettingAdapter extends BaseQuickAdapter<PeriodSettingBean, BaseViewHolder> {

    /**
     * Positions recorded as selected: convert adds one each time a selected row is bound, and
     * toggleSelection adds or removes one.
     */
    public List<Integer> selectedPositions;
    public PeriodSettingAdapter( @Nullable List<PeriodSettingBean> data) {
        super(R.layout.period_item, data);
        selectedPositions = new ArrayList<>();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, PeriodSettingBean item) {
        if(item.isSelected()){
            selectedPositions.add(viewHolder.getPosition());
        }
        viewHolder.setText(R.id.set_des, item.getmName());

        viewHolder.setBackgroundRes(R.id.selcet_item, item.isSelected()?R.drawable.shape_period_item_opera_selected_bg:R.drawable.shape_period_item_opera_bg);

    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, PeriodSettingBean item, @NonNull List<Object> payloads) {

        if (payloads.isEmpty()) {
            convert(helper, item);
        } else {
            helper.setBackgroundRes(R.id.selcet_item, item.isSelected()?R.drawable.shape_period_item_opera_selected_bg:R.drawable.shape_period_item_opera_bg);

        }
    }

    public void toggleSelection(int pos) {
        PeriodSettingBean data = getData().get(pos);
        if(data.isSelected()){
            data.setSelected(false);
            // The cast makes this remove(Object), deleting the value pos; without it remove(int)
            // would delete the element at index pos.
            selectedPositions.remove((Integer)pos);
        }else{
            data.setSelected(true);
            selectedPositions.add(pos);
        }

        // Any non-empty payload sends the rebind through the background-only branch of
        // convertPayloads.
        notifyItemChanged(pos, 1);

    }
}
