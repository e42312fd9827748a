// Stand-in for Glide's RequestOptions: placeholder and error drawables and transformations for a request.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestOptions {

    public int placeholder;

    public int error;

    public final List<Transformation<Bitmap>> transformations = new ArrayList<>();

    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return new RequestOptions().a(transformation);
    }

    /** Applies the transformations in turn. */
    @SafeVarargs
    public final RequestOptions a(Transformation<Bitmap>... all) {
        transformations.addAll(Arrays.asList(all));
        return this;
    }

    /** The drawable shown while loading. */
    public RequestOptions b(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    /** The drawable shown when the load fails. */
    public RequestOptions a(int resourceId) {
        error = resourceId;
        return this;
    }
}
