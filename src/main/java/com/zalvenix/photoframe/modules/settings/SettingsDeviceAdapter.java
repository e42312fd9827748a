/*
 * Binds each OnlineFrameInfo to a row of a draggable RecyclerView and runs a multi-select edit
 * mode over those rows. convert does a full bind of status, share badge, orientation, name,
 * selection and shake. convertPayloads with payload 1 rebinds only selection, status and the
 * animation. selectedFrames and each item's isSelect flag are kept in step by toggleSelection and
 * setAllSelected, which report counts through SelectionListener, so the listener must be set
 * before either is called. deleteSelected removes the chosen frames from the list and from the
 * local database.
 */
package com.zalvenix.photoframe.modules.settings;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.greendao.DatabaseManager;

import com.orhanobut.logger.Logger;

import java.util.LinkedHashSet;
import java.util.List;

public class SettingsDeviceAdapter extends BaseItemDraggableAdapter<OnlineFrameInfo,
        BaseViewHolder> {
    /**
     * Selected items in the order they were picked, mirroring each item's isSelect flag; it is
     * emptied whenever edit mode or the data changes.
     */
    private LinkedHashSet<OnlineFrameInfo> selectedFrames = new LinkedHashSet<>();
    public boolean editMode;
    /**
     * Loaded on first use and shared by every row, so all jiggling rows run the same Animation
     * instance.
     */
    private Animation jiggleAnimation;
    /**
     * True while every row is selected; deleteSelected then empties the whole table in one call
     * instead of deleting item by item.
     */
    public boolean selectAll;
    public SelectionListener selectionListener;

    public SettingsDeviceAdapter(int layoutResId, @Nullable List<OnlineFrameInfo> data) {
        super(layoutResId, data);
    }

    // Status 0 disables the toggle; the other states keep it clickable
    private void bindStatus(BaseViewHolder helper, OnlineFrameInfo item) {
        ImageView statusView = helper.getView(R.id.tv_status);
        CardView cardView = (CardView) helper.itemView;
        TextView statusText = helper.getView(2131362163);
        if (item.getStatus() == 0) {
            statusView.setClickable(false);
            // Dropping the id from the holder's child-click set stops the child click listener for
            // this row; the other branch adds it back because holders are recycled between rows of
            // different status.
            helper.getChildClickViewIds().remove(R.id.tv_status);
            statusText.setText(2131952105);
            statusText.setTextColor(mContext.getResources().getColor(2131099699));
            statusView.setBackgroundResource(2131230986);
            cardView.setCardBackgroundColor(mContext.getResources().getColor(2131099704));
        } else {
            statusView.setClickable(true);
            helper.addOnClickListener(R.id.tv_status);
            statusText.setTextColor(mContext.getResources().getColor(2131099692));
            // Status 2 gets its own label and status 1 its own background, so status 1 shows the
            // shared label with the alternate background and status 2 shows its own label with the
            // status-0 background.
            if (item.getStatus() == 2) {
                statusText.setText(2131952068);
            } else {
                statusText.setText(2131952106);
            }
            if (item.getStatus() == 1) {
                statusView.setBackgroundResource(2131230987);
            } else {
                statusView.setBackgroundResource(2131230986);
            }
            // White is set explicitly so a recycled card that last showed a status-0 row loses its
            // disabled color.
            cardView.setCardBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OnlineFrameInfo item) {
        bindShare(helper, item);

        // Any show mode other than "H", including null, is labelled vertical; calling equals on
        // the literal keeps null from throwing.
        if ("H".equals(item.getShowMode())) {
            helper.setText(R.id.tv_horizontal, R.string.horizontal);
        } else {
            helper.setText(R.id.tv_horizontal, R.string.vertical_hint);
        }
        helper.setText(R.id.tv_frame_name, item.getName());

        bindSelection(helper, item);

        updateShakeAnimation(helper);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Entering or leaving edit mode always starts from an empty selection; setAllSelected(false)
     * also clears every item flag, tells the listener and rebinds all rows with payload 1, which
     * starts or stops the shake.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedFrames.clear();
        setAllSelected(false);
    }

    @Override
    public void setNewData(@Nullable List<OnlineFrameInfo> data) {
        // The old selection points at items of the previous list, so it is dropped before the new
        // data is shown.
        selectedFrames.clear();
        selectAll = false;
        super.setNewData(data);
    }

    public void setOnAllSelectedListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setAllSelected(boolean isSelected) {
        this.selectAll = isSelected;
        for (OnlineFrameInfo item : mData) {

            if (isSelected) {
                item.setIsSelect(true);
                selectedFrames.add(item);
            } else {
                item.setIsSelect(false);
                selectedFrames.remove(item);
            }
        }
        if (!isSelected) {
            selectedFrames.clear();
        }

        // The count reported is all rows when selecting and 0 when clearing; payload 1 makes
        // convertPayloads do a partial rebind instead of a full convert.
        selectionListener.onAllSelectedChanged(isSelected, selectedFrames.size());
        notifyItemRangeChanged(0, mData.size(), 1);
    }

    private void bindSelection(BaseViewHolder helper, OnlineFrameInfo item) {
        // Edit mode swaps the status toggle for the checkbox, so only one of the two is ever
        // visible.
        helper.getView(R.id.checkbox).setVisibility(editMode ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_status).setVisibility(editMode ? View.GONE : View.VISIBLE);

        if (item.getIsSelect()) {
            helper.getView(R.id.checkbox).setBackgroundResource(R.drawable.ic_select_all);
        } else {
            helper.getView(R.id.checkbox).setBackgroundResource(R.drawable.ic_select_none);
        }
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, OnlineFrameInfo item,
                                   @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind; otherwise only the first payload is read, and a type
        // other than 1 refreshes just the animation.
        if (payloads.isEmpty()) {
            convert(helper, item);
        } else {
            int type = (int) payloads.get(0);
            if (type == 1) {
                bindSelection(helper, item);
                bindStatus(helper, item);
            }
            updateShakeAnimation(helper);
        }
    }

    public void deleteSelected() {
        // Whole-list path: the list and the table are emptied together, edit mode is left, and the
        // listener is told the count is now 0.
        if (selectAll) {
            selectAll = false;
            editMode = false;
            mData.clear();
            selectedFrames.clear();
            selectionListener.onSelectionCountChanged(selectedFrames.size());
            DatabaseManager.getInstance().getOnlineFrameInfoDao().deleteAll();
        } else {
            Logger.d("mSelectedFrames---->" + selectedFrames.size());
            // Each selected item is removed from the adapter list and deleted from the database by
            // its sn value, then the selection is emptied and a count of 0 is reported.
            for (OnlineFrameInfo frameInfo : selectedFrames) {
                Logger.d("frameInfo---->" + frameInfo.getName());
                mData.remove(frameInfo);
                DatabaseManager.getInstance().deleteFrameBySn(frameInfo.getSn());
            }
            selectedFrames.clear();
            selectionListener.onSelectionCountChanged(selectedFrames.size());
        }
    }

    private void bindShare(BaseViewHolder helper, OnlineFrameInfo item) {
        bindStatus(helper, item);

        // Share "1" gets the frame_admin badge and any other value the view_rank one, the same
        // split SettingsFragment uses to count shared frames.
        if (item.getShare().equals("1")) {
            helper.setBackgroundRes(R.id.iv_share, R.drawable.frame_admin);
        } else {
            helper.setBackgroundRes(R.id.iv_share, R.drawable.view_rank);

        }
    }

    private void updateShakeAnimation(BaseViewHolder helper) {
        if (jiggleAnimation == null) {
            jiggleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.shake);
            jiggleAnimation.reset();
            // fillAfter keeps the animation's final transform on the row after it ends.
            jiggleAnimation.setFillAfter(true);
        }
        if (editMode) {
            helper.itemView.startAnimation(jiggleAnimation);
        } else {
            // The row is cleared only when an animation is attached, so rows that are not shaking
            // are left alone.
            if (helper.itemView.getAnimation() != null) {
                helper.itemView.clearAnimation();
            }
        }
    }

    /**
     * mLayoutResId is only used when new holders are created, so existing rows keep their layout
     * until the adapter is set on the RecyclerView again.
     */
    public void setListLayout(boolean isList) {
        if (isList) {
            mLayoutResId = R.layout.item_setting_device_list;
        } else {
            mLayoutResId = R.layout.item_setting_device_grid;
        }
    }

    /**
     * Example with 3 rows and 2 selected: toggling the third makes the count 3, equal to the size,
     * so selectAll becomes true and onAllSelectedChanged(true, 3) fires; deselecting one then
     * gives 2, selectAll flips back and onAllSelectedChanged(false, 2) fires; any other change
     * reports only the count.
     */
    public void toggleSelection(int position) {
        OnlineFrameInfo model = mData.get(position);
        if (model.getIsSelect()) {
            model.setIsSelect(false);
            selectedFrames.remove(model);
        } else {
            model.setIsSelect(true);
            selectedFrames.add(model);
        }
        int selectedCount = selectedFrames.size();
        if (mData.size() == selectedCount) {
            selectAll = true;
            selectionListener.onAllSelectedChanged(true, selectedCount);
        } else {
            if (selectAll) {
                selectAll = false;
                selectionListener.onAllSelectedChanged(false, selectedCount);
            } else {
                selectionListener.onSelectionCountChanged(selectedCount);
            }

        }
        notifyItemChanged(position, 1);
    }

    /**
     * Returns the live set rather than a copy, so changes made by the caller alter the adapter's
     * selection.
     */
    public LinkedHashSet<OnlineFrameInfo> getSelectedFrames() {
        return selectedFrames;
    }

    /**
     * onAllSelectedChanged fires when the all-selected state is set or flips, and
     * onSelectionCountChanged for any other count change.
     */
    public interface SelectionListener {
        void onSelectionCountChanged(int selectCount);

        void onAllSelectedChanged(boolean isAllSelected, int selectCount);
    }
}
