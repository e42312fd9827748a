/*
 * Does for request options what CustomRequestBuilder does for requests: each override forwards to
 * RequestOptions and narrows the return type, so chained calls stay CustomRequestOptions. E acts
 * through super and returns this; the other overrides cast the super result, which holds only
 * while that result is of this class. CustomRequestManager uses apply to wrap plain RequestOptions
 * into an instance of this class before storing them.
 */
package com.zalvenix.photoframe.utils.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Being final, no subclass can be the runtime type of a result, so each cast that succeeds yields
 * exactly this class.
 */
public final class CustomRequestOptions extends RequestOptions implements Cloneable
{
    @Override
    @NonNull
    public CustomRequestOptions E() {
        super.E();
        return this;
    }
    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions F() {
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

    /**
     * The cast holds when the copy comes from Object.clone, which keeps the class of the object it
     * copies.
     */
    @CheckResult
    @Override
    public CustomRequestOptions clone() {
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
    public CustomRequestOptions placeholder(@DrawableRes int resourceId) {
        return (CustomRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions centerCrop() {
        return (CustomRequestOptions) super.centerCrop();
    }

    /**
     * FloatRange only lets lint flag a constant outside 0 to 1, such as 1.5; the float is
     * forwarded unchecked.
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
    public CustomRequestOptions error(@DrawableRes int resourceId) { return (CustomRequestOptions) super.error(resourceId); }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions skipMemoryCache(boolean skip) {
        return (CustomRequestOptions) super.skipMemoryCache( skip);
    }

    /**
     * Width and height are forwarded unchecked; 200 and 100, for example, reach super as 200 wide
     * by 100 high.
     */
    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions override(int width, int height) { return (CustomRequestOptions) super.override(width, height); }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions signature(@NonNull Key signature) {
        return (CustomRequestOptions) super.signature(signature);
    }

    /**
     * The type parameter Y binds the value to the option's type, so a mismatched value fails at
     * compile time.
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
    public CustomRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (CustomRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (CustomRequestOptions) super.downsample( strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (CustomRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @Override
    @SafeVarargs
    @NonNull
    public final CustomRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        return (CustomRequestOptions) super.transform( transformations);
    }

    /**
     * CustomRequestManager uses this call to copy plain options into a new instance: the other
     * object's settings are merged in and the result is cast back.
     */
    @CheckResult
    @Override
    @NonNull
    public CustomRequestOptions apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (CustomRequestOptions) super.apply(requestOptions);
    }
    @Override
    @NonNull
    public CustomRequestOptions a() {
        return (CustomRequestOptions) super.a();
    }
}
