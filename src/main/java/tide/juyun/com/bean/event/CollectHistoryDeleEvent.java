/*
 * EventBus event. Posted when favourites or history were changed (1) or cleared (0), so the lists
 * and counters reload.
 */
package tide.juyun.com.bean.event;

public class CollectHistoryDeleEvent {
    private int status;

    public int getStatus() {
        return status;
    }

    public CollectHistoryDeleEvent(int status) {
        this.status = status;
    }
}
