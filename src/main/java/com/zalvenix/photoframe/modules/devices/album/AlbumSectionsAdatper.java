/*
 * Shows pictures grouped under date headers in a sectioned grid and tracks a multi-selection over
 * them. buildEntities turns a picture list into header and picture rows, adding a header only for
 * a date not yet in seenDates. setNewData and addData pass rows through stripHeaders, which
 * indexes each date's pictures into entitiesByDate and, in select mode 2, drops the headers.
 * toggleSelect, selectRange and setAllSelected set each picture's own flag and record it in
 * selectedPictures and the per-date picturesByDate lists. updateHeaderSelection compares those
 * lists with entitiesByDate to select or clear headers, and deleteSelected drops flagged rows and
 * rebuilds the indexes.
 */
package com.zalvenix.photoframe.modules.devices.album;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.AlbumSectionsEntity;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.utils.glide.ImageLoader;
import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class AlbumSectionsAdatper extends BaseSectionQuickAdapter<AlbumSectionsEntity, BaseViewHolder> {

    /**
     * Selected pictures in hash order; its size against pictureEntities decides allSelected, and
     * getSelectedIds and getSelectedPictures copy from it.
     */
    public HashSet<PictureInfo> selectedPictures = new HashSet<>();
    /**
     * Adapter positions picked by toggleSelect or selectRange; setAllSelected and setNewData empty
     * it without refilling it.
     */
    public HashSet<Integer> selectedPositions = new HashSet<>();
    private boolean allSelected = false;
    public SelectionListener allSelectedListener;
    /**
     * Mode 2 strips header rows in stripHeaders, and mode 1 makes toggleSelect keep headers in
     * step with their pictures.
     */
    private int selectMode;
    private boolean clearAll;
    /**
     * Maps a date to every picture row of that date; a key exists only once a header row with that
     * date text has been indexed.
     */
    private HashMap<String, List<AlbumSectionsEntity>> entitiesByDate = new HashMap<>();
    /**
     * Maps a date to its currently selected pictures, filled by updateHeaderSelection; a header is
     * selected while this list is as long as the matching one in entitiesByDate.
     */
    private HashMap<String, List<PictureInfo>> picturesByDate = new HashMap<>();
    public List<AlbumSectionsEntity> selectedHeaders = new ArrayList<>();
    public List<AlbumSectionsEntity> keptEntities = new ArrayList<>();
    /**
     * Every picture row indexed since the last setNewData, used as the total when deciding whether
     * everything is selected.
     */
    private List<AlbumSectionsEntity> pictureEntities = new ArrayList<>();
    /**
     * Dates that already got a header in buildEntities, kept across calls so a later page does not
     * repeat a header.
     */
    public LinkedHashSet<String> seenDates = new LinkedHashSet<>();

    public interface SelectionListener {
        void onAllSelectedChanged(boolean isAllSelected);
    }

    public AlbumSectionsAdatper(int layoutResId, int sectionHeadResId, List<AlbumSectionsEntity> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    /**
     * Runs synchronously on the calling thread, since no scheduler is given. A picture joins its
     * date's list only if a header for that date was already indexed, so a header must come before
     * its pictures, which buildEntities ensures for each new date.
     */
    private void indexByDate(List<AlbumSectionsEntity> data) {
        Observable.fromIterable(data).subscribe(new Consumer<AlbumSectionsEntity>() {
            @Override
            public void accept(AlbumSectionsEntity it) {

                if (it.isHeader) {
                    if (!entitiesByDate.containsKey(it.header)) {
                        List<AlbumSectionsEntity> entities = new ArrayList<>();
                        entitiesByDate.put(it.header, entities);
                    }
                } else {

                    pictureEntities.add(it);
                    String date = it.t.getCreateTime();
                    if (entitiesByDate.containsKey(date)) {
                        entitiesByDate.get(date).add(it);
                    }

                }
            }
        });
    }

    @Override
    public void addData(@NonNull Collection<? extends AlbumSectionsEntity> newData) {
        // The cast requires newData to be a List. Rows are indexed before the base class appends
        // them, so pictureEntities already counts the new pictures when the checks below run.
        super.addData(stripHeaders((List<AlbumSectionsEntity>) newData));
        // Pictures added after everything was selected come unselected, so everything is no longer selected.
        if (allSelected && selectedPictures.size() != pictureEntities.size()) {
            allSelected = false;
            if (allSelectedListener != null) {
                allSelectedListener.onAllSelectedChanged(false);
            }
        }
        // A date that gains unselected pictures no longer has all its pictures selected.
        for (AlbumSectionsEntity entity : mData) {
            if (entity.isHeader && entity.isHeaderSelect()
                    && picturesByDate.get(entity.header).size() != entitiesByDate.get(entity.header).size()) {
                entity.setHeaderSelect(false);
                selectedHeaders.remove(entity);
            }
        }
    }

    /**
     * Ids come out in the hash set's order, not grid order; an id that Long.valueOf cannot convert
     * throws.
     */
    public List<Long> getSelectedIds() {
        List<Long> ids = new ArrayList<>();
        Observable.fromIterable(selectedPictures).subscribe(new Consumer<PictureInfo>() {
            @Override
            public void accept(PictureInfo it) {
                ids.add(Long.valueOf(it.getId()));
            }
        });
        return ids;
    }

    public boolean isAllSelected() {
        return allSelected;
    }


    @Override
    public void setNewData(@Nullable List<AlbumSectionsEntity> data) {

        // Clears the indexes that stripHeaders rebuilds from the new rows; selectedPictures,
        // allSelected and seenDates are kept.
        selectedHeaders.clear();
        pictureEntities.clear();
        entitiesByDate.clear();
        picturesByDate.clear();
        selectedPositions.clear();
        super.setNewData(stripHeaders(data));
    }

    public void setOnAllSelectedListener(SelectionListener listener) {
        this.allSelectedListener = listener;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, AlbumSectionsEntity item) {

        ImageView play = helper.getView(R.id.iv_video_play);
        PictureInfo pictureInfo = item.t;

        // 判断是否是视频
        if (pictureInfo.getType() == 1) {
            play.setVisibility(View.GONE);
        } else {
            play.setVisibility(View.VISIBLE);
        }

        // 是否已经选中
        if (pictureInfo.ismIsSelected()) {
            helper.getView(R.id.fl_selected).setBackgroundResource(R.mipmap.iv_is_select);
        } else {
            helper.getView(R.id.fl_selected).setBackgroundResource(R.mipmap.iv_no_select);
        }

        // 屏幕宽度减去左右padding和4列的间距后平分为4列--->跟着设备走
        float width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(18.0F) * 2 - SizeUtils.dp2px(6.0F) * 4) / (float) 4;


        // 加载缩略图
        ImageLoader.getInstance().loadSized(mContext, pictureInfo.getIconUri(), (ImageView) helper.getView(R.id.aiv_image), (int) width, (int) width, true);

    }

    public void setSelectMode(int mode) {
        selectMode = mode;
    }

    /**
     * Marks that the whole album, not the selection, is about to be cleared.
     */
    public void setClearAll(boolean clearAll) {
        this.clearAll = clearAll;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AlbumSectionsEntity item) {
        helper.setText(R.id.tv, item.getCNTimeStamp(mContext));
    }

    public HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    // 处理全选
    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;

        // Positions are emptied whether selecting or clearing and are not refilled here.
        selectedPositions.clear();

        for (AlbumSectionsEntity entity : mData) {
            // Header rows are skipped; their state changes only through updateHeaderSelection as
            // their pictures are counted.
            if (!entity.isHeader) {
                if (allSelected) {
                    entity.t.setmIsSelected(true);
                    selectedPictures.add(entity.t);
                } else {
                    entity.t.setmIsSelected(false);
                    selectedPictures.clear();
                }
                // Each date's header follows its pictures, so deleting them all takes the header too.
                updateHeaderSelection(allSelected, entity.t);
            }
        }

        if (allSelectedListener != null) {
            allSelectedListener.onAllSelectedChanged(allSelected);
        }

        // Payload 1 makes convertPayloads redraw only the selection backgrounds instead of
        // reloading every thumbnail.
        notifyItemRangeChanged(0, mData.size(), 1);

    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, AlbumSectionsEntity item, @NonNull List<Object> payload) {
        super.convertPayloads(helper, item, payload);
        if (payload.isEmpty()) {
            convert(helper, item); // Payloads为空时执行完整绑定
        } else {
            // The first payload must be an Integer or the cast throws. Header rows have no
            // selection background, so payload 1 leaves them untouched.
            if (((Integer) payload.get(0)) == 1) {
                if (!item.isHeader) {
                    if (item.t.ismIsSelected()) {
                        helper.getView(R.id.fl_selected).setBackgroundResource(R.mipmap.iv_is_select);
                    } else {
                        helper.getView(R.id.fl_selected).setBackgroundResource(R.mipmap.iv_no_select);
                    }
                }
            }
        }
    }

    private List<AlbumSectionsEntity> stripHeaders(List<AlbumSectionsEntity> entity) {
        // Indexing comes first because entitiesByDate keys are taken from header rows, which mode
        // 2 removes next.
        indexByDate(entity);
        List<AlbumSectionsEntity> infos;
        if (selectMode == 2) {
            infos = new ArrayList<>();
            for (AlbumSectionsEntity item : entity) {
                if (!item.isHeader) {
                    infos.add(item);
                }
            }
        } else {
            // Other modes return the same list instance, headers included.
            infos = entity;
        }
        return infos;
    }


    /**
     * Both bounds are inclusive and must be valid indexes into mData, and header rows in the range
     * are skipped. Unlike toggleSelect, this updates header selection in every mode.
     */
    public void selectRange(int firstItem, int lastItem, boolean select) {
        for (int i = firstItem; i <= lastItem; i++) {
            AlbumSectionsEntity item = mData.get(i);
            if (!item.isHeader) {
                PictureInfo pictureInfo = item.t;
                if (select) {
                    pictureInfo.setmIsSelected(true);
                    selectedPictures.add(pictureInfo);
                    selectedPositions.add(i);
                    updateHeaderSelection(true, pictureInfo);
                } else {
                    pictureInfo.setmIsSelected(false);
                    selectedPictures.remove(pictureInfo);
                    selectedPositions.remove(i);
                    updateHeaderSelection(false, pictureInfo);
                }

                // allSelected is re-evaluated after each picture, so the listener may be called
                // once per picture in the range.
                if (selectedPictures.size() == pictureEntities.size()) {
                    allSelected = true;
                    if (allSelectedListener != null) {
                        allSelectedListener.onAllSelectedChanged(true);
                    }
                } else {
                    if (allSelected) {
                        if (allSelectedListener != null) {
                            allSelected = false;
                            allSelectedListener.onAllSelectedChanged(false);
                        }
                    } else {
                        allSelected = false;
                    }
                }
                // Example: firstItem 2 and lastItem 5 refresh 4 rows with payload 1, and this runs
                // once per picture in the range.
                notifyItemRangeChanged(firstItem, lastItem - firstItem + 1, 1);
            }
        }
    }

    /**
     * Returns a new list, so callers can change it without touching selectedPictures; order
     * follows the hash set.
     */
    public ArrayList<PictureInfo> getSelectedPictures() {
        ArrayList<PictureInfo> pictures = new ArrayList<>();
        Observable.fromIterable(selectedPictures).subscribe(new Consumer<PictureInfo>() {
            @Override
            public void accept(PictureInfo it) {
                pictures.add(it);
            }
        });
        return pictures;
    }

    public void toggleSelect(int position) {
        // position must point at a picture row, as t is used without a check.
        PictureInfo pictureInfo = mData.get(position).t;


        if (pictureInfo.ismIsSelected()) {
            pictureInfo.setmIsSelected(false);
            selectedPictures.remove(pictureInfo);
            selectedPositions.remove(position);
            // Headers follow their pictures here only in mode 1.
            if (selectMode == 1) {
                updateHeaderSelection(false, pictureInfo);
            }
        } else {
            pictureInfo.setmIsSelected(true);
            selectedPictures.add(pictureInfo);
            selectedPositions.add(position);
            if (selectMode == 1) {
                updateHeaderSelection(true, pictureInfo);
            }
        }

        // Example: with 10 pictures indexed, selecting the tenth sets allSelected and notifies
        // true; deselecting one then notifies false when a listener is set.
        if (selectedPictures.size() == pictureEntities.size()) {
            allSelected = true;
            if (allSelectedListener != null) {
                allSelectedListener.onAllSelectedChanged(true);
            }
        } else {
            if (allSelected) {
                if (allSelectedListener != null) {
                    allSelected = false;
                    allSelectedListener.onAllSelectedChanged(false);
                }
            } else {
                allSelected = false;
            }
        }
        notifyItemChanged(position, 1);

    }

    /**
     * Example: dates A, A, B give [header A, A1, A2, header B, B1]; a later call with B, C gives
     * [B2, header C, C1], since B is already in seenDates. A picture of an already-seen date stays
     * wherever it falls in the list, not next to its header.
     */
    public List<AlbumSectionsEntity> buildEntities(List<PictureInfo> list) {

        List<AlbumSectionsEntity> entities = new ArrayList<>();

        Observable.fromIterable(list).subscribe(new Consumer<PictureInfo>() {
            @Override
            public void accept(PictureInfo pictureInfo) {

                Logger.d("pictureInfo----name-->" + pictureInfo.getName() + "----time--->" + pictureInfo.getCreateTime());

                String date = pictureInfo.getCreateTime();
                if (seenDates.contains(date)) {

                    entities.add(new AlbumSectionsEntity(pictureInfo));
                } else {
                    seenDates.add(date);
                    entities.add(new AlbumSectionsEntity(true, date));

                    entities.add(new AlbumSectionsEntity(pictureInfo));
                }
            }
        });

        // In mode 2 the headers are dropped where the entities are added (stripHeaders).
        return entities;
    }

    /**
     * Example: a date with 3 pictures keeps its header unselected at 2 selected, selects it on the
     * third, and clears it again when one is deselected.
     */
    private void updateHeaderSelection(boolean isSelect, PictureInfo pictureInfo) {

        // Any exception, such as a NullPointerException when entitiesByDate has no list for the
        // date, is swallowed, leaving the count change already made.
        try {
            String format = pictureInfo.getCreateTime();
            if (!picturesByDate.containsKey(format)) {
                List<PictureInfo> infos = new ArrayList<>();
                picturesByDate.put(format, infos);
            }
            // A picture already selected is not counted twice.
            if (isSelect) {
                if (!picturesByDate.get(format).contains(pictureInfo)) {
                    picturesByDate.get(format).add(pictureInfo);
                }
            } else {
                picturesByDate.get(format).remove(pictureInfo);
            }

            if (picturesByDate.get(format).size() == entitiesByDate.get(format).size()) {

                // Every header row whose text equals the date is set and added to selectedHeaders.
                for (AlbumSectionsEntity entity : mData) {
                    if (entity.isHeader && entity.header.equals(pictureInfo.getCreateTime())) {
                        entity.setHeaderSelect(true);
                        Logger.d("entity---------->" + entity.isHeaderSelect());
                        selectedHeaders.add(entity);
                    }
                }
            } else if (picturesByDate.get(format).size() != entitiesByDate.get(format).size()) {
                // With no selected header there is nothing to clear, so the loop is skipped.
                if (selectedHeaders.size() == 0) {
                    return;
                }
                for (AlbumSectionsEntity entity : mData) {
                    if (entity.isHeader && entity.header.equals(pictureInfo.getCreateTime())) {
                        entity.setHeaderSelect(false);
                        selectedHeaders.remove(entity);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Resets every selection record and flag but keeps the date indexes, and allSelected is not
     * changed. Rows are then redrawn with payload 1.
     */
    public void clearSelection() {
        selectedHeaders.clear();
        picturesByDate.clear();
        selectedPictures.clear();
        selectedPositions.clear();
        Observable.fromIterable(mData).subscribe(new Consumer<AlbumSectionsEntity>() {
            @Override
            public void accept(AlbumSectionsEntity entity) {
                if (entity.isHeader) {
                    if (entity.isHeaderSelect()) {
                        entity.setHeaderSelect(false);
                    }
                } else {
                    if (entity.t.ismIsSelected()) {
                        entity.t.setmIsSelected(false);
                    }
                }
            }
        });

        notifyItemRangeChanged(0, mData.size(), 1);
    }

    /**
     * The flags on each row, not selectedPictures, decide what is dropped. Unflagged pictures and
     * unselected headers are kept. A deleted header's date leaves seenDates so buildEntities can
     * add a header for it again, and isClearSeenDates forgets every date.
     */
    public void deleteSelected(boolean isClearSeenDates) {
        keptEntities.clear();
        selectedPictures.clear();
        Logger.d("mData----->" + mData.size());
        for (AlbumSectionsEntity entity : mData) {
            if (entity.isHeader) {
                if (!entity.isHeaderSelect()) {
                    keptEntities.add(entity);
                } else {
                    seenDates.remove(entity.header);
                }
            } else {
                if (!entity.t.ismIsSelected()) {
                    keptEntities.add(entity);
                }
            }
        }

        if (isClearSeenDates) {
            seenDates.clear();
        }

        // mData is refilled in place and handed to setNewData, which rebuilds entitiesByDate and
        // pictureEntities from the kept rows and clears selectedPositions.
        mData.clear();
        mData.addAll(keptEntities);

        Logger.d("mDeletedAlbum----->" + keptEntities.size());
        setNewData(mData);
    }
}
