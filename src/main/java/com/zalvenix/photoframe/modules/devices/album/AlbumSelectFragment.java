/*
 * Shows the user's album as a four-column grid of date-grouped pictures fetched page by page from
 * the server. The user can select pictures by tap or long-press drag, delete them, clear the whole
 * album, or send the selection to ReleaseProgrameActivity. init wires the adapter, drag selection
 * and load-more, then requests page 1. loadPage refills the shared sections list, while loadMore
 * appends to the adapter using currentPage and totalPages. Each selection change ends in
 * updateButtons, and onResume acts on SharedPrefs flags that other screens set to ask for a reload
 * or a cleared selection.
 */
package com.zalvenix.photoframe.modules.devices.album;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvenix.dialog.BaseDialog;
import com.zalvenix.dialog.CommonDialog;
import com.zalvenix.dragmultiple.DragSelectTouchListener;
import com.zalvenix.dragmultiple.DragSelectionProcessor;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseToolbarFragment;
import com.zalvenix.photoframe.beans.AlbumSectionsEntity;
import com.zalvenix.photoframe.beans.OnlineFrameInfo;
import com.zalvenix.photoframe.beans.PagePictureInfos;
import com.zalvenix.photoframe.greendao.DatabaseManager;
import com.zalvenix.photoframe.modules.common.ReleaseProgrameActivity;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.utils.CommonUtils;
import com.zalvenix.photoframe.utils.SharedPrefs;
import com.zalvenix.photoframe.views.toast.ToastUtils2;
import com.zalvenix.photoframe.views.itemdecoration.StaggeredItemDecoration;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.orhanobut.logger.Logger;

/**
 * Implements the adapter's SelectionListener so that select-all changes come back through
 * onAllSelectedChanged.
 */
public class AlbumSelectFragment extends BaseToolbarFragment implements AlbumSectionsAdatper.SelectionListener {

    @BindView(R.id.clear_album_tv)
    TextView mClearAlbumTv;
    @BindView(R.id.album_display_main)
    RecyclerView mDisplayMain;
    @BindView(R.id.selected_num)
    TextView mSelectedNum;
    @BindView(R.id.time_title_tv)
    TextView mTimeTitleTv;
    @BindView(R.id.album_year)
    TextView mAlbumYearTv;
    @BindView(R.id.delete_btn)
    TextView mDeleteBtn;
    @BindView(R.id.realese_btn)
    TextView mRealeseBtn;
    @BindView(R.id.time_line_ll)
    LinearLayout mTimeLineLL;
    @BindView(R.id.album_change_btn)
    Button mAlbumChangeBtn;

    private DragSelectionProcessor dragProcessor;
    private DragSelectTouchListener dragTouchListener;
    private AlbumSectionsAdatper sectionAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Taken from the last loadPage response and advanced by loadMore; loadMore stops once the next
     * number would pass totalPages.
     */
    private int currentPage;
    private int totalPages;
    /**
     * Either 1 (reversed grid, grid button background) or 2 (unreversed, list button background);
     * switchLayoutMode flips it and passes it to the adapter.
     */
    private int layoutMode;

    /**
     * One list instance handed to the adapter: loadPage clears and refills it, and
     * switchLayoutMode resubmits it.
     */
    private List<AlbumSectionsEntity> sections = new ArrayList<>();
    /**
     * Read from the local database once in init; updateButtons uses it so release can only be
     * enabled when at least one frame is stored.
     */
    private boolean hasOnlineFrames;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void init() {
        layoutMode = 1;
        // Four spans, vertical, and reverseLayout true, so in mode 1 the first item is drawn at
        // the bottom.
        mLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, true);
        mDisplayMain.setLayoutManager(mLayoutManager);
        mDisplayMain.addItemDecoration(new StaggeredItemDecoration(SizeUtils.dp2px(3.0F), 4));
        sectionAdapter = new AlbumSectionsAdatper(R.layout.album_item_view, R.layout.album_section_header, sections);
        mDisplayMain.setAdapter(sectionAdapter);
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.d("position------->" + position);
                AlbumSectionsEntity sections = (AlbumSectionsEntity) adapter.getItem(position);
                // Header rows are ignored, so only picture rows change selection.
                if (!sections.isHeader) {
                    sectionAdapter.toggleSelect(position);
                    updateButtons();
                }
            }
        });
        sectionAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Starts drag selection at the pressed row; returning true consumes the long press
                // so no click follows it.
                dragTouchListener.startDragSelection(position);
                return true;
            }
        });

        // The processor tracks the drag, while the adapter holds the actual selection, both for
        // range updates and for getSelection.
        dragProcessor = new DragSelectionProcessor(new DragSelectionProcessor.SelectionHandler() {
            @Override
            public boolean isSelected(int position) {
                return false;
            }

            @Override
            public void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart) {
                // Marks or unmarks every position from start to end in one call, then refreshes
                // the counter and buttons.
                sectionAdapter.selectRange(start, end, isSelected);
                updateButtons();
            }

            @Override
            public Set<Integer> getSelection() {
                return sectionAdapter.getSelectedPositions();
            }
        });
        dragProcessor.withMode(DragSelectionProcessor.Mode.Simple);
        dragTouchListener = new DragSelectTouchListener();
        dragTouchListener.withSelectListener(dragProcessor);
        // The touch listener must sit on the RecyclerView to see drag gestures; the long-press
        // handler above reads dragTouchListener only when it fires, after this assignment.
        mDisplayMain.addOnItemTouchListener(dragTouchListener);
        sectionAdapter.setOnAllSelectedListener(this);
        //加载更多
        sectionAdapter.setEnableLoadMore(true);
        sectionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mDisplayMain);
        //绑定mDisplayMain的滚动事件
        mDisplayMain.addOnScrollListener(new DisplayMainOnScrollListener());
        // The adapter gets the mode before the first data arrives, so the first page binds in mode
        // 1.
        sectionAdapter.setSelectMode(layoutMode);
        loadPage(1);
        // Both flags start false; refreshSelectedState and reloadIfUploaded act on them only after
        // another screen sets them to true.
        SharedPrefs.putBoolean("select_album", false);
        SharedPrefs.putBoolean("upload_album", false);

        // True when at least one OnlineFrameInfo row is stored; an empty or null result leaves
        // release disabled.
        List<OnlineFrameInfo> onlineFrameInfos = DatabaseManager.getInstance().getOnlineFrameInfoDao().loadAll();
        if (onlineFrameInfos != null && onlineFrameInfos.size() > 0) {
            hasOnlineFrames = true;
        } else {
            hasOnlineFrames = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_select_parent_layout;
    }

    @OnClick({R.id.delete_btn, R.id.clear_album_tv, R.id.time_line_ll, R.id.close_iv, R.id.realese_btn,
            R.id.album_change_btn})
    public void onClick(View view) {
        // Drops a tap that follows the previous one too quickly, so one press cannot start two
        // dialogs or requests.
        if (CommonUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.delete_btn:
                // 0 asks to delete the selection and 1 asks to clear the whole album;
                // showDeleteDialog branches on this value.
                showDeleteDialog(0);
                break;
            case R.id.clear_album_tv:
                showDeleteDialog(1);
                break;
            case R.id.close_iv:
                mContext.finish();
                break;
            // A tap on the time line row is accepted but does nothing.
            case R.id.time_line_ll:
                break;
            case R.id.album_change_btn:
                switchLayoutMode();
                break;
            case R.id.realese_btn:
                // More than nine selected ids are refused with a toast: ten selected stops here,
                // nine go on.
                if (sectionAdapter.getSelectedIds().size() > 9) {
                    ToastUtils2.show(mContext, getString(R.string.release_error));
                    return;
                }
                // The frames are read again at click time rather than taken from hasOnlineFrames,
                // so frames removed since init block the release.
                List<OnlineFrameInfo> onlineFrameInfos = DatabaseManager.getInstance().getOnlineFrameInfoDao().loadAll();
                if (onlineFrameInfos != null && onlineFrameInfos.size() == 0) {
                    ToastUtils2.show(mContext, getString(R.string.frames_error));
                    return;
                }
                releaseSelected();
                break;
        }
    }

    class DisplayMainOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        }
    }

    /**
     * Flips between the two modes and resubmits the same sections list so the adapter rebinds
     * every row for the new mode; for example, mode 1 becomes 2 with reverseLayout off.
     */
    private void switchLayoutMode() {
        if (layoutMode == 2) {
            layoutMode = 1;
            mLayoutManager.setReverseLayout(true);
            mAlbumChangeBtn.setBackgroundResource(R.drawable.grid_galley_selector);
        } else {
            layoutMode = 2;
            mLayoutManager.setReverseLayout(false);
            mAlbumChangeBtn.setBackgroundResource(R.drawable.list_gallery_selector);
        }
        sectionAdapter.setSelectMode(layoutMode);
        sectionAdapter.setNewData(sections);
    }

    private void loadPage(final int page) {
        // Always asks for 24 items per page; loadMore uses the same size.
        PhotoFrameApi.getInstance().listAlbumNew(this, page, 24, new ResultCallback<PagePictureInfos>() {
            @Override
            public void onSuccess(PagePictureInfos pagePictureInfos) {
                // The list shown stays until the new page arrives; a failed request leaves it as it was.
                // A first page starts its dates' headers again.
                sections.clear();
                sectionAdapter.seenDates.clear();
                List infos = pagePictureInfos.getRecords();
                Logger.d("load size --->" + (infos == null ? 0 : infos.size()));
                // The server's page count and current page drive loadMore; if page 1 of 3 arrives,
                // two more loadMore calls fetch pages 2 and 3.
                totalPages = pagePictureInfos.getPages();
                currentPage = pagePictureInfos.getCurrent();
                if (infos != null && infos.size() > 0) {
                    // A first page of 21 or fewer items turns off load-more and a longer one turns it
                    // on. For example, 15 records means there is nothing more to fetch.
                    sectionAdapter.setEnableLoadMore(infos.size() > 21);
                    // buildEntities turns raw records into header and picture entities, which are
                    // added to the shared list before it is handed to the adapter.
                    sections.addAll(sectionAdapter.buildEntities(infos));
                    sectionAdapter.setNewData(sections);
                    if (infos.size() > 0) {
                        setClearEnabled(true);
                    }
                } else {
                    // With no records the list has already been cleared, so the adapter shows the
                    // empty-album view instead.
                    showEmptyView(mContext, R.string.empty_album_data);
                }
            }

            @Override
            public void onError(int code) {
                ToastUtils2.show(mContext, getString(R.string.load_failed));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Another screen sets select_album to have the selection dropped; the flag is reset first so
     * the clear happens once, then the buttons and counter follow the adapter.
     */
    private void refreshSelectedState() {
        boolean scanUser = SharedPrefs.getBoolean("select_album");
        if (scanUser) {
            SharedPrefs.putBoolean("select_album", false);
            sectionAdapter.clearSelection();
        }
        updateButtons();
        mSelectedNum.setText(getString(R.string.selected_number, sectionAdapter.getSelectedIds().size()));
    }

    /**
     * Sends the adapter's selected ids to the server; only on success is the album flagged as
     * changed and are the selected rows removed locally, while on error the selection stays and a
     * toast appears.
     */
    private void deleteSelected() {
        List<Long> selectedIds = sectionAdapter.getSelectedIds();
        PhotoFrameApi.getInstance().batchDeleteAlbum(this, selectedIds, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                markAlbumChanged();
                sectionAdapter.deleteSelected(false);
                updateButtons();
            }

            @Override
            public void onError(int code) {
                ToastUtils2.show(mContext, getString(R.string.tips_op_fail));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 布局按钮 是否可点击的情况
     */
    private void updateButtons() {
        // Release needs stored frames and at least one selected picture, delete needs at least one
        // selected picture, and clear needs any row in the adapter, headers included.
        int selectNum = sectionAdapter.getSelectedIds().size();
        if (hasOnlineFrames && selectNum > 0) {
            mRealeseBtn.setEnabled(true);
            mRealeseBtn.setClickable(true);
        } else {
            mRealeseBtn.setEnabled(false);
            mRealeseBtn.setClickable(false);
        }
        if (selectNum > 0) {
            mDeleteBtn.setEnabled(true);
            mDeleteBtn.setClickable(true);
        } else {
            mDeleteBtn.setEnabled(false);
            mDeleteBtn.setClickable(false);
        }
        mSelectedNum.setText(getString(R.string.selected_number, sectionAdapter.getSelectedIds().size()));

        List<AlbumSectionsEntity> data = sectionAdapter.getData();
        if (data.size() > 0) {
            mClearAlbumTv.setEnabled(true);
            mClearAlbumTv.setClickable(true);
        } else {
            mClearAlbumTv.setEnabled(false);
            mClearAlbumTv.setClickable(false);
        }
    }

    /**
     * Moves to the next page only if it exists; for example, currentPage 3 with totalPages 3 gives
     * 4, which ends load-more.
     */
    private void loadMore() {
        int currentP = currentPage + 1;
        if (currentP > totalPages) {
            sectionAdapter.loadMoreEnd();
        } else {
            // The page number is advanced before the request, and onError steps it back, so the
            // next load-more retries the same page.
            currentPage = currentP;
            PhotoFrameApi.getInstance().listAlbumPage(this, currentPage, 24, new ResultCallback<PagePictureInfos>() {
                @Override
                public void onSuccess(PagePictureInfos pagePictureInfos) {
                    List records = pagePictureInfos.getRecords();
                    Logger.d("load more size --->" + records.size());
                    List<AlbumSectionsEntity> entities = sectionAdapter.buildEntities(records);
                    // New entities are appended after the current rows, and loadMoreComplete lets
                    // the adapter ask for the next page.
                    sectionAdapter.addData(entities);
                    sectionAdapter.loadMoreComplete();
                }

                @Override
                public void onError(int code) {
                    currentPage--;
                    sectionAdapter.loadMoreFail();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * The selected pictures travel to ReleaseProgrameActivity as a parcelable list under the key
     * "infos".
     */
    private void releaseSelected() {
        Intent intent = new Intent(mContext, ReleaseProgrameActivity.class);
        intent.putParcelableArrayListExtra("infos", sectionAdapter.getSelectedPictures());
        mContext.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("-----onPause");
    }

    @Override
    public void onResume() {
        // reloadIfUploaded may start an asynchronous reload, while refreshSelectedState runs at
        // once on the data currently shown.
        super.onResume();
        Logger.d("-----onResume");
        reloadIfUploaded();
        refreshSelectedState();
    }

    /**
     * Stores true under "album" in the default MMKV store after a successful delete or clear.
     */
    private void markAlbumChanged() {
        MMKV.defaultMMKV().encode("album", true);
    }

    /**
     * Consumes the upload_album flag once and reloads from page 1, which replaces the whole list.
     */
    public void reloadIfUploaded() {
        boolean scanUser = SharedPrefs.getBoolean("upload_album");
        if (scanUser) {
            SharedPrefs.putBoolean("upload_album", false);
            loadPage(1);
        }
    }

    /**
     * On success the adapter's list is emptied in place before deleteSelected(true), then the
     * empty view is shown and clear is disabled; on failure nothing local changes.
     */
    private void clearAllPictures() {
        PhotoFrameApi.getInstance().clearAlbum(this, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                markAlbumChanged();
                sectionAdapter.getData().clear();
                sectionAdapter.deleteSelected(true);
                showEmptyView(mContext, R.string.empty_album_data);
                setClearEnabled(false);
                updateButtons();
            }

            @Override
            public void onError(int code) {
                ToastUtils2.show(mContext, getString(R.string.tips_op_fail));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showEmptyView(Context context, int id) {
        // Inflated without a parent, so full-size layout params are set by hand before it is given
        // to the adapter.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.album_empty_layout, null, false);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tips_tv);
        emptyTv.setText(mContext.getString(id));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        sectionAdapter.setEmptyView(emptyView);
    }

    private void setClearEnabled(boolean clickable) {
        if (clickable) {
            mClearAlbumTv.setEnabled(true);
            mClearAlbumTv.setClickable(true);
        } else {
            mClearAlbumTv.setEnabled(false);
            mClearAlbumTv.setClickable(false);
        }
    }

    /**
     * 清空提示
     *
     * @param clear 0 批量删除 1 清空所有
     */
    private void showDeleteDialog(final int clear) {
        // Picks the message. For example, mode 0 with one picture selected gives the single-delete
        // text, mode 0 with five selected gives the counted text with 5, and mode 1 gives the
        // clear-all text.
        int selectNum = sectionAdapter.getSelectedIds().size();
        String content;
        // Clearing the album asks about the whole album, whatever is selected.
        if (clear != 1 && selectNum == 1) {
            content = getString(R.string.delete_single_tips);
        } else if (clear == 1) { //清空所有
            content = getString(R.string.delete_all_tips);
            // The adapter's clear-all flag is set only while the dialog is being built, and is
            // reset when the dialog shows or is cancelled.
            sectionAdapter.setClearAll(true);
        } else {
            content = getString(R.string.delete_tips, selectNum);
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
        builder.setTitle(getString(R.string.reminder));
        builder.setStyle(0);
        builder.setWidth(SizeUtils.dp2px(350.0F));
        builder.setMessage(content);
        builder.setOnDialogShowListener(new BaseDialog.OnDialogShowListener() {
            @Override
            public void onShow(BaseDialog dialog) {
                if (clear == 1) {
                    sectionAdapter.setClearAll(false);
                }
            }
        });
        builder.setPositiveButton(getString(R.string.sure), getResources().getColor(R.color.graph_red), new BaseDialog.DialogClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                if (clear == 1) {
                    clearAllPictures();
                } else {
                    // A batch delete of every picture is sent as a full clear instead of a list of
                    // ids.
                    boolean isSelectCollection = sectionAdapter.isAllSelected();
                    if (isSelectCollection) {
                        clearAllPictures();
                    } else {
                        deleteSelected();
                    }
                }
                // The dialog closes as soon as the request is sent; the result arrives later in
                // that request's callbacks.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), 0, new BaseDialog.DialogClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                if (clear == 1) {
                    sectionAdapter.setClearAll(false);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onAllSelectedChanged(boolean isSelected) {
        mSelectedNum.setText(getString(R.string.selected_number, sectionAdapter.getSelectedIds().size()));
    }
}
