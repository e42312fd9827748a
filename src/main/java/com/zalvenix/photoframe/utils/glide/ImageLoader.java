package com.zalvenix.photoframe.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.k;
import com.bumptech.glide.request.RequestOptions;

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
        com.bumptech.glide.Glide.d(context).c()
                .load(url).b(2131231257).a(2131231257)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .a(false)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .a(new com.bumptech.glide.request.h.c<Bitmap>() {
                    // The bitmap is set on the view directly instead of letting Glide bind the
                    // view as a target.
                    @Override
                    public void a(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(bitmap);
                    }

                    // A cleared load may reuse its bitmap, so the view shows the placeholder instead.
                    @Override
                    public void d(@Nullable Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }
                });
    }

    /**
     * Same request as loadBitmap except for a(true) and binding to the view through Glide.
     */
    public void loadNoMemoryCache(Context context, String url, final ImageView imageView) {
        com.bumptech.glide.Glide.d(context).c()
                .load(url).b(2131231257).a(2131231257)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .a(true)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .a(imageView);
    }


    public void loadCircle(Context context, String url, final ImageView imageView){
        com.bumptech.glide.Glide.d(context).c()
                .load(url).b(2131230964).a(2131231257)
                .apply(RequestOptions.bitmapTransform(new k()))
                .diskCacheStrategy(DiskCacheStrategy.a).a(imageView);
    }

    private ImageLoader() {
        // The cross-fade factory is built but not applied to any request
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder factory = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder();
        factory.setCrossFadeEnabled(true);
        factory.build();
        initRequestOptions();
    }

    /**
     * width and height go straight to override, and isCache is passed unchanged to a(boolean).
     */
    public void loadSized(Context context, String url, final ImageView imageView, final int width, final int height, final boolean isCache){
        com.bumptech.glide.Glide.d(context).c()
                .load(url)
                .override(width,height)
                .apply(requestOptions)
                .a(isCache)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .a(imageView);
    }

    private void initRequestOptions(){
        // The corner radius is the value SizeUtils.dp2px(3f) returns; both transformations given to a are
        // applied to each request that uses these options.
        RoundedCorners roundedCorners = new RoundedCorners(SizeUtils.dp2px(3f));
        requestOptions = new RequestOptions()
                .a(new com.bumptech.glide.load.resource.bitmap.i(), roundedCorners)
                .b(2131231245)
                .a(2131231245);
    }


    /**
     * Starts from the manager's default load, not from c(), and applies its options before
     * override and b().
     */
    public void loadWithSize(Context context, String url, final ImageView imageView, final int width, final int height){
        com.bumptech.glide.Glide.d(context)
                .load(url)
                .apply(new RequestOptions().b(2131231257).a(2131231257))
                .override(width,height)
                .b()
                .a(true)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .a(imageView);
    }

    private static class InstanceHolder {
        private static ImageLoader instance = new ImageLoader();
    }

}
