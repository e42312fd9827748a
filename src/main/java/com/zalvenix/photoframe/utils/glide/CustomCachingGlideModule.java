/*
 * Registers an app-level Glide module whose two hooks only delegate to the base class, so Glide's
 * default options and components stay in effect.
 */
package com.zalvenix.photoframe.utils.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;

/**
 * The annotation lets Glide's annotation processor find this module when the app is built.
 */
@GlideModule
public class CustomCachingGlideModule extends com.bumptech.glide.module.AppGlideModule
{
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
    }
}
