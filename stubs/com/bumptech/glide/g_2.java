// Stand-in for Glide's RequestBuilder under its other name: the builder that RequestManager hands out.
package com.bumptech.glide;

import android.content.Context;

public class g_2<T> extends RequestBuilder<T> {

    g_2(Context context, Class<T> resourceClass) {
        super(context, resourceClass);
    }
}
