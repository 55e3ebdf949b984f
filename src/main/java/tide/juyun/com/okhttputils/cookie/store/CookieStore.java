/*
 * Where the client keeps the cookies that servers set, per host: add stores a response's cookies,
 * get returns those to send with a request, and the rest clear or list them.
 */
package tide.juyun.com.okhttputils.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void add(HttpUrl uri, List<Cookie> cookies);

    List<Cookie> get(HttpUrl uri);

    List<Cookie> getCookies();

    boolean remove(HttpUrl uri, Cookie cookie);

    boolean removeAll();
}
