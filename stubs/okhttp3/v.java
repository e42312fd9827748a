// Stand-in for OkHttp's MediaType under the name the app calls, handing on to the real MediaType.
package okhttp3;

public final class v {

    final MediaType mediaType;

    private v(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** Parses a MIME type such as "image/png". */
    public static v c(String type) {
        return new v(MediaType.get(type));
    }
}
