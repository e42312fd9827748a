// Stand-in for RxHttp's HttpStatusCodeException: the server answered with a status other than 2xx; the
// message is the body it sent.
package rxhttp.wrapper.exception;

import java.io.IOException;

public class HttpStatusCodeException extends IOException {

    private final int statusCode;

    public HttpStatusCodeException(int statusCode, String result) {
        super(result);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
