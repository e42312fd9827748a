// Stand-in for ExoPlayer's DefaultTrackSelector; this stand-in has one track to play.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
