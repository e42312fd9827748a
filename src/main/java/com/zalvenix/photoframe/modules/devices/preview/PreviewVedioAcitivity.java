/*
 * Plays one album video full screen. init reads the "id" extra and requests the item's details,
 * and a status-0 reply builds a VideoPlayer bound to the PlayerView and the loading spinner; any
 * other status shows an invalid-state toast. The player is kept in a field so that onPause and
 * onDestroy can release it, and the back button goes through onBackPressed.
 */
package com.zalvenix.photoframe.modules.devices.preview;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvenix.photoframe.R;
import com.zalvenix.photoframe.base.BaseActivity;
import com.zalvenix.photoframe.beans.PictureInfo;
import com.zalvenix.photoframe.network.PhotoFrameApi;
import com.zalvenix.photoframe.network.ResultCallback;
import com.zalvenix.photoframe.views.toast.ToastUtils2;
import com.google.android.exoplayer2.ui.PlayerView;

public class PreviewVedioAcitivity extends BaseActivity {

    @BindView(R.id.open_data)
    PlayerView mVedioView;

    @BindView(R.id.open_mloading)
    ProgressBar mLoading;

    @BindView(R.id.music_play)
    ImageButton mPlayAgainBtn;

    @BindView(R.id.back)
    Button mBackBtn;

    private String videoId;
    /**
     * Set only in playVideo, so it stays null when the request fails or the status is not 0; both
     * release points check for that.
     */
    private VideoPlayer player;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A player built after the screen was left is released with it.
        if (player != null) {
            player.release();
        }
    }

    private void loadVideo() {
        PhotoFrameApi.getInstance().getAlbumDetail(this, videoId, new ResultCallback<PictureInfo>() {
            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(PictureInfo data) {
                if (data.getStatus() == 0) {
                    playVideo(data);
                } else {
                    ToastUtils2.showToast(PreviewVedioAcitivity.this, getString(R.string.invalid_state));
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.release();
        }
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTransparentStatusBar();
        videoId = getIntent().getStringExtra("id");
        loadVideo();
    }

    private void playVideo(PictureInfo info) {
        VideoPlayer.Builder builder = new VideoPlayer.Builder(this);
        builder.setUri(info.getUri());
        builder.setProgressBar(mLoading);
        builder.setPlayerView(mVedioView);
        // Playback starts as soon as enough data is buffered, and the player shows the progress
        // bar only while it is buffering.
        builder.setPlayWhenReady(true);
        player = builder.build();
        player.start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_floating_vedio_preview;
    }

}
