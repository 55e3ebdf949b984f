/*
 * Stand-in for DownloadObserverManager of the Baidu cloud player sample widgets (listenwidget),
 * which no registry serves: the observers of running downloads, by video address.
 */
package listenwidget.info;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadObserverManager {

    private static final ConcurrentHashMap<String, SampleObserver> OBSERVERS = new ConcurrentHashMap<>();

    public static void addNewObserver(String url, SampleObserver observer) {
        if (url != null && observer != null) {
            OBSERVERS.put(url, observer);
        }
    }
}
