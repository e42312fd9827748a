// Stand-in for ExoPlayer's Player: the playback states, and the listener told of changes (every method has an
// empty default, so a listener overrides what it wants).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Unlike ExoPlayer's Player, this declares no playback methods such as play or pause, so code
 * holding only a Player cannot control playback here.
 */
public interface Player {

    int STATE_IDLE = 1;

    int STATE_BUFFERING = 2;

    int STATE_READY = 3;

    int STATE_ENDED = 4;

    interface EventListener {
        @Deprecated
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        default void f(boolean isLoading) {
        }

        /** STATE_IDLE, STATE_BUFFERING, STATE_READY or STATE_ENDED */
        default void onPlaybackStateChanged(int state) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters parameters) {
        }

        default void onTimelineChanged(Timeline timeline, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Deprecated
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void c(boolean isLoading) {
        }

        default void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void d(int reason) {
        }

        @Deprecated
        default void b(boolean isLoading) {
        }

        default void c(int reason) {
        }

        @Deprecated
        default void onSeekProcessed() {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void a(boolean enabled) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }
}
