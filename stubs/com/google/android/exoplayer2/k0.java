// Stand-in for ExoPlayer's ExoPlayerFactory.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class k0 {

    public static j0 a(Context context, DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
                       h0 loadControl) {
        return new j0();
    }
}
