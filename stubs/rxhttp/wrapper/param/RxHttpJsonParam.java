// Stand-in for RxHttp's JSON request: the parameters go as a JSON object, or the added items as a JSON array.
package rxhttp.wrapper.param;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RxHttpJsonParam extends RxHttp {

    private final boolean array;

    private final List<Object> items = new ArrayList<>();

    RxHttpJsonParam(String url, boolean array) {
        super("POST", url);
        this.array = array;
    }

    @Override
    public RxHttpJsonParam addHeader(String name, String value) {
        super.addHeader(name, value);
        return this;
    }

    @Override
    public RxHttpJsonParam add(String key, Object value) {
        super.add(key, value);
        return this;
    }

    /** Adds the list's items to the JSON array. */
    public RxHttpJsonParam addAll(List<?> list) {
        items.addAll(list);
        return this;
    }

    @Override
    protected RequestBody body() {
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"),
                GSON.toJson(array ? items : params));
    }
}
