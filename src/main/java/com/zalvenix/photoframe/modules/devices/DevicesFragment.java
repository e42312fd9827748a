/*
 * Drives the devices tab through a DevicesPresenter, while this fragment wires the two lists'
 * gestures to it. init builds both adapters, hands the device adapter to the presenter, attaches
 * drag-to-reorder and empty views, then loads. Each return from hidden loads again: the frames,
 * plus the album restarted at page 1, with later pages coming from the strip's load-more. Playlist
 * events posted on the shared view model make the presenter refresh the tile icons.
 */
package com.zalvenix.photoframe.modules.devices;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseFragment;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.beans.ProgramInfo;
import com.zalvenix.photoframe.modules.CommunicationViewModel;
import com.zalvenix.photoframe.modules.devices.programs.ProgramDetailFragment;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.views.toast.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices tab: the user's frames as tiles above the album strip. A picture dragged from the strip onto a tile
 * is published to that frame, or to every selected frame; a long press on a tile starts selecting frames, and a
 * tap opens the frame's playlist, or toggles it while selecting. Tiles can be dragged into a new order.
 */
public class DevicesFragment extends BaseFragment implements ListLoadCallback {

    /**
     * Pictures requested for the first album page; the load-more call passes no size.
     */
    private static final int ALBUM_PAGE_SIZE = 28;

    @BindView(R.id.rv_devices)
    RecyclerView mDevicesRecycler;
    @BindView(R.id.rv_pictures)
    RecyclerView mPicturesRecycler;
    @BindView(R.id.tv_done_select)
    TextView mDoneSelectTv;

    private DevicesAdapter devicesAdapter;
    private PicturesAdapter picturesAdapter;
    private DevicesPresenter presenter;

    public static BaseFragment newInstance() {
        return new DevicesFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_devices;
    }

    @Override
    public void init() {
        // The presenter exists before the adapter because the adapter takes it; setAdapter then
        // gives the presenter the same adapter.
        presenter = new DevicesPresenter(mContext, null, this);
        devicesAdapter = new DevicesAdapter(new ArrayList<>(), presenter);
        presenter.setAdapter(devicesAdapter);
        // Starts as a single column until layoutDevices is called with a real frame count.
        layoutDevices(0);
        mDevicesRecycler.setAdapter(devicesAdapter);
        presenter.showEmptyView(mContext, R.string.devices_empty, devicesAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(devicesAdapter));
        itemTouchHelper.attachToRecyclerView(mDevicesRecycler);
        // Tile dragging needs both the ItemTouchHelper attached to the list and the adapter told
        // about it. The end of each drag stores the new order through cacheDevices.
        devicesAdapter.enableDragItem(itemTouchHelper);
        devicesAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                presenter.cacheDevices(devicesAdapter.getData());
            }
        });
        devicesAdapter.setOnItemClickListener((adapter, view, position) -> {
            // While selecting, taps only toggle tiles and never open a playlist.
            if (devicesAdapter.selectionMode) {
                devicesAdapter.toggleSelection(position);
            } else {
                openPrograms(devicesAdapter.getItem(position));
            }
        });
        devicesAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // A long press enters selection with the pressed tile and reveals the done button.
            // Returning true consumes the press so it does not also count as a click.
            devicesAdapter.setSelectionMode(true, position);
            mDoneSelectTv.setVisibility(View.VISIBLE);
            return true;
        });

        picturesAdapter = new PicturesAdapter(new ArrayList<>());
        mPicturesRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mPicturesRecycler.setAdapter(picturesAdapter);
        presenter.showEmptyView(mContext, R.string.album_empty, picturesAdapter);
        // Scrolling to the strip's end asks the presenter for the next album page.
        picturesAdapter.setOnLoadMoreListener(() -> presenter.loadMoreAlbum(this, picturesAdapter), mPicturesRecycler);
        picturesAdapter.setOnItemClickListener((adapter, view, position) ->
                presenter.openPreview(mContext, picturesAdapter.getItem(position)));
        // the picture travels with the drag, to the tile it is dropped on
        picturesAdapter.setOnItemLongClickListener((adapter, view, position) -> ViewCompat.startDragAndDrop(view, null,
                new View.DragShadowBuilder(view), picturesAdapter.getItem(position), 0));

        // Observed on the activity-scoped model, so events posted by other pages reach this tab;
        // delivery is tied to this fragment's lifecycle.
        new ViewModelProvider(mContext).get(CommunicationViewModel.class).getProgramEvent()
                .observe(this, event -> presenter.refreshIcons());
        load();
    }

    private void load() {
        presenter.loadDevices(this, devicesAdapter, this);
        // The presenter's album paging is reset right before page 1 is requested on every load.
        presenter.resetPage();
        presenter.loadAlbum(this, 1, ALBUM_PAGE_SIZE, picturesAdapter, this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The main screen hides tabs rather than removing them, so a return to this tab arrives
        // here and not in init; both lists are reloaded then.
        if (!hidden) {
            load();
        }
    }

    /**
     * One frame fills the row, up to four share it two by two, and more go four to a row.
     */
    public void layoutDevices(int count) {
        // For example, 0 or 1 frame gives 1 column, 3 frames give 2 and 5 frames give 4.
        int spanCount = count <= 1 ? 1 : count <= 4 ? 2 : 4;
        // Setting a new layout manager re-lays out the existing tiles with the new column count.
        mDevicesRecycler.setLayoutManager(new GridLayoutManager(mContext, spanCount));
    }

    @OnClick(R.id.tv_done_select)
    public void onClick(View view) {
        // Ends selection mode and hides the done button again.
        devicesAdapter.clearSelection();
        mDoneSelectTv.setVisibility(View.GONE);
    }

    private void openPrograms(OnlineFrameInfo frame) {
        // Fetches the frame's playlist by id and serial. An empty list only shows a notice;
        // otherwise the items are copied into an ArrayList for the playlist dialog.
        presenter.loadPrograms(this, frame.getId(), frame.getSn(), new ResultCallback<List<ProgramInfo>>() {
            @Override
            public void onSuccess(List<ProgramInfo> programs) {
                if (programs.isEmpty()) {
                    ToastUtils2.showInfo(mContext, getString(R.string.programs_empty));
                } else {
                    ProgramDetailFragment.newInstance(frame.getSn(), new ArrayList<>(programs))
                            .show(getChildFragmentManager(), "programs");
                }
            }

            @Override
            public void onError(int errorCode) {
                ToastUtils2.showError(mContext, getString(R.string.load_failed));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onLoadComplete(int tab) {
    }

    @Override
    public void onLoadFailed(int tab) {
        // Any failed load on this tab, from either list, shows the same error notice.
        ToastUtils2.showError(mContext, getString(R.string.load_failed));
    }

    @Override
    public void onLoadSuccess(int tab, List<?> data) {
    }
}
