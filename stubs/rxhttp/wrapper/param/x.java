// Stand-in for RxHttp's form request: the parameters go as a form, or as a multipart body once a part is
// added, with the upload's progress reported through a scheduler.
package rxhttp.wrapper.param;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import e.a.a.b.Scheduler;
import e.a.a.c.c;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class x extends v {

    private final List<MultipartBody.Part> parts = new ArrayList<>();

    private Scheduler progressScheduler;

    private c<g.e.d.f_2> progress;

    x(String url) {
        super("POST", url);
    }

    @Override
    public x a(String name, String value) {
        super.a(name, value);
        return this;
    }

    @Override
    public x b(String key, Object value) {
        super.b(key, value);
        return this;
    }

    /** Adds a file part. */
    public x a(String name, String fileName, RequestBody body) {
        parts.add(MultipartBody.Part.createFormData(name, fileName, body));
        return this;
    }

    /** Reports the upload's progress through the scheduler. */
    public x a(Scheduler scheduler, c<g.e.d.f_2> consumer) {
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
                        g.e.d.f_2 step = new g.e.d.f_2(done, total);
                        progressScheduler.execute(() -> accept(progress, step));
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }
}
