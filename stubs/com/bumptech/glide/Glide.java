// Stand-in for Glide: image loading into views (see RequestBuilder).
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    /** The requests of this context (Glide.with). */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
