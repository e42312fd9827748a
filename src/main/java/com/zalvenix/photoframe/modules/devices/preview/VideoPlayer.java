package com.zalvenix.photoframe.modules.devices.preview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.h;
import com.google.android.exoplayer2.extractor.n;
import com.google.android.exoplayer2.h0;
import com.google.android.exoplayer2.j0;
import com.google.android.exoplayer2.k0;
import com.google.android.exoplayer2.k1;
import com.google.android.exoplayer2.q0;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.q;
import com.google.android.exoplayer2.source.u;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.d_2;
import com.google.android.exoplayer2.trackselection.j;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.k;
import com.google.android.exoplayer2.upstream.m;
import com.google.android.exoplayer2.upstream.o;
import com.google.android.exoplayer2.util.c0;
import com.google.android.exoplayer2.y0;

import com.orhanobut.logger.Logger;

import com.zalvenix.photoframe.R;

import com.zalvenix.photoframe.views.toast.ToastUtils2;

/**
 * Wraps one ExoPlayer instance built from a Builder. The player is created in the constructor, so
 * every instance has one until release.
 */
public class VideoPlayer {

    private Uri uri;
    private Context context;
    private boolean playWhenReady;
    private j0 exoPlayer;
    private n extractorsFactory;
    private k.a dataSourceFactory;
    private PlayerView playerView;
    private ProgressBar progressBar;
    private boolean looping;
    private Player.a playerListener = new Player.a() {

        @Deprecated
        @Override
        public void a(boolean playWhenReady, int playbackState) {

        }

        @Override
        public void b(final boolean playWhenReady, int playbackState) {

        }

        @Override
        public void f(boolean isLoading) {

        }

        // Tracks playback state: the progress bar shows only while buffering and hides in every
        // other state.
        @Override
        public void e(int state) {
            switch (state) {
                case Player.STATE_IDLE:
                    Logger.d("ExoPlayer idle!");
                    showLoading(false);
                    break;
                case Player.STATE_BUFFERING:
                    Logger.d("Playback buffering!");
                    showLoading(true);
                    break;
                case Player.STATE_READY:
                    Logger.d("Playback ready!");
                    showLoading(false);
                    break;
                case Player.STATE_ENDED:
                    Logger.d("Playback ended!");
                    showLoading(false);
                    break;
            }
        }

        @Override
        public void a(y0 parameters) {

        }

        @Override
        public void a(k1 timeline, int reason) {

        }

        @Override
        public void a(TrackGroupArray trackGroups, j trackSelections) {

        }

        @Deprecated
        @Override
        public void a(k1 timeline, @Nullable Object manifest, int reason) {

        }

        @Override
        public void c(boolean isLoading) {

        }

        @Override
        public void a(@Nullable q0 mediaItem, int reason) {

        }

        @Override
        public void b(int repeatMode) {

        }

        @Override
        public void d(int state) {

        }

        @Deprecated
        @Override
        public void b(boolean enabled) {

        }

        @Override
        public void c(int state) {

        }

        @Deprecated
        @Override
        public void a() {

        }

        @Override
        public void d(boolean enabled) {

        }

        @Override
        public void e(boolean shuffle) {

        }

        @Override
        public void a(boolean enabled) {

        }

        // Any playback error shows an error toast; playback is not retried.
        @Override
        public void a(ExoPlaybackException error) {
            ToastUtils2.showError(context, context.getString(com.zalvenix.photoframe.R.string.play_error));
        }
    };

    /**
     * Sets up the player, data source factory and extractor factory. start() needs all of these,
     * so this must run before it.
     */
    private void initPlayer() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new d_2.d_3());
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        exoPlayer = k0.a(context, renderersFactory, trackSelector, new h0());

        m transferListener = new m();
        //数据源工厂
        dataSourceFactory = new o(context, c0.a(context, context.getString(R.string.app_name)), transferListener);
        //默认的解码器补充
        extractorsFactory = new h();

        // The listener is registered once here, so state changes drive the progress bar for the
        // whole life of the player.
        exoPlayer.a(playerListener);
    }

    public void pause() {
        // Pauses only while playing, which makes repeat calls harmless.
        if (exoPlayer != null && exoPlayer.s()) {
            Logger.d("---------pause");
            exoPlayer.a();
        }
    }

    public void resume() {
        if (exoPlayer != null) {
            exoPlayer.c();
        }
    }

    /**
     * Nothing here nulls exoPlayer, so after release the other methods still reach the released
     * instance.
     */
    public void release() {
        if (exoPlayer != null) {
            Logger.d("---------release");
            exoPlayer.release();
        }
    }

    /**
     * Call once per media: each call builds a new source from the current uri, wrapped to repeat
     * when looping is set, then attaches the view and prepares. The URI must be set before this,
     * because the source is built from it.
     */
    public void start() {
        q.b builder = new q.b(dataSourceFactory);
        builder.a(extractorsFactory);
        q mediaSource = builder.a(uri);
        if (looping) {
            u loopingSource = new u(mediaSource);
            exoPlayer.a(loopingSource);
        } else {
            exoPlayer.a(mediaSource);
        }
        playerView.setPlayer(exoPlayer);
        // Set before preparing so that playback begins once buffering finishes when playWhenReady
        // is true.
        exoPlayer.c(playWhenReady);
        exoPlayer.b();
        exoPlayer.c();
        Logger.d("---------start-->" + playerView.getTag());
    }

    /**
     * Stops with a state reset, detaches the view and hides it; the player itself stays allocated
     * until release().
     */
    public void stop() {
        if (exoPlayer != null) {
            Logger.d("---------stop-->" + playerView.getTag());
            exoPlayer.b(true);
            playerView.setPlayer(null);
            playerView.setVisibility(View.GONE);
        }
    }

    private VideoPlayer(Builder builder) {
        this.context = builder.context;
        this.playerView = builder.playerView;
        this.progressBar = builder.progressBar;
        this.uri = builder.uri;
        this.playWhenReady = builder.playWhenReady;
        this.looping = builder.looping;
        if (exoPlayer == null) {
            Logger.d("--------initPlayer----------");
            initPlayer();
        }
    }

    /**
     * Replaces only the stored settings and does not touch the running player; they take effect on
     * the next start().
     */
    public void updateSettings(Builder builder) {
        this.playerView = builder.playerView;
        this.progressBar = builder.progressBar;
        this.uri = builder.uri;
        this.playWhenReady = builder.playWhenReady;
        this.looping = builder.looping;
    }

    public boolean isPlaying() {
        if (exoPlayer != null) {
            return exoPlayer.s();
        }
        return false;
    }

    /**
     * A missing progress bar is allowed; loading changes are then ignored.
     */
    private void showLoading(boolean isShow) {
        if (progressBar == null) {
            return;
        }
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Collects settings for a VideoPlayer. The context is required; the other fields stay null or
     * false unless set.
     */
    public static class Builder {
        private Uri uri;
        private Context context;
        private PlayerView playerView;
        private ProgressBar progressBar;
        private boolean playWhenReady;
        private boolean looping;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUri(String url) {
            // Only parses the string; an invalid URL fails later, when the media is loaded.
            this.uri = Uri.parse(url);
            return this;
        }

        public Builder setPlayWhenReady(boolean playWhenReady) {
            this.playWhenReady = playWhenReady;
            return this;
        }

        public Builder setPlayerView(PlayerView playerView) {
            this.playerView = playerView;
            return this;
        }

        public Builder setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
            return this;
        }

        public Builder setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public VideoPlayer build() {
            return new VideoPlayer(this);
        }
    }

}
