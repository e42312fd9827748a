// Stand-in for Glide under its other name (see RequestBuilder).
package com.bumptech.glide;

import android.content.Context;

public final class c {

    /** The requests of this context (Glide.with). */
    public static RequestManager a(Context context) {
        return Glide.d(context);
    }
}
