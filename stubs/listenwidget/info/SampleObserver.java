/*
 * Stand-in for SampleObserver of the Baidu cloud player sample widgets (listenwidget), which no
 * registry serves: watches one video download and keeps its latest state (progress 0-100, done,
 * failed).
 */
package listenwidget.info;

public class SampleObserver {
    private volatile int progress;
    private volatile boolean completed;
    private volatile String error;

    public void onProgress(int percent) {
        progress = percent;
    }

    public void onCompleted() {
        progress = 100;
        completed = true;
    }

    public void onFailed(String message) {
        error = message;
    }
}
