// Stand-in for ExoPlayer's ProgressiveMediaSource: a media file read from its URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.n;
import com.google.android.exoplayer2.upstream.k;

public class q implements MediaSource {

    private final Uri uri;

    private q(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri uri() {
        return uri;
    }

    @Override
    public boolean looping() {
        return false;
    }

    public static class b {
        public b(k.a dataSourceFactory) {
        }

        /** The extractors that read the file. */
        public b a(n extractorsFactory) {
            return this;
        }

        public q a(Uri uri) {
            return new q(uri);
        }
    }
}
