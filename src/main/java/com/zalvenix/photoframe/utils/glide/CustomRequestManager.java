/*
 * Hands out CustomRequestBuilder instances from the request manager, so chains started with
 * asBitmap, asDrawable, asGif or load come back typed as the custom builder. as() is the one place
 * here that constructs a builder, reusing the manager's glide and context fields and passing
 * itself as the owning manager. setRequestOptions keeps the stored default options as
 * CustomRequestOptions.
 */
package com.zalvenix.photoframe.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class CustomRequestManager  extends RequestManager {
    /**
     * All four arguments go unchanged to the base constructor; no state of its own is added.
     */
    public CustomRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<Bitmap> asBitmap() {
        // The casts in asBitmap, asDrawable, asGif and the load methods hold only when the superclass builds its
        // builder through as() below.
        return (CustomRequestBuilder<Bitmap>) super.asBitmap();
    }


    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<Drawable> asDrawable() {
        return (CustomRequestBuilder<Drawable>) super.asDrawable();
    }


    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<GifDrawable> asGif() {
        return (CustomRequestBuilder<GifDrawable>) super.asGif();
    }


    @Override
    @NonNull
    @CheckResult
    public <ResourceType> CustomRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Each call returns a new builder object bound to this manager.
        return new CustomRequestBuilder<>(glide, this, resourceClass, context);
    }


    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<Drawable> load(@Nullable String model) {
        return (CustomRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public CustomRequestBuilder<Drawable> load(@Nullable Object model) {
        return (CustomRequestBuilder<Drawable>) super.load(model);
    }


    // Wraps plain options so that the stored options are always CustomRequestOptions.
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // An instance of the custom type is passed on as given; any other instance is merged by
        // apply into a fresh CustomRequestOptions, so the caller's own object is not the one
        // passed to super.
        if (requestOptions instanceof CustomRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new CustomRequestOptions().apply(requestOptions));
        }
    }
}
