// Stand-in for Glide's CustomTarget: receives the loaded resource instead of a view.
package com.bumptech.glide.request.h;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public abstract class c<T> {

    /** The resource is ready. */
    public abstract void a(T resource, Transition<? super T> transition);

    /** The load was cleared. */
    public abstract void d(Drawable placeholder);
}
