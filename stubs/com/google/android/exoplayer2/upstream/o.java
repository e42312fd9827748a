// Stand-in for ExoPlayer's DefaultDataSourceFactory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class o implements k.a {

    public o(Context context, String userAgent, m transferListener) {
    }
}
