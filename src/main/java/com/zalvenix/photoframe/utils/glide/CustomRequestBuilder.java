/*
 * Subclasses Glide's request builder so that each overridden option call returns this subclass
 * instead of the base type, which lets a caller keep chaining and still hold a
 * CustomRequestBuilder. Each override forwards to the superclass and casts the result back, except
 * E, which ignores the super result and returns this. The builder is created in
 * CustomRequestManager.as, which passes the Glide instance, the manager, the transcode class and a
 * context to the package-private constructor. Every cast holds only while the superclass returns
 * an object of this runtime class; otherwise a ClassCastException is thrown at the call.
 */
package com.zalvenix.photoframe.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Cloneable lets Object.clone copy an instance instead of throwing CloneNotSupportedException, if
 * super.clone() reaches that method.
 */
public class CustomRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable
{
    /**
     * Package-private, so only code in this package can build one; in the shown code
     * CustomRequestManager.as is the place that does so.
     */
    CustomRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> E() {
        super.E();
        return this;
    }
    /**
     * F, G, H and b follow the same pattern as the named options below: forward to super, then
     * cast the result to this class.
     */
    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> F() {
        return (CustomRequestBuilder<TranscodeType>) super.F();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> G() {
        return (CustomRequestBuilder<TranscodeType>) super.G();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> H() {
        return (CustomRequestBuilder<TranscodeType>) super.H();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> b(boolean sizeMultiplier) {
        return (CustomRequestBuilder<TranscodeType>) super.b(sizeMultiplier);
    }

    /**
     * The cast succeeds only if the copy keeps this runtime class, which Object.clone does for the
     * object it copies.
     */
    @CheckResult
    @Override
    public CustomRequestBuilder<TranscodeType> clone() {
        return (CustomRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (CustomRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> centerCrop() {
        return (CustomRequestBuilder<TranscodeType>) super.centerCrop();
    }

    /**
     * FloatRange only lets lint flag a constant outside 0 to 1, such as 1.5; the value itself
     * reaches super unchecked.
     */
    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return (CustomRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (CustomRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (CustomRequestBuilder<TranscodeType>) super.priority( priority);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) { return (CustomRequestBuilder<TranscodeType>) super.error(resourceId); }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (CustomRequestBuilder<TranscodeType>) super.skipMemoryCache( skip);
    }

    /**
     * Width and height go to super unchanged; for example, 200 and 100 arrive as 200 wide by 100
     * high.
     */
    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> override(int width, int height) { return (CustomRequestBuilder<TranscodeType>) super.override(width, height); }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        return (CustomRequestBuilder<TranscodeType>) super.signature(signature);
    }

    /**
     * The type parameter Y ties the value to the option, so an Option<Integer> accepts only an
     * Integer at compile time.
     */
    @CheckResult
    @NonNull
    @Override
    public <Y> CustomRequestBuilder<TranscodeType> set(@NonNull Option<Y> option,
                             @NonNull Y y) {
        return (CustomRequestBuilder<TranscodeType>) super.set(option, y);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (CustomRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (CustomRequestBuilder<TranscodeType>) super.downsample( strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (CustomRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * The whole array goes to super in one call, keeping the caller's order of transformations.
     */
    @CheckResult
    @Override
    @NonNull
    public CustomRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        return (CustomRequestBuilder<TranscodeType>) super.transform( transformations);
    }
    @NonNull
    @Override
    public CustomRequestBuilder<TranscodeType> a() {
        return (CustomRequestBuilder<TranscodeType>) super.a();
    }
    /**
     * Takes options of any BaseRequestOptions subtype and keeps the custom return type for further
     * chaining.
     */
    @CheckResult
    @Override
    @NonNull
    public CustomRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (CustomRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }
    /**
     * A null listener is allowed by the annotation and handed to super as is.
     */
    @CheckResult
    @Override
    @NonNull
    public CustomRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> targetListener) {
        return (CustomRequestBuilder<TranscodeType>) super.listener(targetListener);
    }
    /**
     * The static type of the model picks the overload: a String argument binds to the String
     * version and an Integer argument to the Integer version, not to this one.
     */
    @CheckResult
    @Override
    @NonNull
    public CustomRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (CustomRequestBuilder<TranscodeType>) super.load(model);
    }

    @CheckResult
    @Override
    @NonNull
    public CustomRequestBuilder<TranscodeType> load(@Nullable String model) {
        return (CustomRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * Marked as a raw or drawable resource id, so lint checks constant ids passed here.
     */
    @CheckResult
    @Override
    @NonNull
    public CustomRequestBuilder<TranscodeType> load(@Nullable @RawRes @DrawableRes Integer model) {
        return (CustomRequestBuilder<TranscodeType>) super.load(model);
    }

}
