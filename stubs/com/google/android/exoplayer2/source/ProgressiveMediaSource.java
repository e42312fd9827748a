// Stand-in for ExoPlayer's ProgressiveMediaSource: a media file read from its URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public class ProgressiveMediaSource implements MediaSource {

    private final Uri uri;

    private ProgressiveMediaSource(Uri uri) {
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

    public static class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        /** The extractors that read the file. */
        public Factory setExtractorsFactory(ExtractorsFactory extractorsFactory) {
            // Ignores the extractors, unlike ExoPlayer, which reads the media with the factory
            // given here.
            return this;
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }
}
