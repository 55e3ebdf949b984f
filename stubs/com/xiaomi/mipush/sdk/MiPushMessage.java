/*
 * Stand-in for MiPushMessage of the Xiaomi push SDK (com.xiaomi.mipush.sdk), a push host that no
 * registry serves: one pushed message with its topic, alias, content and extra key-value pairs.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String topic;
    private String alias;
    private String content;
    private final HashMap<String, String> extra = new HashMap<>();

    MiPushMessage(String topic, String alias, String content, Map<String, String> extra) {
        this.topic = topic;
        this.alias = alias;
        this.content = content;
        if (extra != null) {
            this.extra.putAll(extra);
        }
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{topic=" + topic + ", alias=" + alias + ", content=" + content + ", extra=" + extra + "}";
    }
}
