// Stand-in for Glide's RequestOptions under its other name.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public final class e_2 {

    /** Options that apply the transformation (bitmapTransform). */
    public static RequestOptions b(Transformation<Bitmap> transformation) {
        return RequestOptions.bitmapTransform(transformation);
    }
}
