// Stand-in for Glide's RequestManager: starts requests for bitmaps or drawables.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** A request for a bitmap (asBitmap). */
    public RequestBuilder<Bitmap> c() {
        return new g_2<>(context, Bitmap.class);
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<Drawable>(context, Drawable.class).load(url);
    }
}
