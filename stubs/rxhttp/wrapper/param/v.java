// Stand-in for RxHttp, the request builder every server call goes through (the class RxHttp generates for an
// app), over real OkHttp. A request runs on a background thread when subscribed; an answer other than 2xx fails
// with HttpStatusCodeException. Relative URLs are resolved against the app's base URL, the setting in
// OkHttpClientFactory, as the generated class resolves them against the app's default domain.
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvenix.photoframe.network.OkHttpClientFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import e.a.a.b.Scheduler;
import e.a.a.b.f_2;
import e.a.a.c.c;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public class v {

    static final Gson GSON = new Gson();

    private final String method;

    private final String url;

    private final Headers.Builder headers = new Headers.Builder();

    protected final Map<String, Object> params = new LinkedHashMap<>();

    v(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /** A GET request; its parameters go in the query. */
    public static v b(String url) {
        return new v("GET", url);
    }

    /** A POST request with a form (or multipart) body. */
    public static x c(String url) {
        return new x(url);
    }

    /** A POST request with a JSON object body. */
    public static z d(String url) {
        return new z(url, false);
    }

    /** A POST request with a JSON array body. */
    public static z e(String url) {
        return new z(url, true);
    }

    /** Adds a header; a null value leaves it out. */
    public v a(String name, String value) {
        if (value != null) {
            headers.add(name, value);
        }
        return this;
    }

    /** Adds a parameter; a null one is left out, of a query or a form as of a JSON body. */
    public v b(String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    /** The answer parsed as this type (a String is the body as it is). */
    @SuppressWarnings("unchecked")
    public <T> f_2<T> b(Class<T> type) {
        return call(body -> type == String.class ? (T) body : GSON.fromJson(body, type));
    }

    /** The answer parsed as a JSON array of this type. */
    public <T> f_2<List<T>> c(Class<T> type) {
        return call(body -> GSON.fromJson(body, TypeToken.getParameterized(List.class, type).getType()));
    }

    /** The answer's body. */
    public f_2<String> b() {
        return b(String.class);
    }

    /**
     * Downloads the answer to a file, reporting progress through the scheduler; emits the file's path, through the
     * same scheduler after the progress.
     */
    public f_2<String> a(String path, Scheduler scheduler, c<g.e.d.f_2> progress) {
        f_2<String> download = new f_2<String>() {
            @Override
            protected void subscribe(Emitter<String> emitter) {
                execute(emitter, response -> {
                    File file = new File(path);
                    file.getParentFile().mkdirs();
                    long total = response.body().contentLength();
                    long done = 0;
                    int percent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int read; (read = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, read);
                            done += read;
                            g.e.d.f_2 step = new g.e.d.f_2(done, total);
                            if (step.b() != percent) {
                                percent = step.b();
                                scheduler.execute(() -> accept(progress, step));
                            }
                        }
                    }
                    return path;
                });
            }
        };
        return download.a(scheduler);
    }

    protected RequestBody body() {
        return null;
    }

    private Request request() {
        String absolute = url.startsWith("http") ? url
                : OkHttpClientFactory.BASE_URL + (url.startsWith("/") ? url.substring(1) : url);
        HttpUrl.Builder target = HttpUrl.get(absolute).newBuilder();
        if (method.equals("GET")) {
            params.forEach((key, value) -> target.addQueryParameter(key, String.valueOf(value)));
        }
        return new Request.Builder().url(target.build()).headers(headers.build()).method(method, body()).build();
    }

    private <T> f_2<T> call(Parser<T> parser) {
        return new f_2<T>() {
            @Override
            protected void subscribe(Emitter<T> emitter) {
                execute(emitter, response -> {
                    String body = response.body().string();
                    if (g.d_2.debug()) {
                        Log.d("RxHttp", response.request().url() + " -> " + body);
                    }
                    T result = parser.parse(body);
                    if (result == null) {
                        throw new NullPointerException("The answer parsed to null: " + body);
                    }
                    return result;
                });
            }
        };
    }

    private <T> void execute(f_2.Emitter<T> emitter, Handler<T> handler) {
        e.a.a.f.a.b().execute(() -> {
            Call call = g.d_2.client().newCall(request());
            emitter.subscription.onDispose(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new HttpStatusCodeException(response.code(), response.body().string());
                }
                T result = handler.handle(response);
                emitter.onNext(result);
                emitter.onComplete();
            } catch (Throwable error) {
                emitter.onError(error);
            }
        });
    }

    static <T> void accept(c<T> consumer, T value) {
        try {
            consumer.accept(value);
        } catch (Throwable error) {
            Log.e("RxHttp", "progress consumer failed", error);
        }
    }

    private interface Parser<T> {
        T parse(String body) throws Exception;
    }

    private interface Handler<T> {
        T handle(Response response) throws Exception;
    }
}
