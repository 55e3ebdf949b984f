/*
 * EventBus event. Posted when a follow changed on the following side (1 = success).
 */
package tide.juyun.com.bean.event;

public class FocusFriendLeftEvent {
    private int status;

    public FocusFriendLeftEvent(int status) {
        this.status = status;
    }
}
