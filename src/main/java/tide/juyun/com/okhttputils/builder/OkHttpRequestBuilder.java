/*
 * What the GET and form-POST builders share: the address and the parameters, kept in the order
 * they were added (a later value for the same name replaces the earlier one). Values of any type
 * are sent as their text.
 */
package tide.juyun.com.okhttputils.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import tide.juyun.com.okhttputils.request.RequestCall;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, Object val) {
        params.put(key, val == null ? "" : String.valueOf(val));
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                addParams(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        return (T) this;
    }

    public abstract RequestCall build();
}
