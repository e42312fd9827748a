/*
 * Binds program cards for the carousel and owns the single VideoPlayer that all cards share.
 * convert shows an image for type 1, and for type 2 it shows a player view and progress bar
 * registered by program id. startPlayer later looks those up to build or reconfigure the player
 * for the selected card. The fragment drives playback through startPlayer, pause, resume, stop and
 * release, and ProgramController deletes through removeItem.
 */
package com.zalvenix.photoframe.modules.devices.programs;

import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.beans.ProgramInfo;
import com.zalvenix.photoframe.modules.devices.preview.VideoPlayer;
import com.zalvenix.photoframe.utils.glide.ImageLoader;
import com.google.android.exoplayer2.ui.PlayerView;

import com.orhanobut.logger.Logger;

import java.util.List;

public class Viewpager2Adapter extends BaseQuickAdapter<ProgramItem, BaseViewHolder> {
    /**
     * Player views and progress bars of bound video cards, keyed by program id; a card has entries
     * only once convert has bound it since the last setNewData.
     */
    private ArrayMap<Long, PlayerView> playerViews = new ArrayMap<>();
    private ArrayMap<Long, ProgressBar> progressBars = new ArrayMap<>();
    /**
     * These fields hold the views of the most recently bound card; playerView is also reassigned
     * in startPlayer.
     */
    private PlayerView playerView;
    /**
     * Built on the first startPlayer and then reused for every later video through updateSettings.
     */
    private VideoPlayer previewPlayer;
    private ProgressBar progressBar;
    private ImageView imageView;
    private String currentUri;

    public Viewpager2Adapter(@Nullable List<ProgramItem> data) {
        super(R.layout.item_program_detail, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProgramItem item) {
        ProgramInfo programInfo = item.getProgramInfo();
        currentUri = programInfo.getUri();
        Logger.d("program url--------" + currentUri);
        imageView = helper.getView(R.id.iv_photo);
        playerView = helper.getView(R.id.video_view);
        progressBar = helper.getView(R.id.progress_bar);
        int type = item.getItemType();
        switch (type) {
            case 1:
                imageView.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // Image cards load the icon URI with ImageLoader's no-memory-cache call.
                ImageLoader.getInstance().loadNoMemoryCache(mContext, programInfo.getIconUri(), imageView);
                break;
            case 2:
                imageView.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                long id = item.getProgramInfo().getId();
                // Video views are registered under the program id, so startPlayer can find the
                // view for a card without its holder.
                playerView.setTag(id);
                playerViews.put(id, playerView);
                progressBars.put(id, progressBar);
                break;
        }
        // Clicks on the delete icon reach the listener set through setOnItemChildClickListener.
        helper.addOnClickListener(R.id.iv_delete);
        TextView tvStatus = helper.getView(R.id.tv_status);
        bindStatus(programInfo, tvStatus);
    }

    public void resume() {
        if (previewPlayer != null) {
            previewPlayer.resume();
        }
    }

    public void release() {
        if (previewPlayer != null) {
            previewPlayer.release();
        }
    }

    public void stop() {
        if (previewPlayer != null) {
            previewPlayer.stop();
        }
    }

    @Override
    public void setNewData(@Nullable List<ProgramItem> data) {
        // The maps are cleared after the base call; cards bound afterwards register again in
        // convert.
        super.setNewData(data);
        playerViews.clear();
        progressBars.clear();
    }


    /**
     * Status 1 shows the syncing text and -1 the failed text. Status 2 hides the label but keeps
     * its space. Any other status leaves the label as it was.
     */
    private void bindStatus(ProgramInfo programInfo, TextView view) {
        int status = programInfo.getStatus();
        switch (status) {
            case 1:
                setStatusText(view, 1);
                break;
            case 2:
                setStatusText(view, 2);

                break;
            case -1:
                setStatusText(view, -1);
                break;
        }
    }

    private void setStatusText(TextView view, int status) {
        if (status == -1) {
            view.setText(mContext.getString(R.string.sync_failed));
            view.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            view.setText(mContext.getString(R.string.sync_syncing));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes the entry by item, then reloads the whole list through setNewData, which also clears
     * both maps.
     */
    public void removeItem(int position, long id, ProgramItem item) {
        playerViews.remove(id);
        progressBars.remove(id);
        mData.remove(item);
        setNewData(mData);
    }

    /**
     * Does nothing while the player is already playing, so callers stop it first to switch videos.
     * Nothing starts without a registered view for the id. Otherwise the player loops the card's
     * URI and starts as soon as it is ready.
     */
    public void startPlayer(ProgramItem item) {
        if (previewPlayer != null) {
            if (previewPlayer.isPlaying()) {
                return;
            }
        }
        long id = item.getProgramInfo().getId();
        playerView = playerViews.get(id);
        // A card whose sync failed never starts playback.
        if (item.getProgramInfo().getStatus() == -1) {
            // Failed-sync (-1) videos hide their view, when their page is bound.
            if (playerView != null) {
                playerView.setVisibility(View.GONE);
            }
        } else {
            if (playerView == null) {
                return;
            }
            playerView.setVisibility(View.VISIBLE);
            VideoPlayer.Builder builder = new VideoPlayer.Builder(mContext);
            builder.setProgressBar(progressBars.get(id));
            builder.setPlayerView(playerView);
            builder.setUri(item.getProgramInfo().getUri());
            builder.setPlayWhenReady(true);
            builder.setLooping(true);
            if (previewPlayer == null) {
                previewPlayer = builder.build();
            } else {
                previewPlayer.updateSettings(builder);
            }
            previewPlayer.start();
        }
    }

    public void pause() {
        if (previewPlayer != null) {
            if (previewPlayer.isPlaying()) {
                previewPlayer.pause();
            }
        }
    }
}
