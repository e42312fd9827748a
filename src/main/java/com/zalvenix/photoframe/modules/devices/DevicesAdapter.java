/*
 * Draggable RecyclerView adapter for the frame list. Each row's height and margins depend on how
 * many rows there are, and each row shows the share background, a mode label, an icon and a
 * selection mark. Each row also accepts drops of a PictureInfo and passes it to the
 * PictureReleaser, with either the frames selected in the database or just that row's frame.
 * setSelectionMode enters selection mode, toggleSelection flips single rows, and clearSelection
 * leaves the mode. Every selection change is saved through DatabaseManager.saveFrame. Partial
 * refreshes use payload 1 for the mark and payload 2 for the icon.
 */
package com.zalvenix.photoframe.modules.devices;

import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.utils.glide.ImageLoader;

import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DevicesAdapter extends BaseItemDraggableAdapter<OnlineFrameInfo, BaseViewHolder> {
    /**
     * An in-memory copy of the selection; toggles add and remove entries, and each drop replaces
     * it with the frames selected in the database.
     */
    public List<OnlineFrameInfo> selectedDevices;
    /**
     * Decides whether rows show a selection mark at all.
     */
    public boolean selectionMode;

    /**
     * Index 0 labels frames whose show mode is "H"; index 1 labels all others.
     */
    private String[] modeLabels;
    private PictureReleaser dropListener;


    public DevicesAdapter(List<OnlineFrameInfo> data, PictureReleaser listener) {
        super(R.layout.list_item_device, data);
        dropListener = listener;
        modeLabels = StringUtils.getStringArray(R.array.mode_labels);
        selectedDevices = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, OnlineFrameInfo item, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            //全部更新
            convert(helper, item);
        } else {
            // Only the first payload is read, and it must be an Integer; values other than 1 and 2
            // refresh nothing.
            int flag = (int) payloads.get(0);
            if (flag == 1) {
                //只需要更新选择框
                bindSelectMark(helper, item);
            } else if (flag == 2) {
                //只需要更新缩略图
                bindIcon(helper, item);
            }
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, final OnlineFrameInfo info) {
        View itemView = holder.itemView;
        //设置margin
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Example: with 3 rows, each is 104 dp tall with 12 dp icon margins and 16 dp label
        // offsets; with 5 or more, rows are 70 dp and margins are not changed.
        int itemCount = getItemCount();
        if (itemCount == 1) {
            layoutParams.height = SizeUtils.dp2px(183.0F);
            setItemMargins(holder, SizeUtils.dp2px(20.0F), SizeUtils.dp2px(24.0F));
        } else if (itemCount > 1 && itemCount <= 4) {
            layoutParams.height = SizeUtils.dp2px(104.0F);
            setItemMargins(holder, SizeUtils.dp2px(12.0F), SizeUtils.dp2px(16.0F));
        } else {
            layoutParams.height = SizeUtils.dp2px(70.0F);
        }
        itemView.setLayoutParams(layoutParams);
        holder.setText(R.id.orientation_tv, modeLabel(info));
        holder.setText(R.id.tv_device_name, info.getName());

        //设置共享/私有背景
        if (info.getShare().equals("1")) {
            holder.itemView.setBackgroundResource(R.drawable.bg_device_public);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_device_private);
        }

        bindIcon(holder, info);
        bindSelectMark(holder, info);

        // Returning true for every event, including ACTION_DRAG_STARTED, makes the row receive the
        // rest of the drag's events.
        holder.itemView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        Logger.d("start drag...");
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        Logger.d("accquire location...");
                        break;
                    case DragEvent.ACTION_DROP:
                        Logger.d("drop drag...");
                        // The highlight is hidden on drop because ACTION_DRAG_EXITED may not
                        // follow it.
                        setDragHighlight(holder, info, false);
                        //查询sqlite中是否有选择的设备
                        selectedDevices = DatabaseManager.getInstance().loadSelectedFrames();
                        Logger.d("mSelectedDevices size---->" + selectedDevices.size());
                        if (dropListener != null) {
                            // Example: with nothing selected, only the row under the finger
                            // receives the picture, as a one-item list.
                            if (selectedDevices.size() == 0) {
                                //没有多选，将当前设备和图片信息传递给处理类
                                List<OnlineFrameInfo> frameList = new ArrayList<>();
                                frameList.add(info);
                                // The drag's local state must be the PictureInfo set when the drag
                                // started, or this cast throws.
                                PictureInfo pictureInfo = (PictureInfo) event.getLocalState();
                                dropListener.releasePicture(frameList, pictureInfo);
                            } else {
                                //有多选
                                PictureInfo pictureInfo = (PictureInfo) event.getLocalState();
                                dropListener.releasePicture(selectedDevices, pictureInfo);
                            }
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        Logger.d("end drag...");
                        break;

                    case DragEvent.ACTION_DRAG_ENTERED:
                        Logger.d("enter listener view...");
                        setDragHighlight(holder, info, true);
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        Logger.d("exit listener view...");
                        setDragHighlight(holder, info, false);
                        break;
                }
                return true;
            }
        });
    }

    private void setDragHighlight(BaseViewHolder holder, OnlineFrameInfo info, boolean isEnter) {
        // The glow view is shown while a drag hovers over the row and hidden on exit or drop.
        ImageView imageView = holder.getView(R.id.iv_light);
        if (isEnter) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void toggleSelection(int position) {
        // position indexes mData directly.
        OnlineFrameInfo bean = mData.get(position);
        Logger.d("bean----->" + bean.getSqlId());
        if (bean.getIsSelect()) {
            bean.setIsSelect(false);

            selectedDevices.remove(bean);
        } else {
            bean.setIsSelect(true);
            selectedDevices.add(bean);
        }

        //更新数据库
        DatabaseManager.getInstance().saveFrame(bean);
        // Payload 1 redraws only the selection mark, through convertPayloads.
        notifyItemChanged(position, 1);
    }

    private void bindSelectMark(BaseViewHolder holder, OnlineFrameInfo info) {
        ImageView selectImageView = holder.getView(R.id.iv_device_select_mark);
        // Outside selection mode the mark is hidden whatever the row's isSelect value.
        if (selectionMode) {
            selectImageView.setVisibility(View.VISIBLE);
            if (info.getIsSelect()) {
                selectImageView.setBackgroundResource(R.drawable.device_select);
            } else {
                selectImageView.setBackgroundResource(R.drawable.device_unselect);
            }
        } else
            selectImageView.setVisibility(View.GONE);
    }

    private void bindIcon(BaseViewHolder holder, OnlineFrameInfo info) {
        ImageView icon_iv = holder.getView(R.id.iv_device_icon);
        Logger.d("item---->" + info.getIconUri());
        // Clearing the bitmap removes any image left from an earlier bind of this recycled holder.
        if (TextUtils.isEmpty(info.getIconUri())) {
            icon_iv.setBackgroundResource(R.drawable.device_default_icon);
            icon_iv.setImageBitmap(null);
        } else {
            icon_iv.setBackgroundResource(R.color.colorItemBg);
            //加载缩略图
            ImageLoader.getInstance().loadBitmap(mContext, info.getIconUri(), icon_iv);
        }
    }

    private String modeLabel(OnlineFrameInfo item) {
        // Calling equals on the constant means a null show mode gives modeLabels[1] instead of
        // throwing.
        return "H".equals(item.getShowMode()) ? modeLabels[0] : modeLabels[1];
    }

    public void setSelectionMode(boolean selectionMode, int position) {
        // Repeating the current mode does nothing, so the row at position is not selected again.
        if (this.selectionMode == selectionMode)
            return;

        // Entering selection mode starts with the touched row already selected and saved.
        OnlineFrameInfo frameInfo = mData.get(position);
        frameInfo.setIsSelect(true);
        selectedDevices.add(frameInfo);

        DatabaseManager.getInstance().saveFrame(frameInfo);

        this.selectionMode = selectionMode;
        //仅通知编辑状态更改
        notifyItemRangeChanged(0, mData.size(), 1);
    }

    public void clearSelection() {
        // Outside selection mode this does nothing; inside it, every selected row is unmarked and
        // saved before all marks are redrawn.
        if (selectionMode) {
            selectionMode = false;
            selectedDevices.clear();
            // The synchronous subscribe finishes all updates before notifyItemRangeChanged runs.
            Observable.fromIterable(mData).subscribe(new Consumer<OnlineFrameInfo>() {
                @Override
                public void accept(OnlineFrameInfo bean) {
                    if (bean.getIsSelect()) {
                        bean.setIsSelect(false);
                        //更新数据库
                        DatabaseManager.getInstance().saveFrame(bean);
                    }
                }
            });

            notifyItemRangeChanged(0, mData.size(), 1);
        }
    }

    /**
     * iconMargin sets all four icon margins; labelMargin sets the label offsets from the bottom
     * corners.
     */
    public void setItemMargins(BaseViewHolder holder, int iconMargin, int labelMargin) {
        // The icon must sit in a FrameLayout and the labels in a ConstraintLayout, or the casts
        // below throw.
        ImageView icon_iv = holder.getView(R.id.iv_device_icon);
        FrameLayout.LayoutParams framelayoutParams = (FrameLayout.LayoutParams) icon_iv.getLayoutParams();
        framelayoutParams.leftMargin = iconMargin;
        framelayoutParams.rightMargin = iconMargin;
        framelayoutParams.topMargin = iconMargin;
        framelayoutParams.bottomMargin = iconMargin;
        icon_iv.setLayoutParams(framelayoutParams);

        TextView orientation_tv = holder.getView(R.id.orientation_tv);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) orientation_tv.getLayoutParams();
        layoutParams.leftMargin = labelMargin;
        layoutParams.bottomMargin = labelMargin;

        TextView name_tv = holder.getView(R.id.tv_device_name);
        // The name label's params are changed in place: right and bottom margins, mirroring the
        // orientation label's left and bottom.
        layoutParams = (ConstraintLayout.LayoutParams) name_tv.getLayoutParams();
        layoutParams.rightMargin = labelMargin;
        layoutParams.bottomMargin = labelMargin;

    }
}
