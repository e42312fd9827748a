// Stand-in for ExoPlayer's DefaultRenderersFactory; this stand-in renders nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    /**
     * The context is ignored here; ExoPlayer's factory keeps it to build renderers.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
