// Stand-in for ExoPlayer's MediaSource: what the player plays.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    Uri uri();

    boolean looping();
}
