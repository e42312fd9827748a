// Stand-in for ExoPlayer's AdaptiveTrackSelection.
package com.google.android.exoplayer2.trackselection;

public class d_2 {

    /** Its factory. */
    public static class d_3 {
    }
}
