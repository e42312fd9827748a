// Stand-in for Glide's BaseRequestOptions: what a request and RequestOptions share - the placeholder and error
// drawables, the size, the memory cache and the transformations. Options this stand-in has no use for (priority,
// signature, decode options) change nothing.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {

    public int placeholder;

    public int error;

    public int width = Integer.MIN_VALUE;

    public int height = Integer.MIN_VALUE;

    public boolean skipMemoryCache;

    public List<Transformation<Bitmap>> transformations = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** The drawable shown while loading. */
    public T placeholder(int resourceId) {
        placeholder = resourceId;
        return self();
    }

    /** The drawable shown when the load fails. */
    public T error(int resourceId) {
        error = resourceId;
        return self();
    }

    /** The size to load at; Integer.MIN_VALUE keeps the original size. */
    public T override(int width, int height) {
        this.width = width;
        this.height = height;
        return self();
    }

    /** Whether the image skips the memory cache. */
    public T skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return self();
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        return self();
    }

    /** Crops the middle to the size (centerCrop). */
    public T centerCrop() {
        return transform(new CenterCrop());
    }

    public T transform(Transformation<Bitmap> transformation) {
        // Appends to the earlier transformations; in Glide a later transform call replaces them.
        transformations.add(transformation);
        return self();
    }

    /** Applies the transformations in turn. */
    @SuppressWarnings("unchecked")
    public T transform(Transformation<Bitmap>... all) {
        transformations.addAll(Arrays.asList(all));
        return self();
    }

    /** Takes the other options' drawables and transformations. */
    public T apply(BaseRequestOptions<?> other) {
        // Size and skipMemoryCache stay as they were; Glide's apply also takes those when the
        // other options set them.
        if (other.placeholder != 0) {
            placeholder = other.placeholder;
        }
        if (other.error != 0) {
            error = other.error;
        }
        transformations.addAll(other.transformations);
        return self();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T clone() {
        try {
            T copy = (T) super.clone();
            copy.transformations = new ArrayList<>(transformations);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public T E() {
        return self();
    }

    public T F() {
        return self();
    }

    public T G() {
        return self();
    }

    public T H() {
        return self();
    }

    public T a() {
        return self();
    }

    public T b(boolean value) {
        return self();
    }

    public T sizeMultiplier(float sizeMultiplier) {
        return self();
    }

    public T priority(Priority priority) {
        return self();
    }

    public T signature(Key signature) {
        return self();
    }

    public <Y> T set(Option<Y> option, Y value) {
        return self();
    }

    public T decode(Class<?> resourceClass) {
        return self();
    }

    public T downsample(DownsampleStrategy strategy) {
        return self();
    }
}
