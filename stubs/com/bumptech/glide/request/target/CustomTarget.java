// Stand-in for Glide's CustomTarget: receives the loaded resource instead of a view.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public abstract class CustomTarget<T> {

    /** The resource is ready. */
    public abstract void onResourceReady(T resource, Transition<? super T> transition);

    /** The load was cleared. */
    public abstract void onLoadCleared(Drawable placeholder);
}
