// Stand-in for ExoPlayer's AdaptiveTrackSelection.
package com.google.android.exoplayer2.trackselection;

public class AdaptiveTrackSelection {

    /** Its factory. */
    public static class Factory {
    }
}
