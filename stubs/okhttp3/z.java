// Stand-in for OkHttp's RequestBody under the name the app calls: a body of bytes, as the real RequestBody.
package okhttp3;

import java.io.IOException;

import okio.BufferedSink;

public final class z extends RequestBody {

    private final RequestBody body;

    private z(RequestBody body) {
        this.body = body;
    }

    public static z a(v type, byte[] content) {
        return new z(RequestBody.create(type.mediaType, content));
    }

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
        body.writeTo(sink);
    }
}
