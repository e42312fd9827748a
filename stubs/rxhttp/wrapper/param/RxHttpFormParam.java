// Stand-in for RxHttp's form request: the parameters go as a form, or as a multipart body once a part is
// added, with the upload's progress reported through a scheduler.
package rxhttp.wrapper.param;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import rxhttp.wrapper.entity.Progress;

public class RxHttpFormParam extends RxHttp {

    private final List<MultipartBody.Part> parts = new ArrayList<>();

    private Scheduler progressScheduler;

    private Consumer<Progress> progress;

    RxHttpFormParam(String url) {
        super("POST", url);
    }

    @Override
    public RxHttpFormParam addHeader(String name, String value) {
        super.addHeader(name, value);
        return this;
    }

    @Override
    public RxHttpFormParam add(String key, Object value) {
        super.add(key, value);
        return this;
    }

    /** Adds a file part. */
    public RxHttpFormParam addFormDataPart(String name, String fileName, RequestBody body) {
        parts.add(MultipartBody.Part.createFormData(name, fileName, body));
        return this;
    }

    /** Reports the upload's progress through the scheduler. */
    public RxHttpFormParam upload(Scheduler scheduler, Consumer<Progress> consumer) {
        progressScheduler = scheduler;
        progress = consumer;
        return this;
    }

    @Override
    protected RequestBody body() {
        if (parts.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach((key, value) -> form.add(key, String.valueOf(value)));
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        params.forEach((key, value) -> multipart.addFormDataPart(key, String.valueOf(value)));
        parts.forEach(multipart::addPart);
        RequestBody body = multipart.build();
        return progress == null ? body : new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long done;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        done += byteCount;
                        Progress step = new Progress(done, total);
                        // Sent on every write, where RxHttp reports only when the percent rises.
                        progressScheduler.scheduleDirect(() -> accept(progress, step));
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }
}
