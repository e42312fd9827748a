// Stand-in for Glide's RequestBuilder: loads an image URL over OkHttp, or a drawable resource, on a background
// thread, decodes it, sizes it (override, else the original size), applies the transformations in turn, and hands
// it to the view or target on the main thread; the placeholder shows while loading and the error drawable when the
// load fails. Loaded images are kept in memory unless the request skips the memory cache.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder<T> extends BaseRequestOptions<RequestBuilder<T>> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, task -> {
        Thread thread = new Thread(task, "glide-source");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * This stub counts entries, holding 32 images whatever their size, whereas Glide sizes its
     * memory cache in bytes.
     */
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<>(32);

    /** The request each view shows now; an older request's result is dropped. */
    private static final Map<Object, RequestBuilder<?>> CURRENT = new WeakHashMap<>();

    private final Context context;

    private final Class<T> resourceClass;

    private String url;

    private int resourceId;

    RequestBuilder(Context context, Class<T> resourceClass) {
        this.context = context;
        this.resourceClass = resourceClass;
    }

    /**
     * This stub ignores the Glide and RequestManager arguments.
     */
    protected RequestBuilder(Glide glide, RequestManager requestManager, Class<T> resourceClass, Context context) {
        this(context, resourceClass);
    }

    public RequestBuilder<T> load(String url) {
        this.url = url;
        return this;
    }

    /** Loads a drawable resource of the app. */
    public RequestBuilder<T> load(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    /** A drawable resource id or an image URL. */
    public RequestBuilder<T> load(Object model) {
        return model instanceof Integer ? load((Integer) model) : load(model == null ? null : model.toString());
    }

    /** This stand-in reports to no listener. */
    public RequestBuilder<T> listener(RequestListener<T> listener) {
        return this;
    }

    /**
     * Unlike Glide, this stub derives no transformation from the view's scale type; only the
     * request's own size and transformations shape the image.
     */
    public void into(ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        start(view, bitmap -> {
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else if (error != 0) {
                view.setImageResource(error);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void into(CustomTarget<T> target) {
        start(target, bitmap -> {
            if (bitmap != null) {
                target.onResourceReady(resourceClass == Bitmap.class ? (T) bitmap
                        : (T) new BitmapDrawable(context.getResources(), bitmap), null);
            } else {
                // On a failed load this stub calls onLoadCleared, where Glide calls onLoadFailed
                // with the error drawable.
                target.onLoadCleared(error != 0 ? context.getDrawable(error) : null);
            }
        });
    }

    private interface Delivery {
        void deliver(Bitmap bitmap);
    }

    private void start(Object target, Delivery delivery) {
        String key = (resourceId != 0 ? "res:" + resourceId : url) + "@" + width + "x" + height + transformations;
        synchronized (CURRENT) {
            CURRENT.put(target, this);
        }
        Bitmap cached = skipMemoryCache ? null : MEMORY.get(key);
        if (cached != null) {
            delivery.deliver(cached);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap bitmap = load();
            if (bitmap != null && !skipMemoryCache) {
                MEMORY.put(key, bitmap);
            }
            main.post(() -> {
                synchronized (CURRENT) {
                    if (CURRENT.get(target) != this) {
                        return;
                    }
                    CURRENT.remove(target);
                }
                delivery.deliver(bitmap);
            });
        });
    }

    private Bitmap load() {
        try {
            Bitmap bitmap = resourceId != 0 ? BitmapFactory.decodeResource(context.getResources(), resourceId) : fetch();
            if (bitmap == null) {
                return null;
            }
            int w = width > 0 ? width : bitmap.getWidth();
            int h = height > 0 ? height : bitmap.getHeight();
            if (transformations.isEmpty() && (w != bitmap.getWidth() || h != bitmap.getHeight())) {
                float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            for (Transformation<Bitmap> transformation : transformations) {
                bitmap = transformation.transform(bitmap, w, h);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private Bitmap fetch() throws IOException {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            byte[] bytes = response.body().bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }
}
