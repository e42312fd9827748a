// Stand-in for Glide's DiskCacheStrategy. This stand-in keeps loaded images in memory only.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {

    /** Cache everything. */
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
}
