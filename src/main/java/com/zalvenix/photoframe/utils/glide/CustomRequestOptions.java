package com.zalvenix.photoframe.utils.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.c;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every override narrows the return type to CustomRequestOptions so chained calls keep the
 * subtype. Each cast holds only while the superclass call returns this instance or a copy of the
 * same runtime class.
 */
public final class CustomRequestOptions extends RequestOptions implements Cloneable
{
    @Override
    @NonNull
    public CustomRequestOptions E() {
        // The result of super.E() is dropped and this instance is returned, so the chain always
        // continues on the same object.
        super.E();
        return this;
    }
    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions F() {
        // Like the overrides below, this only forwards to the superclass and narrows the result so
        // callers need no cast of their own.
        return (CustomRequestOptions) super.F();
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions G() {
        return (CustomRequestOptions) super.G();
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions H() {
        return (CustomRequestOptions) super.H();
    }

    @CheckResult
    @Override
    public CustomRequestOptions clone() {
        // This cast holds because Object.clone keeps the runtime class, so a clone of a
        // CustomRequestOptions is still one.
        return (CustomRequestOptions) super.clone();
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions b(boolean sizeMultiplier) {
        return (CustomRequestOptions) super.b(sizeMultiplier);
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions b(@DrawableRes int sizeMultiplier) {
        return (CustomRequestOptions) super.b(sizeMultiplier);
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions b() {
        return (CustomRequestOptions) super.b();
    }

    /**
     * The annotation limits the multiplier to the range 0.0 to 1.0; values outside it are not
     * checked here.
     */
    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return (CustomRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (CustomRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions priority(@NonNull Priority priority) {
        return (CustomRequestOptions) super.priority( priority);
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions a(@DrawableRes int priority) { return (CustomRequestOptions) super.a(priority); }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions a(boolean priority) {
        return (CustomRequestOptions) super.a( priority);
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions override(int priority, int priority1) { return (CustomRequestOptions) super.override(priority, priority1); }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions a(@NonNull c priority) {
        return (CustomRequestOptions) super.a(priority);
    }

    /**
     * The generic Y ties the value type to the Option, so a mismatched pair fails at compile time.
     */
    @CheckResult
    @Override
    @NonNull
    public <Y> CustomRequestOptions set(@NonNull Option<Y> option,
                             @NonNull Y y) {
        return (CustomRequestOptions) super.set(option, y);
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions decode(@NonNull Class<?> priority) {
        return (CustomRequestOptions) super.decode(priority);
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions downsample(@NonNull DownsampleStrategy priority) {
        return (CustomRequestOptions) super.downsample( priority);
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions a(@NonNull Transformation<Bitmap> transformation) {
        return (CustomRequestOptions) super.a(transformation);
    }

    @CheckResult
    @Override
    @SafeVarargs
    @NonNull
    public final CustomRequestOptions a(@NonNull Transformation<Bitmap>... priority) {
        return (CustomRequestOptions) super.a( priority);
    }

    /**
     * Options merged in from a plain BaseRequestOptions still come back typed as
     * CustomRequestOptions.
     */
    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions apply(@NonNull BaseRequestOptions<?> priority) {
        return (CustomRequestOptions) super.apply(priority);
    }
    @Override
    @NonNull
    public CustomRequestOptions a() {
        return (CustomRequestOptions) super.a();
    }
}
