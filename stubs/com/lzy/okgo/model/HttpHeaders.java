/*
 * Stand-in for HttpHeaders of okgo 2.x (com.lzy.okgo), which no registry serves: the request
 * headers, in the order they were put, that a request sends.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}
