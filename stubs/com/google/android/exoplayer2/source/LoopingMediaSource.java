// Stand-in for ExoPlayer's LoopingMediaSource: plays its source over and over.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public class LoopingMediaSource implements MediaSource {

    private final MediaSource source;

    public LoopingMediaSource(MediaSource source) {
        this.source = source;
    }

    @Override
    public Uri uri() {
        return source.uri();
    }

    @Override
    public boolean looping() {
        return true;
    }
}
