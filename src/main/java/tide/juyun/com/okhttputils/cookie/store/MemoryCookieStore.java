/*
 * Keeps cookies in memory, one list per host name, for the CookieStore interface. get creates and
 * registers an empty list for an unseen host and returns the stored list itself. add merges into
 * that same list, creating and registering it first for an unseen host.
 */
package tide.juyun.com.okhttputils.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {

    private final HashMap<String, List<Cookie>> allCookies = new HashMap<>();

    @Override
    public void add(HttpUrl uri, List<Cookie> cookies) {
        // New cookies replace stored ones with the same name. Matches are collected first and
        // removed after the loops, then all new cookies are appended. Any exception is
        // swallowed, so nothing is stored.
        List<Cookie> cookies1 = get(uri);
        List<Cookie> dels = new ArrayList<Cookie>();
        try {
            for (Cookie n : cookies) {
                for (Cookie o : cookies1) {
                    if (n == null || o == null || n.name() == null || o.name() == null) continue;
                    if (n.name().equals(o.name())) {
                        dels.add(o);
                    }
                }
            }
            cookies1.removeAll(dels);
            cookies1.addAll(cookies);
        } catch (Exception e) {

        }
    }

    @Override
    public List<Cookie> get(HttpUrl uri) {
        List<Cookie> cs = allCookies.get(uri.host());
        if (cs == null) {
            cs = new ArrayList<Cookie>();
            allCookies.put(uri.host(), cs);
        }
        return cs;
    }


    @Override
    public boolean removeAll() {
        allCookies.clear();
        return true;
    }

    @Override
    public List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<Cookie>();
        Iterator<String> i = allCookies.keySet().iterator();
        while (i.hasNext()) {
            cookies.addAll(allCookies.get(i.next()));
        }
        return cookies;
    }

    @Override
    public boolean remove(HttpUrl uri, Cookie cookie) {
        List<Cookie> cookies = allCookies.get(uri.host());
        if (cookies != null && cookie != null) {
            return cookies.remove(cookie);
        }
        return false;

    }

}
