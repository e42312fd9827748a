/*
 * Runs the bottom edit bar for the settings device list. The constructor registers this object as
 * the adapter's selection listener and wires the bar's buttons, so count and select-all changes in
 * the adapter redraw the bar's texts. Delete sorts the selected frames by their share flag into
 * own and shared lists of ids and serials, then sends them in one batch request. Only after the
 * server accepts are the rows removed from the adapter, the fragment synced from the adapter, and
 * edit mode left. Cancel and a finished delete close the bar the same way.
 */
package com.zalvenix.photoframe.modules.settings;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings tab's edit bar, shown over the bottom of the screen while frames are being selected: the count,
 * select all, delete (own frames are removed, shared ones given up) and cancel.
 */
public class SelectionOverlay implements SettingsDeviceAdapter.SelectionListener {

    private final FragmentActivity activity;

    private final SettingsFragment fragment;

    private final RecyclerView list;

    private final SettingsDeviceAdapter adapter;

    private final PopupWindow bar;

    private final TextView countTv;

    private final TextView selectAllTv;

    public SelectionOverlay(FragmentActivity activity, SettingsFragment fragment, RecyclerView list,
                            SettingsDeviceAdapter adapter) {
        this.activity = activity;
        this.fragment = fragment;
        this.list = list;
        this.adapter = adapter;
        adapter.setOnAllSelectedListener(this);
        // Inflated with no parent because the view becomes the PopupWindow's content.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_selection_bar, null);
        countTv = view.findViewById(R.id.tv_select_count);
        selectAllTv = view.findViewById(R.id.tv_select_all);
        // Works from the adapter's current selectAll flag: when everything is selected, a tap
        // clears the selection; otherwise it selects all.
        selectAllTv.setOnClickListener(v -> adapter.setAllSelected(!adapter.selectAll));
        view.findViewById(R.id.tv_delete_selected).setOnClickListener(v -> deleteSelected());
        view.findViewById(R.id.tv_cancel_select).setOnClickListener(v -> dismiss());
        // Full width and as tall as its content; it appears on screen only through show.
        bar = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        // The count is refreshed before showing, so the bar never opens with a count left from an
        // earlier session.
        resetCount();
        // Anchored to the list's window and pinned to the bottom with no offset.
        bar.showAtLocation(list, Gravity.BOTTOM, 0, 0);
    }

    public void resetCount() {
        onSelectionCountChanged(adapter.getSelectedFrames().size());
    }

    private void dismiss() {
        // Edit mode is turned off in the adapter as well as hiding the bar, so the list leaves its
        // selection state whenever the bar closes.
        adapter.setEditMode(false);
        bar.dismiss();
    }

    private void deleteSelected() {
        List<Long> ids = new ArrayList<>();
        List<String> sns = new ArrayList<>();
        List<Long> sharedIds = new ArrayList<>();
        List<String> sharedSns = new ArrayList<>();
        for (OnlineFrameInfo frame : adapter.getSelectedFrames()) {
            // Only a share value of exactly "1" counts as shared; null or any other value files
            // the frame as own. Example: frames with share "1", "0" and null give one shared entry
            // and two own entries.
            boolean shared = "1".equals(frame.getShare());
            (shared ? sharedIds : ids).add(frame.getId());
            (shared ? sharedSns : sns).add(frame.getSn());
        }
        // With nothing selected, no request is sent and the bar stays open.
        if (ids.isEmpty() && sharedIds.isEmpty()) {
            return;
        }
        PhotoFrameApi.getInstance().batchDeleteTerminals(activity, ids, sharedIds, sns, sharedSns, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                adapter.deleteSelected();
                // Runs after the adapter has removed the rows, so the fragment copies the reduced
                // data.
                fragment.syncFramesFromAdapter();
                dismiss();
            }

            @Override
            public void onError(int errorCode) {
                // On failure the selection and the bar stay as they were.
                ToastUtils2.showError(activity, activity.getString(R.string.tips_op_fail));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onSelectionCountChanged(int selectCount) {
        countTv.setText(activity.getString(R.string.selected_number, selectCount));
    }

    @Override
    public void onAllSelectedChanged(boolean isAllSelected, int selectCount) {
        onSelectionCountChanged(selectCount);
        // The label names what the next tap will do: clear when all are selected, otherwise select
        // all.
        selectAllTv.setText(isAllSelected ? R.string.select_none : R.string.select_all);
    }
}
