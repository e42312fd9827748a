// Stand-in for Glide's RequestManager: starts requests for bitmaps or drawables, each from the manager's options.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Starts requests from its options but ignores the lifecycle and tree node that Glide's
 * RequestManager uses to pause and resume its requests.
 */
public class RequestManager {

    protected final Glide glide;

    protected final Context context;

    private RequestOptions options = new RequestOptions();

    RequestManager(Context context) {
        this(null, null, null, context);
    }

    public RequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        this.glide = glide;
        this.context = context;
    }

    public <R> RequestBuilder<R> as(Class<R> resourceClass) {
        return new RequestBuilder<>(context, resourceClass).apply(options);
    }

    /** A request for a bitmap (asBitmap). */
    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    public RequestBuilder<GifDrawable> asGif() {
        return as(GifDrawable.class);
    }

    public RequestBuilder<Drawable> load(String url) {
        return asDrawable().load(url);
    }

    public RequestBuilder<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    /** The options each request of this manager starts from. */
    protected void setRequestOptions(RequestOptions options) {
        this.options = options;
    }
}
