package com.zalvenix.photoframe.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Singleton held by a lazy holder class; the JVM runs class initialisation once and thread-safely,
 * so the instance is built on first getInstance call.
 */
public class ImageLoader {

    public static ImageLoader getInstance(){
        return ImageLoader.InstanceHolder.instance;
    }

    /**
     * Built once in the constructor and shared by every loadSized call.
     */
    private RequestOptions requestOptions;
    public void loadBitmap(Context context, String url, final ImageView imageView) {
        // Integer.MIN_VALUE requests the original image size
        Glide.with(context).asBitmap()
                .load(url).placeholder(2131231257).error(2131231257)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new CustomTarget<Bitmap>() {
                    // The bitmap is set on the view directly instead of letting Glide bind the
                    // view as a target.
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(bitmap);
                    }

                    // A cleared load may reuse its bitmap, so the view shows the placeholder instead.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }
                });
    }

    /**
     * Same request as loadBitmap except for skipMemoryCache(true) and binding to the view through Glide.
     */
    public void loadNoMemoryCache(Context context, String url, final ImageView imageView) {
        Glide.with(context).asBitmap()
                .load(url).placeholder(2131231257).error(2131231257)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }


    public void loadCircle(Context context, String url, final ImageView imageView){
        Glide.with(context).asBitmap()
                .load(url).placeholder(2131230964).error(2131231257)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    private ImageLoader() {
        // The cross-fade factory is built but not applied to any request
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder factory = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder();
        factory.setCrossFadeEnabled(true);
        factory.build();
        initRequestOptions();
    }

    /**
     * width and height go straight to override, and isCache is passed unchanged to skipMemoryCache.
     */
    public void loadSized(Context context, String url, final ImageView imageView, final int width, final int height, final boolean isCache){
        Glide.with(context).asBitmap()
                .load(url)
                .override(width,height)
                .apply(requestOptions)
                .skipMemoryCache(isCache)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    private void initRequestOptions(){
        // The corner radius is the value SizeUtils.dp2px(3f) returns; both transformations given to transform are
        // applied to each request that uses these options.
        RoundedCorners roundedCorners = new RoundedCorners(SizeUtils.dp2px(3f));
        requestOptions = new RequestOptions()
                .transform(new CenterCrop(), roundedCorners)
                .placeholder(2131231245)
                .error(2131231245);
    }


    /**
     * Starts from the manager's default load, not from asBitmap(), and applies its options before
     * override and centerCrop().
     */
    public void loadWithSize(Context context, String url, final ImageView imageView, final int width, final int height){
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(2131231257).error(2131231257))
                .override(width,height)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    private static class InstanceHolder {
        private static ImageLoader instance = new ImageLoader();
    }

}
