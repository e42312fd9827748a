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

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public class RxHttp {

    static final Gson GSON = new Gson();

    private final String method;

    private final String url;

    private final Headers.Builder headers = new Headers.Builder();

    protected final Map<String, Object> params = new LinkedHashMap<>();

    RxHttp(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /** A GET request; its parameters go in the query. */
    public static RxHttp get(String url) {
        return new RxHttp("GET", url);
    }

    /** A POST request with a form (or multipart) body. */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    /** A POST request with a JSON object body. */
    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam(url, false);
    }

    /** A POST request with a JSON array body. */
    public static RxHttpJsonParam postJsonArray(String url) {
        return new RxHttpJsonParam(url, true);
    }

    /** Adds a header; a null value leaves it out. */
    public RxHttp addHeader(String name, String value) {
        if (value != null) {
            headers.add(name, value);
        }
        return this;
    }

    /** Adds a parameter; a null one is left out, of a query or a form as of a JSON body. */
    public RxHttp add(String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    /** The answer parsed as this type (a String is the body as it is). */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> asClass(Class<T> type) {
        return call(body -> type == String.class ? (T) body : GSON.fromJson(body, type));
    }

    /** The answer parsed as a JSON array of this type. */
    public <T> Observable<List<T>> asList(Class<T> type) {
        return call(body -> GSON.fromJson(body, TypeToken.getParameterized(List.class, type).getType()));
    }

    /** The answer's body. */
    public Observable<String> asString() {
        return asClass(String.class);
    }

    /**
     * Downloads the answer to a file, reporting progress through the scheduler; emits the file's path, through the
     * same scheduler after the progress.
     */
    public Observable<String> asDownload(String path, Scheduler scheduler, Consumer<Progress> progress) {
        Observable<String> download = Observable.create(emitter -> execute(emitter, response -> {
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
                    Progress step = new Progress(done, total);
                    if (step.getProgress() != percent) {
                        percent = step.getProgress();
                        scheduler.scheduleDirect(() -> accept(progress, step));
                    }
                }
            }
            return path;
        }));
        return download.observeOn(scheduler);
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

    private <T> Observable<T> call(Parser<T> parser) {
        return Observable.create(emitter -> execute(emitter, response -> {
            String body = response.body().string();
            if (RxHttpPlugins.isDebug()) {
                Log.d("RxHttp", response.request().url() + " -> " + body);
            }
            T result = parser.parse(body);
            if (result == null) {
                throw new NullPointerException("The answer parsed to null: " + body);
            }
            return result;
        }));
    }

    /** Runs the request on an IO thread; disposing cancels it, and an error after that is dropped. */
    private <T> void execute(ObservableEmitter<T> emitter, Handler<T> handler) {
        Schedulers.io().scheduleDirect(() -> {
            Call call = RxHttpPlugins.getOkHttpClient().newCall(request());
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new HttpStatusCodeException(response.code(), response.body().string());
                }
                T result = handler.handle(response);
                emitter.onNext(result);
                emitter.onComplete();
            } catch (Throwable error) {
                emitter.tryOnError(error);
            }
        });
    }

    static <T> void accept(Consumer<T> consumer, T value) {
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
