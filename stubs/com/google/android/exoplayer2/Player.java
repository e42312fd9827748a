// Stand-in for ExoPlayer's Player: the playback states, and the listener told of changes (every method has an
// empty default, so a listener overrides what it wants).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.j;

public interface Player {

    int STATE_IDLE = 1;

    int STATE_BUFFERING = 2;

    int STATE_READY = 3;

    int STATE_ENDED = 4;

    interface a {
        @Deprecated
        default void a(boolean playWhenReady, int playbackState) {
        }

        /** playWhenReady changed */
        default void b(boolean playWhenReady, int reason) {
        }

        default void f(boolean isLoading) {
        }

        /** the playback state changed: STATE_IDLE, STATE_BUFFERING, STATE_READY or STATE_ENDED */
        default void e(int state) {
        }

        default void a(y0 parameters) {
        }

        default void a(k1 timeline, int reason) {
        }

        default void a(TrackGroupArray trackGroups, j trackSelections) {
        }

        @Deprecated
        default void a(k1 timeline, Object manifest, int reason) {
        }

        default void c(boolean isLoading) {
        }

        default void a(q0 mediaItem, int reason) {
        }

        default void b(int repeatMode) {
        }

        default void d(int reason) {
        }

        @Deprecated
        default void b(boolean isLoading) {
        }

        default void c(int reason) {
        }

        @Deprecated
        default void a() {
        }

        /** whether it is playing */
        default void d(boolean isPlaying) {
        }

        default void e(boolean shuffleModeEnabled) {
        }

        default void a(boolean enabled) {
        }

        /** playback failed */
        default void a(ExoPlaybackException error) {
        }
    }
}
