/*
 * Shows the user's frames as a list or a two-column grid, with the chosen mode stored in MMKV
 * under "model". Frames are fetched through FrameListRepository on onStart and whenever the
 * fragment is shown again, then refreshFrameList hands them to the adapter and fills the empty
 * state or the totals. A tap opens frame settings, or toggles selection in edit mode, and a long
 * press enters edit mode through SelectionOverlay. Tapping a row's status toggle sends the new
 * status to the server and saves the frame locally on success, and ending a drag saves the new
 * order. init must run first, since it creates the adapter, overlay and repository the callbacks
 * use.
 */
package com.zalvenix.photoframe.modules.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.base.BaseToolbarFragment;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.common.FrameListRepository;
import com.zalvenix.photoframe.modules.settings.details.SettingsEntryActivity;
import com.zalvenix.photoframe.utils.CommonUtils;
import com.zalvenix.photoframe.utils.IntentHelper;
import com.zalvenix.photoframe.views.MoreFunctionImagButton;
import com.zalvenix.photoframe.views.SpreadTextView;
import com.zalvenix.photoframe.views.toast.ToastUtils2;
import com.zalvenix.photoframe.views.itemdecoration.GridSpacingItemDecoration;
import com.zalvenix.photoframe.views.itemdecoration.LinearSpacingItemDecoration;
import com.tencent.mmkv.MMKV;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseToolbarFragment implements OnItemDragListener {
    @BindView(R.id.rl_no_devices)
    LinearLayout mNoDevicesLL;
    @BindView(R.id.recycler_devices)
    RecyclerView mDevicesRecycle;
    @BindView(R.id.ibtn_add)
    MoreFunctionImagButton mExpandBtn;
    @BindView(R.id.tv_list_model)
    Button mListModelBtn;
    @BindView(R.id.tv_title_model)
    Button mTitledModelBtn;
    @BindView(R.id.tv_total)
    TextView mTotalTv;
    @BindView(R.id.tv_type_count)
    TextView mTypeCountTv;
    @BindView(R.id.filter_frames_type_rl)
    RelativeLayout mFramesTypeDisplay;

    private SettingsDeviceAdapter deviceAdapter;
    /**
     * 0 means list and any other value means grid; the value is persisted under "model".
     */
    private int mFrameType = 0;
    /**
     * Starts empty and is the list handed to the adapter in init; loadFrames replaces it with the
     * fetched list.
     */
    private List<OnlineFrameInfo> frames = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager listLayoutManager;
    /**
     * Both decorations are created once so applyLayoutManager can remove whichever is attached
     * before adding the other.
     */
    private LinearSpacingItemDecoration listSpacing = new LinearSpacingItemDecoration(SizeUtils.dp2px(10F));
    /**
     * The span of 2 matches the two columns GridLayoutManager is given in applyLayoutManager.
     */
    private GridSpacingItemDecoration gridSpacing = new GridSpacingItemDecoration(2, SizeUtils.dp2px(10F), true);
    private SelectionOverlay selectionOverlay;
    private FrameListRepository frameRepository;

    /**
     * Setting the adapter again makes the RecyclerView drop its existing holders, so rows are
     * reinflated with the layout chosen by setListLayout.
     */
    private void applyLayout() {
        if (mFrameType == 0) {
            applyLayoutManager(true);
            deviceAdapter.setListLayout(true);
        } else {
            applyLayoutManager(false);
            deviceAdapter.setListLayout(false);
        }
        mDevicesRecycle.setAdapter(deviceAdapter);
    }

    private int loadDisplayMode() {
        // Defaults to 0, the list mode, when nothing has been stored.
        return MMKV.defaultMMKV().decodeInt("model", 0);
    }

    private void loadFrames() {
        frameRepository.fetchFrames(this, new ResultCallback<List<OnlineFrameInfo>>() {
            @Override
            public void onSuccess(List<OnlineFrameInfo> data) {
                frames = data;
                refreshFrameList();
            }

            @Override
            public void onError(int errorCode) {
                // On error the current frames are kept and the adapter shows an empty view with
                // the web reminder text.
                setEmptyView(mContext, R.string.empty_reminder_web, deviceAdapter);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void refreshFrameList() {
        deviceAdapter.setNewData(frames);
        selectionOverlay.resetCount();
        // An empty result shows the no-devices layout and hides the list and the type counters.
        if (frames != null && frames.size() == 0) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
            String myDevicesStr =
                    getString(R.string.my_frames_format, frames.size());
            Spannable wordtoSpan = new SpannableString(myDevicesStr);
            // The span runs from index 7 to end, so it sets the count to 30sp only if the
            // formatted string puts the count at index 7: 5 frames gives [7, 8), one digit, and 12
            // frames gives [7, 9), two digits.
            int end = frames.size() > 9 ? 9 : 8;
            wordtoSpan.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(30f)), 7, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            mTotalTv.setText(wordtoSpan);

            List<OnlineFrameInfo> myFrames = new ArrayList<>();
            List<OnlineFrameInfo> shareFrames = new ArrayList<>();
            // Share "1" counts as shared and any other value as the user's own; the own count is
            // the first format argument.
            for (OnlineFrameInfo frame : frames) {
                if (frame.getShare().equals("1")) {
                    shareFrames.add(frame);
                } else {
                    myFrames.add(frame);
                }
            }
            mTypeCountTv.setText(getString(R.string.frame_type_format, myFrames.size(), shareFrames.size()));
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // A 200 ms vibration gives feedback when a status toggle is tapped.
        vibrator.vibrate(200);
    }

    public static BaseFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_settings;
    }


    @Override
    public void init() {
        mExpandBtn.setOnPopupItemClickListener(this);

        mFrameType = loadDisplayMode();

        // force is true so the buttons reflect the stored mode even though it equals mFrameType;
        // the mode is also written back.
        updateModeButtons(true);

        // The layout manager is chosen before the adapter is built, and getDeviceLayoutId picks
        // the matching row layout.
        applyLayoutManager(mFrameType == 0);
        deviceAdapter = new SettingsDeviceAdapter(getDeviceLayoutId(), frames);
        mDevicesRecycle.setAdapter(deviceAdapter);

        // The callback and ItemTouchHelper let rows be dragged to reorder them, and onItemDragEnd
        // saves the result.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback =
                new ItemDragAndSwipeCallback(deviceAdapter);
        ItemTouchHelper itemTouchHelper =
                new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mDevicesRecycle);
        deviceAdapter.enableDragItem(itemTouchHelper);
        deviceAdapter.setOnItemDragListener(this);
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            OnlineFrameInfo frameInfo = (OnlineFrameInfo) adapter.getItem(position);
            // In edit mode a tap only toggles selection; otherwise a status-2 frame is refused
            // with a toast and any other frame opens its settings.
            if (deviceAdapter.isEditMode()) {
                deviceAdapter.toggleSelection(position);
            } else {
                if (frameInfo.getStatus() == 2) {
                    ToastUtils2.show(mContext, StringUtils.getString(R.string.warn_frame_not_online));
                    return;
                }
                openFrameSettings(((OnlineFrameInfo) adapter.getItem(position)));
            }
        });

        deviceAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // A long press during edit mode is consumed and does nothing.
            if (deviceAdapter.editMode) {
                return true;
            } else {
                // The click listeners above use selectionOverlay, which is only assigned further down
                // in this method. They rely on no click arriving before init returns.
                selectionOverlay.show();

                // setEditMode clears the selection, so it must come before toggleSelection or the
                // pressed row's selection would be lost.
                deviceAdapter.setEditMode(true);
                deviceAdapter.toggleSelection(position);
                return true;
            }

        });

        deviceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Drops a second tap that arrives too soon after the first.
            if (CommonUtils.isDoubleClick()) {
                return;
            }
            vibrate();
            OnlineFrameInfo frameInfo = (OnlineFrameInfo) adapter.getItem(position);
            // Status 1 requests 0 and any other status requests 1; on success changeFrameStatus
            // stores 1 or 2 locally, so a status-1 frame tapped becomes 2.
            if (frameInfo.getStatus() == 1) {
                changeFrameStatus(frameInfo, 0, position);
            } else {
                changeFrameStatus(frameInfo, 1, position);
            }
        });
        // The overlay gets the fragment, the RecyclerView and the adapter, and refreshFrameList
        // resets its count on each load.
        selectionOverlay = new SelectionOverlay(mContext, this, mDevicesRecycle, deviceAdapter);
        frameRepository = new FrameListRepository();
        // Enlarges the button's touch area by 10dp on each side.
        ClickUtils.expandClickArea(mExpandBtn, SizeUtils.dp2px(10F));
    }

    @OnClick({R.id.ibtn_back, R.id.tv_list_model, R.id.tv_title_model})
    public void onClick(View view) {
        // A second debounce on top of the DebouncingOnClickListener installed by the view binding.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibtn_back:
                IntentHelper.startQrConfig(getActivity(), true);
                break;
            case R.id.tv_list_model:
                mFrameType = 0;
                // With force false, updateModeButtons repaints and persists only when the new mode
                // differs from the stored one.
                updateModeButtons(false);
                applyLayout();
                break;

            case R.id.tv_title_model:
                mFrameType = 1;
                updateModeButtons(false);
                applyLayout();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("----onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("----onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("---------onHiddenChanged-->" + hidden);
        // Frames are fetched again each time the fragment becomes visible.
        if (!hidden) {
            loadFrames();
        }
    }


    @Override
    public void onItemDragStart(RecyclerView.ViewHolder holder, int pos) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder holder, int pos) {
        // Saves the adapter's current order after each drag, so the next fetch can return frames
        // in that order.
        frameRepository.savePositions(deviceAdapter.getData());
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d("----------onStart");
        // Fetching on every start reloads the list after returning from the frame settings screen.
        loadFrames();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d("----------onStop");
    }


    /**
     * Takes the adapter's own list, for example after deleteSelected, so the totals and empty
     * state match what is shown.
     */
    public void syncFramesFromAdapter() {
        this.frames = deviceAdapter.getData();
        refreshFrameList();
    }

    private void updateModeButtons(boolean force) {

        // Example: tapping the list button while list mode is already stored returns here without
        // repainting.
        if (loadDisplayMode() == mFrameType && !force) {
            return;
        }

        if (mFrameType == 0) {
            mListModelBtn.setBackgroundResource(R.drawable.bg_model_choice_left_select);
            mTitledModelBtn.setBackgroundResource(R.drawable.bg_model_choice_right_unselect);
        } else {
            mListModelBtn.setBackgroundResource(R.drawable.bg_model_choice_left_unselect);
            mTitledModelBtn.setBackgroundResource(R.drawable.bg_model_choice_right_select);
        }
        // Persisted so the next init restores the same mode.
        MMKV.defaultMMKV().encode("model", mFrameType);
    }

    private void setEmptyState(boolean noFrames) {
        mDevicesRecycle.setVisibility(noFrames ? View.GONE : View.VISIBLE);
        mFramesTypeDisplay.setVisibility(noFrames ? View.GONE : View.VISIBLE);
        mNoDevicesLL.setVisibility(noFrames ? View.VISIBLE : View.GONE);
    }

    public int getDeviceLayoutId() {

        // Same mapping as SettingsDeviceAdapter.setListLayout, so holders made before and after a
        // mode switch agree.
        if (mFrameType == 0) {
            return R.layout.item_setting_device_list;
        } else {
            return R.layout.item_setting_device_grid;
        }

    }


    private void openFrameSettings(OnlineFrameInfo frameInfo) {
        Intent intent = new Intent(mContext, SettingsEntryActivity.class);
        // The frame is passed whole as an extra, which putExtra accepts only for Serializable or
        // Parcelable values.
        intent.putExtra("frameinfo", frameInfo);
        startActivity(intent);
    }

    private void applyLayoutManager(boolean isList) {
        // Both decorations are removed first so switching modes never stacks spacing; a new layout
        // manager is created on each call.
        mDevicesRecycle.removeItemDecoration(listSpacing);
        mDevicesRecycle.removeItemDecoration(gridSpacing);
        if (isList) {
            listLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mDevicesRecycle.addItemDecoration(listSpacing);
            mDevicesRecycle.setLayoutManager(listLayoutManager);
        } else {
            gridLayoutManager = new GridLayoutManager(mContext, 2);
            mDevicesRecycle.addItemDecoration(gridSpacing);
            mDevicesRecycle.setLayoutManager(gridLayoutManager);
        }
    }


    public void setItemChecked(boolean isChecked, int position) {
        // A row scrolled out of view has no holder; notifyItemChanged rebinds it when it shows.
        RecyclerView.ViewHolder holder = mDevicesRecycle.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        SpreadTextView spreadTextView = holder.itemView.findViewById(R.id.tv_spread_send);
        // Updates the visible row's toggle at once, before the payload rebind that follows.
        spreadTextView.setActive(isChecked);
    }

    private void changeFrameStatus(OnlineFrameInfo frameInfo, int status, int position) {
        PhotoFrameApi.getInstance().updateTerminalSetting(frameInfo, status, 1, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The status changes only after the server confirms; notifyItemChanged with
                // payload 1 then rebinds status and selection through convertPayloads.
                if (status == 1) {
                    frameInfo.setStatus(1);
                    setItemChecked(true, position);
                } else {
                    frameInfo.setStatus(2);
                    setItemChecked(false, position);
                }
                DatabaseManager.getInstance().saveFrame(frameInfo);
                deviceAdapter.notifyItemChanged(position, 1);
            }

            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void setEmptyView(Context context, int emptyStringId, BaseQuickAdapter mBaseQuickAdapter) {

        // Inflated without a parent, so the MATCH_PARENT layout params below are set explicitly.
        View emptyDataView = LayoutInflater.from(context).inflate(R.layout.empty_data,
                null, false);

        TextView refresh = emptyDataView.findViewById(R.id.tv_confirm);

        refresh.setText(mContext.getString(emptyStringId));
        emptyDataView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mBaseQuickAdapter.setEmptyView(emptyDataView);

    }

}
