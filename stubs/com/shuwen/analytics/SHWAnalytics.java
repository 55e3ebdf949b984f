/*
 * Stand-in for SHWAnalytics of the Shuwen analytics SDK (com.shuwen.analytics), an analytics host
 * that no registry serves. The code records a comment event with its properties; with no analytics
 * server behind it, the event is accepted and sent nowhere.
 */
package com.shuwen.analytics;

import java.util.Map;

public class SHWAnalytics {

    public static void recordEvent(String eventName, Map<String, String> properties, boolean realTime) {
    }
}
