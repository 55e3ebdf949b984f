/*
 * EventBus event. Posted when the community page scrolled to its top (1) or away from it (0).
 */
package tide.juyun.com.bean.event;

public class NestedEvent {
    private int status;

    public int getStatus() {
        return status;
    }

    public NestedEvent(int status) {
        this.status = status;
    }
}
