/*
 * Wraps one ExoPlayer instance that plays a single progressive video from a URI into a PlayerView,
 * with an optional progress bar that follows buffering. A Builder collects the URI, the views, the
 * autoplay flag and the looping flag. build hands them to the private constructor, which creates
 * the player and the data source and extractor factories and registers the state listener. start
 * must follow construction: it builds the media source, wraps it to loop if asked, attaches the
 * player to the view and prepares it. pause, resume, stop and release act only when the player
 * exists, and updateSettings swaps in new builder values for the next start.
 */
package com.zalvenix.photoframe.modules.devices.preview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import com.orhanobut.logger.Logger;

import com.zalvenix.photoframe.R;

import com.zalvenix.photoframe.views.toast.ToastUtils2;

public class VideoPlayer {

    private Uri uri;
    private Context context;
    private boolean playWhenReady;
    /**
     * Created by initPlayer during construction and reused by every later call on this instance.
     */
    private SimpleExoPlayer exoPlayer;
    private ExtractorsFactory extractorsFactory;
    private DataSource.Factory dataSourceFactory;
    private PlayerView playerView;
    private ProgressBar progressBar;
    /**
     * When true, start wraps the source in a LoopingMediaSource so the clip repeats; the Builder
     * default is false.
     */
    private boolean looping;
    /**
     * Only playback-state changes and errors are acted on; every other callback here has an empty
     * body.
     */
    private Player.EventListener playerListener = new Player.EventListener() {

        @Deprecated
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        }

        @Override
        public void onPlayWhenReadyChanged(final boolean playWhenReady, int reason) {

        }

        @Override
        public void f(boolean isLoading) {

        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Maps the state to spinner visibility: buffering shows it, and idle, ready and ended
            // hide it. For example, a stream that stalls mid-play goes from ready to buffering
            // (spinner shown) and back to ready (spinner hidden).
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
        public void onPlaybackParametersChanged(PlaybackParameters parameters) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Deprecated
        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

        }

        @Override
        public void c(boolean isLoading) {

        }

        @Override
        public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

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
        public void onSeekProcessed() {

        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffle) {

        }

        @Override
        public void a(boolean enabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // A playback error only shows a toast; nothing here rebuilds the player or restarts
            // the media.
            ToastUtils2.showError(context, context.getString(com.zalvenix.photoframe.R.string.play_error));
        }
    };

    /**
     * Builds the player with an adaptive track selector and the default renderers and load
     * control, then creates the factories that start needs to turn the URI into a media source.
     */
    private void initPlayer() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, renderersFactory, trackSelector, new DefaultLoadControl());

        // The bandwidth meter is passed to the data source factory as its transfer listener, so it
        // observes the bytes that are loaded.
        DefaultBandwidthMeter transferListener = new DefaultBandwidthMeter();
        //数据源工厂
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)), transferListener);
        //默认的解码器补充
        extractorsFactory = new DefaultExtractorsFactory();

        // The listener is attached before any media is set, so the first state change after
        // prepare already drives the spinner.
        exoPlayer.addListener(playerListener);
    }

    public void pause() {
        // Acts only while isPlaying is true; during buffering or when already paused the call does
        // nothing.
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            Logger.d("---------pause");
            exoPlayer.pause();
        }
    }

    public void resume() {
        if (exoPlayer != null) {
            exoPlayer.play();
        }
    }

    public void release() {
        if (exoPlayer != null) {
            Logger.d("---------release");
            exoPlayer.release();
        }
    }

    /**
     * Needs the uri from the Builder. Each call builds a fresh media source from the stored
     * settings, so calling it after updateSettings plays the new URI on the same player.
     */
    public void start() {
        ProgressiveMediaSource.Factory builder = new ProgressiveMediaSource.Factory(dataSourceFactory);
        builder.setExtractorsFactory(extractorsFactory);
        ProgressiveMediaSource mediaSource = builder.createMediaSource(uri);
        if (looping) {
            LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
            exoPlayer.setMediaSource(loopingSource);
        } else {
            exoPlayer.setMediaSource(mediaSource);
        }
        playerView.setPlayer(exoPlayer);
        // The builder flag is applied before prepare, but play() right after sets play-when-ready
        // to true, so playback begins once the player is ready whatever that flag was.
        exoPlayer.setPlayWhenReady(playWhenReady);
        exoPlayer.prepare();
        exoPlayer.play();
        Logger.d("---------start-->" + playerView.getTag());
    }

    public void stop() {
        if (exoPlayer != null) {
            Logger.d("---------stop-->" + playerView.getTag());
            // stop(true) also clears the media and resets the player, so start has to run again
            // before anything plays. The view is detached and hidden, and nothing in this class
            // makes it visible again.
            exoPlayer.stop(true);
            playerView.setPlayer(null);
            playerView.setVisibility(View.GONE);
        }
    }

    /**
     * In a new object exoPlayer is always null at this point, so initPlayer runs exactly once per
     * instance.
     */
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
     * Replaces only the stored settings; the context and the existing player are kept, and nothing
     * changes on screen until start runs again.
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
            return exoPlayer.isPlaying();
        }
        return false;
    }

    /**
     * A player built without a progress bar is allowed, and the listener's spinner calls then do
     * nothing.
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
     * Both flags default to false and the views to null until they are set; start builds its media
     * source from the uri, so setUri has to be called first.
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

        /**
         * The string is parsed here, so the player holds a Uri rather than the raw URL text.
         */
        public Builder setUri(String url) {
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

        /**
         * Each call creates a new VideoPlayer with its own ExoPlayer, so building twice gives two
         * players that each need release.
         */
        public VideoPlayer build() {
            return new VideoPlayer(this);
        }
    }

}
