// Stand-in for Glide's DiskCacheStrategy under its other name.
package com.bumptech.glide.load.engine;

public final class h {

    /** Cache everything. */
    public static final DiskCacheStrategy a = DiskCacheStrategy.a;
}
